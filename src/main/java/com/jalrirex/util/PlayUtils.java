/*
 * Holds playback state shared statically across the app, compares audio URLs while ignoring a
 * "?key" suffix, broadcasts a pause request and defines event constants.
 */
package com.jalrirex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;

import com.evnoto.util.ObjTool;

public class PlayUtils {
	private static Canvas canvas;
	public static Canvas getCanvas() {
		return canvas;
	}
	public static void setCanvas(Canvas canvas) {
		PlayUtils.canvas = canvas;
	}
	
	/**
	 * Starts at -1; AlarmReceiver reads it when starting AudioPlayService.
	 */
	public static int playPosition = -1;
	
	/**
	 * url是否相同
	 * @param url
	 * @param audiourl
	 * @return
	 */
	public static boolean isEquauls(String url,String audiourl){
		boolean same = false;
		if (ObjTool.isNotNull(url) && ObjTool.isNotNull(audiourl)) {
			// Everything from the first "?key" onward is dropped, so "a.mp3?key=1" equals
			// "a.mp3?key=2", but "a.mp3?x=1&key=2" is kept whole; a null or rejected URL gives
			// false.
			String urlWithoutKey = url.indexOf("?key")!=-1 ? url.substring(0, url.indexOf("?key")) : url;
			String audioUrlWithoutKey = audiourl.indexOf("?key")!=-1 ? audiourl.substring(0, audiourl.indexOf("?key")) : audiourl;
			same = urlWithoutKey.equals(audioUrlWithoutKey);
		}
		return same;
	}

	/**
	 * 发送暂停广播
	 * @param context
	 */
	public static void sendAudioPauseBroadcast(Context context) {
		Intent intentStart = new Intent();
		intentStart
				.setAction("com.norridex.cando.AUDIO_SERVICE_PAUSE");
		context.sendBroadcast(intentStart);
	}

	 //事件广播常量
    public final static int START=1;
    public final static int PAUSE=2;
    public final static int PROGRESS_CHANGE=3;
    public final static int STOP=4;
}
