package com.alnonia.mobiledissector.sender.localstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnonia.mobiledissector.util.CacheLock;
import com.jalrirex.protollib.util.MATool;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The local cache: logs wait here (one JSON line each) until they are sent; the times and
 * counters of the session are kept beside them
 */
public class WrapCache {
    private static final String PREFS = "mobiledissector";
    private static final String CACHE_FILE = "mobiledissector_cache.log";
    private SharedPreferences sp;
    private File cacheFile;

    public WrapCache(Context cxt) {
        sp = cxt.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        cacheFile = new File(cxt.getFilesDir(), CACHE_FILE);
    }

    /**
     * Append one command to the cache, with the common fields of every log
     */
    public void addCommandInfo(JSONObject command) {
        CacheLock.lock();
        try {
            MATool.putCommon(command);
            FileOutputStream out = new FileOutputStream(cacheFile, true);
            try {
                out.write((command.toString() + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            CacheLock.unlock();
        }
    }

    /**
     * @return The cached logs, oldest first
     */
    public List<String> readCommands() throws Exception {
        List<String> lines = new ArrayList<String>();
        if (!cacheFile.exists()) {
            return lines;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    /**
     * Remove the logs that were sent
     */
    public void clearCommands() {
        cacheFile.delete();
    }

    public void addToLaunchLength(int length) {
        writeLaunchLength(readLaunchLength() + length);
    }

    public int readLaunchLength() {
        return sp.getInt("launch_length", 0);
    }

    public void writeLaunchLength(int length) {
        sp.edit().putInt("launch_length", length).commit();
    }

    public void writeLaunchTime(Date d) {
        sp.edit().putLong("launch_time", d.getTime()).commit();
    }

    public Date readLaunchTime() {
        return new Date(sp.getLong("launch_time", 0));
    }

    public void writeCloseTime(Date d) {
        sp.edit().putLong("close_time", d.getTime()).commit();
    }

    public Date readCloseTime() {
        return new Date(sp.getLong("close_time", 0));
    }

    public int readPVNumber() {
        return sp.getInt("pv_number", 0);
    }

    public void writePVNumber(int pvNumber) {
        sp.edit().putInt("pv_number", pvNumber).commit();
    }
}
