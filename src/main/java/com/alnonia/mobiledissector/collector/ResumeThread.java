package com.alnonia.mobiledissector.collector;

import android.content.Context;

import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.sender.sendmethod.ExceptionSender;
import com.alnonia.mobiledissector.util.CacheLock;

import java.util.Date;

/**
 * Updates the cache data on resume and starts a new launch when the session timed out
 */

public class ResumeThread implements Runnable {
    private Context _context;

    /**
     * @param cxt The context of application
     */
    public ResumeThread(Context cxt) {
        _context = cxt;
    }

    /**
     * Write the current time to WrapCache as the launch time. PV add 1
     */
    @Override
    public void run() {
        try {
            CacheLock.lock();
            Date d_start = new Date();
            WrapCache wc = new WrapCache(_context);
            wc.writeLaunchTime(d_start);
            // PVNumber + 1
            int pvNumber = wc.readPVNumber();
            pvNumber++;
            wc.writePVNumber(pvNumber);
            // check if Session is time out
            Date d_stop = wc.readCloseTime();
            long timeSpan = Math.abs((d_start.getTime() - d_stop.getTime()) / 1000);
            int timeout = 1800;
            if (timeSpan > timeout) {
                LaunchHandler lh = new LaunchHandler();
                lh.processPolicy(_context);
            }
        }
        catch (Exception ex) {
            ExceptionSender exSender = new ExceptionSender(_context);
            exSender.handleError(ex.getLocalizedMessage(), "ERROR", ex, _context);
        } finally {
            CacheLock.unlock();
        }
    }
}
