package com.alnonia.mobiledissector.sender.sendmethod;

import android.content.Context;
import android.util.Log;

import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.jalrirex.protollib.util.MATool;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Sends an error of the collector itself straight to the log server, outside the cache
 */
public class ExceptionSender {
    private Context _context;

    public ExceptionSender(Context cxt) {
        _context = cxt;
    }

    /**
     * @param message The error message
     * @param type    The command type of the log
     * @param ex      The exception
     * @param cxt     The context of application
     */
    public void handleError(String message, String type, Throwable ex, Context cxt) {
        try {
            JSONObject log = new JSONObject();
            log.put("type", "sdk_" + type.toLowerCase());
            log.put("exception_type", ex.getClass().getName());
            log.put("message", message == null ? "" : message);
            log.put("stack_trace", Log.getStackTraceString(ex));
            MATool.putCommon(log);
            PolicyManager.send(Collections.singletonList(log.toString()));
        } catch (Exception e) {
            Log.e("ExceptionSender", "error log not sent: " + e.getMessage());
        }
    }
}
