package com.alnonia.mobiledissector.collector;

import android.content.Context;

import com.alnonia.mobiledissector.collector.provider.PVProvider;
import com.alnonia.mobiledissector.json.PVCommand;
import com.alnonia.mobiledissector.sender.localstorage.WrapCache;

/**
 * This is handler to process the "PV"
 */
public class PVHandler extends CommandHandler{
    private String title;

    /**
     * PVHandler construct method
     *
     * @param _title The title of current PV change to process
     */
    public PVHandler(String _title) {
        title = _title;
    }

    /**
     * This is implemented to process the "PVChange"
     *
     * @param cxt The context of application
     */
    @Override
    public void processPolicy(Context cxt) {
        WrapCache wc = new WrapCache(cxt);
        PVProvider pvProvider = new PVProvider(cxt);//get the pv

        PVCommand pvInfo = pvProvider.getComplatePV(title);
        if (pvInfo != null) {
            wc.addCommandInfo(pvInfo);
        }

        //add the pv data lengths;
        int dataLength = pvProvider.getComplatePVLength();

        wc.addToLaunchLength(dataLength);

    }

}
