/*
 * Uploads a file through UploadFileUtil.httpUpload and turns the JSON reply into the inherited
 * flag and result. A "code" of "0" yields the reply's avatar URL; other codes yield the server
 * "message"; any exception yields failedStr.
 */
package com.jalrirex.async;

import com.evnoto.net.NetCallBack;
import com.evnoto.util.UploadFileUtil;

import org.json.JSONObject;

/**
 * 上传文件
 * 
 */
public class UploadFileTask extends BaseTask {

	public UploadFileTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Expects five String params, passed in order to httpUpload. A shorter array or a
			// non-String entry throws and ends in the catch below.
			String str = UploadFileUtil.httpUpload((String) params[0],
					(String) params[1], (String) params[2],
					(String) params[3], (String) params[4]);
			JSONObject jr = new JSONObject(str);
			if (jr.getString("code").equals("0")) {
				flag = FLAG_SUCCESS;
				// Appends "?t=" and the current time in milliseconds, so each upload gives a
				// distinct URL. If "avatar_url" is absent, optString gives "", so the result is
				// only the "?t=..." suffix.
				result = jr.getJSONObject("data").optString("avatar_url")
						+ "?t=" + System.currentTimeMillis();
			} else {
				flag = FLAG_FAILED;
				result = jr.getString("message");
			}
		} catch (Exception e) {
			trackError(e);
			flag = FLAG_FAILED;
			result = failedStr;
		}

		return result;
	}


}
