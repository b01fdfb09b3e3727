package com.evnoto.net;

/**
 * 网络请求回调：成功与失败都以可变参数带回结果
 */
public interface NetCallBack {

	public void onSuccess(Object... objects);

	public void onError(Object... objects);
}
