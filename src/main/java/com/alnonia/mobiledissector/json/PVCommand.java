package com.alnonia.mobiledissector.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "PV" command: one page view with its times (seconds)
 */
public class PVCommand extends JSONObject {

    public PVCommand() throws JSONException {
        put("type", "pv");
    }

    public void setTitle(String title) throws JSONException {
        put("title", title == null ? "" : title);
    }

    public void setStartTime(long startTime) throws JSONException {
        put("start_time", startTime);
    }

    public void setEndTime(long endTime) throws JSONException {
        put("end_time", endTime);
    }

    public void setDuration(long duration) throws JSONException {
        put("duration", duration);
    }

    public void setPVNumber(int pvNumber) throws JSONException {
        put("pv_number", pvNumber);
    }
}
