package com.alnonia.mobiledissector.collector;

import android.content.Context;

/**
 * Base of the handlers that collect one kind of command and hand it to the send policy
 */
public abstract class CommandHandler {

    /**
     * Process the command of this handler
     *
     * @param cxt The context of application
     */
    public abstract void processPolicy(Context cxt);
}
