package com.evnoto.net;

/**
 * 任务状态监听
 */
public interface ITaskListener<T extends ITask> {

	public void onStarted(T task, Object message);

	public void onCanceled(T task, Object message);

	public void onFail(T task, Object[] message);

	public void onSuccess(T task, Object[] message);
}
