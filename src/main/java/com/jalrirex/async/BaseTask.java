/*
 * Base class for the app's network AsyncTasks. Subclasses fill result and set flag inside
 * doInBackground. onPostExecute then runs on the UI thread and routes result to onSuccess when
 * flag equals FLAG_SUCCESS, or to onError otherwise. Because flag starts at FLAG_FAILED, a
 * subclass that never sets it reports an error.
 */
package com.jalrirex.async;

import android.os.AsyncTask;

import com.evnoto.net.NetCallBack;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;

/**
 * 
 * 类名称: BaseTask
 * 类描述: 任务基类
 *
 */
public abstract class BaseTask extends AsyncTask<Object, Void, Object> {
	
	protected NetCallBack callback = null; //异步执行回调
	protected Object result = null; //返回结果集
	/**
	 * Defaults to the runtime class name. Some subclasses replace it with a short name and prefix
	 * their error logs with it.
	 */
	protected String TAG = this.getClass().getName();
	protected int FLAG_SUCCESS = 1;
	protected int FLAG_FAILED = 2;
	protected int flag = FLAG_FAILED; //标记
	protected String failedStr = "操作失败";
	protected String reqUrl="";
	
	//发生异常
	protected void trackError(Exception exception){
	}
	

	@Override
	protected void onPostExecute(Object result) {
		// With no callback, the outcome is only logged and dropped.
		if(ObjTool.isNotNull(callback)){
			if(flag == FLAG_SUCCESS)
				callback.onSuccess(result);
			else callback.onError(result);
		}else LogUtils.e("callback为空了");
	}
	
	
	
	
	

}
