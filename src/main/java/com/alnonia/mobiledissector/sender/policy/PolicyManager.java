package com.alnonia.mobiledissector.sender.policy;

import android.content.Context;

import com.alnonia.mobiledissector.sender.localstorage.WrapCache;
import com.alnonia.mobiledissector.util.CacheLock;
import com.evnoto.util.LogUtils;
import com.jalrirex.protollib.util.MATool;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * The send policy: logs are sent to the log server as soon as they are cached; while the server
 * can't be reached they stay in the cache and are sent with the next command
 */
public class PolicyManager {
    private static final Policy realTimePolicy = new Policy();

    public static Policy getCurrentPolicy(Context cxt) {
        return realTimePolicy;
    }

    /**
     * Send the lines to the log server over TCP, one JSON line per log
     */
    public static void send(List<String> lines) throws Exception {
        MATool ma = MATool.getInstance();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ma.serverIp, ma.serverPort), 5000);
            OutputStream out = socket.getOutputStream();
            for (String line : lines) {
                out.write((line + "\n").getBytes("UTF-8"));
            }
            out.flush();
        } finally {
            socket.close();
        }
    }

    public static class Policy {
        private long lastFailTime = 0;

        /**
         * Send everything in the cache for this command
         *
         * @param commandType The "CommandType" that triggered the sending
         * @param cxt         The context of application
         */
        public void execute(String commandType, Context cxt) {
            if (System.currentTimeMillis() - lastFailTime < MATool.getInstance().retryInterval) {
                return;
            }
            CacheLock.lock();
            try {
                WrapCache wc = new WrapCache(cxt);
                List<String> lines = wc.readCommands();
                if (lines.isEmpty()) {
                    return;
                }
                send(lines);
                wc.clearCommands();
                lastFailTime = 0;
            } catch (Exception e) {
                lastFailTime = System.currentTimeMillis();
                LogUtils.e("log server unreachable on " + commandType + ", logs kept: " + e.getMessage());
            } finally {
                CacheLock.unlock();
            }
        }
    }
}
