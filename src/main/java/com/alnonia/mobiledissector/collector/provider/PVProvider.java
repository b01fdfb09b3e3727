package com.alnonia.mobiledissector.collector.provider;

import android.content.Context;

import com.alnonia.mobiledissector.json.PVCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;

import java.util.Date;

/**
 * Builds the PV of the page just left from the launch and close times in the cache
 */
public class PVProvider {
    private Context _context;
    private int length = 0;

    public PVProvider(Context cxt) {
        _context = cxt;
    }

    /**
     * @param title The page title
     * @return The PV, or null when the page was never resumed
     */
    public PVCommand getComplatePV(String title) {
        WrapCache wc = new WrapCache(_context);
        Date start = wc.readLaunchTime();
        Date end = wc.readCloseTime();
        if (start.getTime() == 0) {
            return null;
        }
        try {
            PVCommand pv = new PVCommand();
            pv.setTitle(title);
            pv.setStartTime(start.getTime() / 1000);
            pv.setEndTime(end.getTime() / 1000);
            pv.setDuration(Math.max(0, (end.getTime() - start.getTime()) / 1000));
            pv.setPVNumber(wc.readPVNumber());
            length = pv.toString().length();
            return pv;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return The data length of the last PV built
     */
    public int getComplatePVLength() {
        return length;
    }
}
