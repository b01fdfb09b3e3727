package com.jalrirex.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.view.popupwindow.PopupWindowShare;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import org.json.JSONObject;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享：组装分享数据并弹出分享窗口
 */
public class ShareWebUtil {

	/** 应用名，分享文字的前缀 */
	public static String name = CustomApplication.getInstance().getString(R.string.app_name);

	/** 内容分享（视频、音频、图文），text同时是链接 */
	public static void showShareBase(Context context, String text, String imgUrl, String videoTitle, String pageName, String action) {
		Bundle b = new Bundle();
		b.putInt("shareType", 1001);
		b.putString("text", text);
		b.putString("imgUrl", imgUrl);
		b.putString("videoTitle", videoTitle);
		b.putString("pageName", pageName);
		b.putString("action", action);
		show(context, b, null);
	}

	/** 周获奖公示分享 */
	public static void showShareWeekPrize(Context context, String text, String pageName) {
		Bundle b = new Bundle();
		b.putInt("shareType", 1002);
		b.putString("text", text);
		b.putString("pageName", pageName);
		b.putString("action", "week_prize_share");
		show(context, b, null);
	}

	/** wap页面分享 */
	public static void showWap(Context context, String title, String pageName, String imgUrl, String url, PlatformActionListener callback) {
		Bundle b = new Bundle();
		b.putInt("shareType", 1003);
		b.putString("title", title);
		b.putString("pageName", pageName);
		b.putString("imgUrl", imgUrl);
		b.putString("url", url);
		b.putString("action", "wap_share");
		show(context, b, callback);
	}

	/** 商品分享 */
	public static void showShareGoods(Context context, String goodName, String pageName, String imgUrl, String goodsId) {
		Bundle b = new Bundle();
		b.putInt("shareType", 1004);
		b.putString("goodName", goodName);
		b.putString("pageName", pageName);
		b.putString("imgUrl", imgUrl);
		b.putString("goodsId", goodsId);
		b.putString("action", "goods_share");
		show(context, b, null);
	}

	private static void show(Context context, Bundle b, PlatformActionListener callback) {
		PopupWindowShare pop = new PopupWindowShare(b, callback);
		pop.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 周获奖公示的分享文字 */
	public static String getWeekPrizeStr(String text) {
		return text + "，快来【" + name + "】一起参与吧！";
	}

	/** 去掉应用拼接在地址后的登录参数(system=0&auth=...)，得到可分享的地址 */
	public static String getShearUrl(String url) {
		if (!ObjTool.isNotNull(url)) {
			return "";
		}
		int i = url.indexOf("system=0");
		if (i > 0) {
			url = url.substring(0, i - 1);
		}
		return url;
	}

	/** 分享结果回调：提示并记录分享日志 */
	public static class ShareCallBack implements PlatformActionListener {
		private Context mContext;
		private String content;
		private String pageName;
		private String action;

		public ShareCallBack(Context context, String content, String pageName, String action) {
			this.mContext = context;
			this.content = content;
			this.pageName = pageName;
			this.action = action;
		}

		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			AppTool.tsMsg(mContext, "分享成功");
			try {
				JSONObject jo = new JSONObject();
				jo.put("content", content);
				MATool.getInstance().sendActionLog(mContext, pageName, action, jo.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			AppTool.tsMsg(mContext, "分享失败");
		}

		@Override
		public void onCancel(Platform platform, int i) {
			AppTool.tsMsg(mContext, "取消分享");
		}
	}
}
