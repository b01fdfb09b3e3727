package com.alnonia.mobiledissector.collector;

import android.content.Context;

import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.policy.PolicyManager;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.CommandType;

import org.json.JSONObject;

/**
 * This is handler to process the "LAUNCH": a new session starts
 */
public class LaunchHandler extends CommandHandler {

    /**
     * Record the launch with the totals of the previous session, then reset them
     *
     * @param cxt The context of application
     */
    @Override
    public void processPolicy(Context cxt) {
        try {
            WrapCache wc = new WrapCache(cxt);
            JSONObject launch = new JSONObject();
            launch.put("type", "launch");
            launch.put("launch_time", wc.readLaunchTime().getTime() / 1000);
            launch.put("last_pv_number", wc.readPVNumber() - 1);
            launch.put("last_launch_length", wc.readLaunchLength());
            wc.addCommandInfo(launch);
            wc.writePVNumber(1);
            wc.writeLaunchLength(0);
            PolicyManager.getCurrentPolicy(cxt).execute(CommandType.LAUNCH, cxt);
        } catch (Exception ex) {
            new ExceptionSender(cxt).handleError(ex.getLocalizedMessage(), "ERROR", ex, cxt);
        }
    }
}
