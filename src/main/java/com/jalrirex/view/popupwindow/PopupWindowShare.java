/*
 * Presents a bottom sheet of share targets and, when one is tapped, builds a ShareSDK OnekeyShare
 * request from the Bundle given to the constructor. The bundle's shareType int picks one of five
 * builders, each reading its own string keys, and the tapped grid cell supplies the platform name;
 * the window closes after the builder runs. When ObjTool.isNotNull rejects the bundle, both show
 * methods do nothing, so the sheet is never displayed, and each builder checks the bundle again.
 * The optional PlatformActionListener is used only by the wap builder; the others attach a
 * ShareWebUtil.ShareCallBack.
 */
package com.jalrirex.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jalrirex.util.common.ShareWebUtil;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

/**
 * 分享弹窗
 */
public class PopupWindowShare extends PopupWindow implements View.OnClickListener
{
	/**父控件view**/
	private View mMenuView = null;
	/** 创建填充器 **/
	private LayoutInflater inflater = null;
	/** 上下文 **/
	private Context mContext = CustomApplication.getInstance();
	/** GridView**/
	private GridView  mGridView;
	/** 取消按钮 **/
	private Button mCancleButton ;
	/** 适配器 **/
	private ShareGridViewAdapter mAdapter;
	/** 传入数据 **/
	private Bundle mBunde;
	/** share回调函数 **/
	private PlatformActionListener mCallback;

	/**
	 * 构造函数
	 * @param bundle 传入数据
	 */
	public PopupWindowShare(Bundle bundle, PlatformActionListener callback) 
	{
		// No Activity is passed in, so views are inflated from the application instance held in
		// mContext.
		mBunde = bundle;
		mCallback = callback;
		if (!ObjTool.isNotNull(mBunde)) {
			dismiss();
		}
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载布局xml文件
		mMenuView = inflater.inflate(R.layout.pop_windows_share, null);
		mGridView = (GridView)mMenuView.findViewById(R.id.share_gridView);
		mCancleButton = (Button)mMenuView.findViewById(R.id.button_cancle);
		mCancleButton.setOnClickListener(this);
		mAdapter = new ShareGridViewAdapter(mContext);
		mGridView.setAdapter(mAdapter);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenu添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				// share_layout's top edge, in mMenuView's coordinates, marks where the visible
				// panel begins, and getY is measured in the same view. A release above that edge
				// dismisses: with the top at 800, a release at y 300 closes the sheet and a
				// release at 900 does not.
				int height = mMenuView.findViewById(R.id.share_layout).getTop();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}				
				// Returning true consumes every touch on the root view, including presses that do
				// not close the sheet.
				return true;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancle:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// Showing is skipped entirely when the bundle is null, so callers get no window and no
		// error.
		if (ObjTool.isNotNull(mBunde)) {
			super.showAtLocation(parent, gravity, x, y);
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (ObjTool.isNotNull(mBunde)) {
			super.showAsDropDown(anchor, xoff, yoff);
		}
	}

