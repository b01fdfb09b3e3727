package com.evnoto.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转工具
 */
public class TranTool {

	public static void toAct(Context context, Class<?> cls) {
		toAct(context, cls, null);
	}

	public static void toAct(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(intent(context, cls, bundle, 0));
	}

	/** 跳转并清除目标界面之上的界面 */
	public static void toActClearTop(Context context, Class<?> cls) {
		toActClearTop(context, cls, null);
	}

	public static void toActClearTop(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(intent(context, cls, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/** 从推送等非界面环境跳转，需新建任务栈 */
	public static void toPushAct(Context context, Class<?> cls, Bundle bundle) {
		context.startActivity(intent(context, cls, bundle, Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private static Intent intent(Context context, Class<?> cls, Bundle bundle, int flags) {
		Intent intent = new Intent(context, cls);
		if (bundle != null)
			intent.putExtras(bundle);
		if (flags != 0)
			intent.addFlags(flags);
		return intent;
	}
}
