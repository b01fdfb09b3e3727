package com.alnonia.mobiledissector.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "ERROR" command: one exception with its stack trace
 */
public class ErrorCommand extends JSONObject {

    public ErrorCommand() {
        try {
            put("type", "error");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setExceptionType(String exceptionType) throws JSONException {
        put("exception_type", exceptionType);
    }

    public void setMessage(String message) throws JSONException {
        put("message", message == null ? "" : message);
    }

    public void setStackTrace(String stackTrace) throws JSONException {
        put("stack_trace", stackTrace);
    }

    /**
     * @param isCaught 1 when the exception was caught, 0 for a crash
     */
    public void setIsCaught(int isCaught) throws JSONException {
        put("is_caught", isCaught);
    }
}
