/*
 * Base handler bound to the main looper that keeps only a weak reference to its owner and drops
 * messages once that owner has been collected.
 */
package com.jalrirex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程Handler，只弱引用持有者，持有者被回收后不再处理消息
 */
public abstract class BasicHandler extends Handler {

	private final WeakReference<Object> mOwner;

	public BasicHandler(Object owner) {
		// The main looper is passed explicitly, so messages run on the UI thread whichever thread
		// constructs the handler.
		super(Looper.getMainLooper());
		mOwner = new WeakReference<Object>(owner);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (mOwner.get() != null) {
			basicHandleMessage(msg);
		}
	}

	/** 处理消息 */
	protected abstract void basicHandleMessage(Message msg);
}
