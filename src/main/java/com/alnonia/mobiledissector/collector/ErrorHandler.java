package com.alnonia.mobiledissector.collector;

import android.content.Context;

import com.alnonia.mobiledissector.json.ErrorCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.CommandType;
import com.alnonia.mobiledissector.util.CrashHandler;

import org.json.JSONException;

/**
 * This is handler to process the "ERROR"
 */
public class ErrorHandler extends CommandHandler {

    /**
     * This is implemented to process the "ERROR"
     *
     * @param cxt The context of application
     */
    @Override
    public void processPolicy(Context cxt) {
        // Get current policy and let it process this "CommandType"
        PolicyManager.getCurrentPolicy(cxt).execute(CommandType.ERROR, cxt);
    }

    /**
     * Entry point to catch exceptions
     *
     * @param cxt The context of application
     */
    public void onError(Context cxt) {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(cxt);
    }

    /**
     * Method to handle the exception
     *
     * @param message     The error message
     * @param ex          The Exception
     * @param isCaughtErr Flag telling whether the exception was caught
     * @param cxt         The context of application
     */
    public void handleError(String message, Throwable ex, int isCaughtErr, Context cxt) {
        StackTraceElement[] stes = ex.getStackTrace();
        String LineSeparator = System.getProperty("line.separator");
        StringBuilder sbStackTrace = new StringBuilder();
        sbStackTrace
                .append("FileName\tClassName\t\tMethodName\tLineNumber"
                        + LineSeparator);
        for (int i = 0; i < stes.length; i++) {
            sbStackTrace.append(stes[i].getFileName() + "\t");
            sbStackTrace.append(stes[i].getClassName() + "\t");
            sbStackTrace.append(stes[i].getMethodName() + "\t\t");
            sbStackTrace.append(stes[i].getLineNumber() + "\t");
            sbStackTrace.append(LineSeparator);
        }

        ErrorCommand ei = new ErrorCommand();
        try {
            ei.setExceptionType(ex.getClass().getName());
            ei.setMessage(message);
            ei.setStackTrace(sbStackTrace.toString());
            ei.setIsCaught(isCaughtErr);

            //write the log to WrapCache
            WrapCache wc = new WrapCache(cxt);
            wc.addCommandInfo(ei);
        }
        catch (JSONException exception) {
            ExceptionSender exSender = new ExceptionSender(cxt);
            exSender.handleError(exception.getLocalizedMessage(), "ERROR", exception,cxt);
        }
    }
}
