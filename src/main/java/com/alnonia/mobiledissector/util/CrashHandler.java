package com.alnonia.mobiledissector.util;

import android.content.Context;

import com.alnonia.mobiledissector.collector.ErrorHandler;

/**
 * Catches the uncaught exceptions, logs them as "ERROR" and passes them on
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context _context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * @param cxt The context of application
     */
    public void init(Context cxt) {
        _context = cxt.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ErrorHandler handler = new ErrorHandler();
        handler.handleError(ex.getMessage(), ex, 0, _context);
        handler.processPolicy(_context);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
