package com.evnoto.net;

/**
 * 后台任务
 */
public interface ITask extends Runnable {

	public void cancel();

	public boolean isCanceled();
}
