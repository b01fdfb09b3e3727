package com.evnoto.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 可投递到Handler执行的后台任务，执行结果通知给各监听
 */
public abstract class Task implements ITask {

	private final List<ITaskListener<ITask>> listeners = new ArrayList<ITaskListener<ITask>>();
	private volatile boolean canceled = false;

	public void addListener(ITaskListener<ITask> listener) {
		listeners.add(listener);
	}

	/**
	 * 执行任务，返回成功结果，失败时抛出异常
	 */
	protected abstract Object[] doTask() throws Exception;

	@Override
	public void run() {
		for (ITaskListener<ITask> l : listeners)
			l.onStarted(this, null);
		try {
			Object[] result = doTask();
			if (canceled) {
				for (ITaskListener<ITask> l : listeners)
					l.onCanceled(this, null);
				return;
			}
			for (ITaskListener<ITask> l : listeners)
				l.onSuccess(this, result);
		} catch (Exception e) {
			for (ITaskListener<ITask> l : listeners)
				l.onFail(this, new Object[] { e });
		}
	}

	@Override
	public void cancel() {
		canceled = true;
	}

	@Override
	public boolean isCanceled() {
		return canceled;
	}
}
