/*
 * Reacts to a broadcast whose action is "Action.Alarm" by showing a long toast and then starting
 * AudioPlayService. The service intent carries flag 4, the shared PlayUtils.playPosition, isLiving
 * 0, the literal string "url" as the url extra, and empty title and content.
 */
package com.jalrirex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrirex.activity.AudioPlayService;
import com.jalrirex.util.PlayUtils;
import com.evnoto.util.LogUtils;
import com.zgtv.app.CustomApplication;

public class AlarmReceiver extends BroadcastReceiver {
	public AlarmReceiver() {
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Calling equals on the constant keeps a broadcast without an action from throwing; any
		// other action is ignored.
		if("Action.Alarm".equals(action)){
			Toast.makeText(context, "闹钟事件发生了！", Toast.LENGTH_LONG).show();
	    	playAudio(4);
		}	
	}
	
	public void playAudio(int flag){
		LogUtils.e("flag=="+flag);
  	   	Intent myIntent = new Intent(CustomApplication.getContext(),AudioPlayService.class);
    	myIntent.putExtra("url", "url");
    	myIntent.putExtra("position", PlayUtils.playPosition);
    	myIntent.putExtra("flag", flag);
    	myIntent.putExtra("isLiving", 0);
		myIntent.putExtra("title", "");
		myIntent.putExtra("content", "");
		CustomApplication.getInstance().startService(myIntent);
	}
	
}
