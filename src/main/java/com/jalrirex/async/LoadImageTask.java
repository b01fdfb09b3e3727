/*
 * Downloads a bitmap from the URL string in params[0] via BitmapUtil and returns it. flag is set
 * to success before the download starts, and an exception switches it to failed with failedStr as
 * the result.
 */
package com.jalrirex.async;

import com.evnoto.net.NetCallBack;
import com.evnoto.util.BitmapUtil;
import com.evnoto.util.LogUtils;

/**
 * 加载图片图片路径拿到bitmap
 *
 */
public class LoadImageTask extends BaseTask {
	public LoadImageTask(NetCallBack netCallBack){
		this.callback=netCallBack;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try{
			flag=FLAG_SUCCESS;
			result= BitmapUtil.downLoadBmp(""+params[0]);
		}catch (Exception e){
			flag=FLAG_FAILED;

			result=failedStr;
			LogUtils.e(TAG+e.getMessage());		
		}


		return result;
	}


}