	/**图文直播分享**/
	private void GraphicLiveShow(String platformToShare , boolean showContentEdit)
	{
		if (ObjTool.isNotNull(mBunde)) {
			String title = mBunde.getString("title");
			String content = mBunde.getString("content");
			String redirect = mBunde.getString("redirect");
			String imgUrl = mBunde.getString("imgUrl");
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			// Silent is set to the inverse of showContentEdit; every caller here passes true, so
			// silent is false.
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(title);
			// The message text is ShareWebUtil.name in brackets, followed by content and the
			// redirect link with no separator; redirect is also used as the share URL below.
			oks.setText("【"+ShareWebUtil.name + "】"+ content
					+ redirect);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			} else {
				// This fixed image URL is used when the bundle has no imgUrl.
				oks.setImageUrl("http://media.example/statics/images/share.png");
			}
			oks.setUrl(redirect);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext, content,
					pageName, action));
			oks.show(mContext);
		}
	}
	
	/**图文资讯分享**/
	private void  TextImageShare(String platformToShare , boolean showContentEdit) 
	{
		if (ObjTool.isNotNull(mBunde)) {
			String videoTitle = mBunde.getString("videoTitle");
			String text = mBunde.getString("text");
			String imgUrl = mBunde.getString("imgUrl");
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(videoTitle);
			// videoTitle supplies both the title and the start of the text; the bundle's text
			// value is appended and is also used as the share URL.
			oks.setText("【"+ShareWebUtil.name + "】"+ videoTitle
					+ text);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			} else {
				oks.setImageUrl("http://media.example/statics/images/share.png");
			}
			oks.setUrl(text);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext, videoTitle,
					pageName, action));
			oks.show(mContext);
		}
	
	}
	
	/**周获奖公示分享**/
	private void WeekPrizeShare(String platformToShare , boolean showContentEdit)
	{
		if (ObjTool.isNotNull(mBunde)) {
			String text = mBunde.getString("text");
			String pageName = mBunde.getString("pageName");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// This builder sets no image or URL; the title is the name from ShareWebUtil and the
			// text is getWeekPrizeStr applied to the bundle's text.
			oks.setTitle(ShareWebUtil.name);
			oks.setText(ShareWebUtil.getWeekPrizeStr(text));
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext, text,
					pageName, action));
			oks.show(mContext);
		}
	}
	
	/**wap通用分享**/
	private void  WapShare(String platformToShare, boolean showContentEdit)
	{
		if (ObjTool.isNotNull(mBunde)) {
			String title = mBunde.getString("title");
			String pageName = mBunde.getString("pageName");
			String imgUrl = mBunde.getString("imgUrl");
			String url = mBunde.getString("url");
			String action = mBunde.getString("action");
			// The page url is passed through ShareWebUtil.getShearUrl first, and the result goes
			// into both the message and the share URL.
			String shearUrl = ShareWebUtil.getShearUrl(url);
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(title);
			oks.setText("【" + ShareWebUtil.name + "】" + title
					+ shearUrl);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			} else {
				oks.setImageUrl("http://media.example/statics/images/share.png");
			}
			oks.setUrl(shearUrl);
			// A callback given to the constructor takes precedence; otherwise a ShareCallBack
			// built with the name from ShareWebUtil is attached.
			if (mCallback != null) {
				LogUtils.e("set callback");
				oks.setCallback(mCallback);
			} else {
				oks.setCallback(new ShareWebUtil.ShareCallBack(mContext,
						ShareWebUtil.name, pageName, action));
			}
			oks.show(mContext);
		}
	}
	
	/**商品分享**/
	private void GoodsShare(String platformToShare, boolean showContentEdit)
	{
		if (ObjTool.isNotNull(mBunde)) {
			String goodName = mBunde.getString("goodName");
			String pageName = mBunde.getString("pageName");
			String imgUrl = mBunde.getString("imgUrl");
			String goodsId = mBunde.getString("goodsId");
			String action = mBunde.getString("action");
			OnekeyShare oks = new OnekeyShare();
			oks.setSilent(!showContentEdit);
			if (platformToShare != null) {
				oks.setPlatform(platformToShare);
			}
			oks.setDialogMode();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(goodName);
			// The goods link is built by appending goodsId to a fixed path and is used both in the
			// text and as the share URL.
			oks.setText("【" + ShareWebUtil.name + "】" + goodName
					+ "http://api.example/share/award/info/"
					+ goodsId);
			if (ObjTool.isNotNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			} else {
				oks.setImageUrl("http://media.example/statics/images/share.png");
			}
			oks.setUrl("http://api.example/share/award/info/"
					+ goodsId);
			oks.setCallback(new ShareWebUtil.ShareCallBack(mContext, goodName,
					pageName, action));
			oks.show(mContext);
		}
	}
	
	/**gridview填充器**/
	class ShareGridViewAdapter extends BaseAdapter
	{
		/**
		 * mNames, mPlatforms and mImageId are read at the same position, so they must keep the
		 * same length and order; getCount takes its size from mNames.
		 */
		private String[] mNames ={
		    	"微信",
		    	"朋友圈",
		    	"微博",
		    	"短信"
		};
		private String[] mPlatforms = {
				"Wechat",
				"WechatMoments",
				"SinaWeibo",
				"ShortMessage"
		};
		private int[] mImageId = {
				R.drawable.share_wx,
				R.drawable.share_tc_pyq,
				R.drawable.share_xlwb,
				R.drawable.share_dx
		};
		/**
		 * Shadows the outer mContext; the outer class passes in the application instance.
		 */
		private Context mContext;
		public ShareGridViewAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so rows are identified by their index into the three
			// arrays.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder mHolder;
			// View recycling: a new row is inflated and its Holder stored as the tag; otherwise
			// the recycled row's Holder is reused, and only the text, icon and listener are
			// rebound.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_windows_share_item, parent, false);
				mHolder = new Holder();
				mHolder.mTextView = (TextView)convertView.findViewById(R.id.item_name);
				mHolder.mImageView = (ImageView)convertView.findViewById(R.id.image);
				convertView.setTag(mHolder);
			}else{
				mHolder = (Holder)convertView.getTag();
			}
			mHolder.mTextView.setText(mNames[position]);
			mHolder.mImageView.setBackgroundResource(mImageId[position]);
			// A fresh listener is set on every bind, so a recycled row always shares to the
			// platform of its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (ObjTool.isNotNull(mBunde)) {
					    // A bundle without shareType defaults to 1001, the text-image builder.
					    // Codes 1000 to 1004 map to the five builders in declaration order, and
					    // any other value does nothing and leaves the sheet open.
					    switch (mBunde.getInt("shareType",1001)) {
					    case 1000:
					    	GraphicLiveShow(mPlatforms[position], true);
					    	// Dismissal follows the builder, which has already called oks.show.
					    	dismiss();
							break;
					    case 1001:
					    	TextImageShare(mPlatforms[position], true);
					    	dismiss();
					    	break;
					    case 1002:
					    	WeekPrizeShare(mPlatforms[position], true);
					    	dismiss();
					    	break;
					    case 1003:
					    	WapShare(mPlatforms[position], true);
					    	dismiss();
					    	break;
					    case 1004:
					    	GoodsShare(mPlatforms[position], true);
					    	dismiss();
					    	break;
						default:
							break;
						}
					}
				}
			});

			return convertView;
		}
	}
	/**
	 * Row view cache that getView stores in each grid cell's tag.
	 */
	class Holder
	{
		TextView mTextView;
		ImageView mImageView;
	}
}
