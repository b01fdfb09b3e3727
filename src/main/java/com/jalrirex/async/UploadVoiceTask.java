/*
 * Uploads a voice recording through UploadFileUtil.httpUploadTvVoice and maps the JSON reply onto
 * the inherited flag and result. A "result" of "1" means success, and
 * JSONUtil.parseTvShakeVoiceResult parses the "data" object. Any other value fails with the
 * message taken from "data".
 */
package com.jalrirex.async;

import com.jalrirex.util.app.JSONUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.UploadFileUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 上传摇电视语音
 * 
 */
public class UploadVoiceTask  extends BaseTask{

	public UploadVoiceTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}
	@Override
	protected Object doInBackground(Object... params) {
		try {
			// The first three params are Strings and the fourth must be a HashMap; the map's
			// generic types are not checked by the cast.
			String str=UploadFileUtil.httpUploadTvVoice((String)params[0],(String)params[1],
					       (String)params[2], (HashMap<String, Object>)params[3]);
		
			JSONObject jr = new JSONObject(str);
			LogUtils.e(str);
			if (jr.getString("result").equals("1")) {
				flag = FLAG_SUCCESS;
				result = JSONUtil.parseTvShakeVoiceResult(jr.getJSONObject("data"));
			} else {
				flag = FLAG_FAILED;
				// opt returns null when "data" has no "message" key, so result can be null on this
				// path.
				result = jr.getJSONObject("data").opt("message");
			}
		} catch (Exception e) {
			// Only the flag is set here; result keeps whatever value it held before.
			trackError(e);
			flag = FLAG_FAILED;
		}

		return result;
	}

}
