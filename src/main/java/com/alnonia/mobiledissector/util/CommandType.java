package com.alnonia.mobiledissector.util;

/**
 * The kinds of command handed to the send policy
 */
public class CommandType {
    public static final String ERROR = "ERROR";
    public static final String PVCHANGE = "PVCHANGE";
    public static final String LAUNCH = "LAUNCH";
    public static final String ACTION = "ACTION";
    public static final String STOP = "STOP";
}
