/*
 * Uploads an image with UploadWebFileUtil.httpUpload. When the reply's "result" is "1", MyJsonUtil
 * maps its "data" to an UploadWebImgBean. Other replies yield the top-level "message", any
 * exception yields failedStr, and the inherited flag records the outcome in each case.
 */
package com.jalrirex.async;

import com.jalrirex.model.UploadWebImgBean;
import com.jalrirex.util.UploadWebFileUtil;
import com.jalrirex.util.app.MyJsonUtil;
import com.evnoto.net.NetCallBack;

import org.json.JSONObject;

/**
 * 上传图片
 * 
 */
public class UploadWebImgTask extends BaseTask {


	public UploadWebImgTask(NetCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {

		try {
			// Takes four String params, passed through in order.
			String str = UploadWebFileUtil.httpUpload((String)params[0],(String) params[1],
					(String)params[2],(String)params[3]);
			JSONObject jr = new JSONObject(str);
			if (jr.getString("result").equals("1")) {
				flag = FLAG_SUCCESS;
				// getString reads "data" as text, so MyJsonUtil receives a JSON string rather than
				// a JSONObject.
				result = MyJsonUtil.getObject(jr.getString("data"), UploadWebImgBean.class);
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
