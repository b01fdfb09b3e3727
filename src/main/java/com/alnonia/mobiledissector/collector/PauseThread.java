package com.alnonia.mobiledissector.collector;

import android.content.Context;

import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.CacheLock;
import com.alnonia.mobiledissector.util.CommandType;

import java.util.Date;

/**
 * The pause thread records the close time and processes the current PV
 */
public class PauseThread implements Runnable {
    private Context _context;
    private String _title;

    /**
     * @param cxt The context of application
     * @param title The current PV
     */
    public PauseThread(Context cxt, String title) {
        _context = cxt;
        _title = title;
    }

    /**
     * Write the current time to WrapCache as the close time.
     */
    @Override
    public void run() {
        try {
            CacheLock.lock();
            Date d = new Date();

            //get and initialize the cache instance
            WrapCache wc = new WrapCache(_context);
            //write the close time
            wc.writeCloseTime(d);

            // pv
            PVHandler ph = new PVHandler(_title);
            ph.processPolicy(_context);
            // pv change event
            PolicyManager.getCurrentPolicy(_context).execute(CommandType.PVCHANGE, _context);
        }
        catch (Exception ex) {
            ExceptionSender exSender = new ExceptionSender(_context);
            exSender.handleError(ex.getLocalizedMessage(), "ERROR", ex,_context);
        } finally {
            CacheLock.unlock();
        }
    }
}
