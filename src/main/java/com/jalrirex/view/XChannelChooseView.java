/*
 * Shows two grids of channels, one backed by tvList and one by fmList of the shared
 * MemoryTempData.tvFmStruct, and hides a pane whose list is empty. When nothing is held in memory,
 * loadTvFm fills the panes from a cached file and then starts TvFmListTask. On success it rereads
 * that same file and fills the panes again. Tapping a grid item passes the matching TvInfo to the
 * registered OnChannelPaneClickListener if the user is logged in, and opens LoginActivity
 * otherwise.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.TvListAdapter;
import com.jalrirex.async.TvFmListTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.MemoryTempData;
import com.jalrirex.model.TvFmStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

public class XChannelChooseView extends BaseFrameLayout{

	RelativeLayout tvPane;
	RelativeLayout fmPane;
	GridView tvGv;
	GridView fmGv;
	TvListAdapter tvAdapter;
	TvListAdapter fmAdapter;
	/**
	 * Set through setPaneClickListener before a logged-in user can tap an item, since both grid
	 * handlers call it without a null check.
	 */
	OnChannelPaneClickListener paneClickListener;
	
	private String tag="XChannelChooseView";
	
	public XChannelChooseView(Context context) {
		super(context);
		init(context);
	}

	public XChannelChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XChannelChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	
	private void init(Context ocontext){
		this.mContext = ocontext;
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_channel_choose_view, this);
		tvPane = (RelativeLayout) view.findViewById(R.id.tv_pane);
		fmPane = (RelativeLayout) view.findViewById(R.id.fm_pane);
		tvGv = (GridView) view.findViewById(R.id.channel_gv);
		fmGv = (GridView) view.findViewById(R.id.fm_gv);
		tvGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if(UserUtil.isLogin()){
					// pos indexes tvList directly; the adapter for this grid is built from that
					// same list in fillPane.
					paneClickListener.onChannelClick(MemoryTempData.tvFmStruct.tvList.get(pos));
				}else{
					TranTool.toAct(mContext, LoginActivity.class);
				}
			}
		});
		fmGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if(UserUtil.isLogin()){
					// Same as the TV grid, but indexing fmList, which backs fmAdapter.
					paneClickListener.onChannelClick(MemoryTempData.tvFmStruct.fmList.get(pos));
				}else{
					TranTool.toAct(mContext, LoginActivity.class);
				}
			}
		});
		// Runs in the constructor, so channels appear as soon as the view is built.
		initChooseView();
	}
	
	public void initChooseView(){
		// A struct already in memory is reused without any network request.
		if(ObjTool.isNotNull(MemoryTempData.tvFmStruct)){
			fillPane();
		}else{
			loadTvFm();
		}
	}
	
	/**
	 * Builds new adapters on every call instead of notifying old ones, so a refill after the
	 * network reply simply rebinds both grids.
	 */
	private void fillPane(){
		if(ObjTool.isNotNull(MemoryTempData.tvFmStruct.tvList)){
			tvPane.setVisibility(View.VISIBLE);
			tvAdapter = new TvListAdapter(MemoryTempData.tvFmStruct.tvList, mContext);
			tvGv.setAdapter(tvAdapter);
		}else{
			tvPane.setVisibility(View.GONE);
		}
		if(ObjTool.isNotNull(MemoryTempData.tvFmStruct.fmList)){
			fmPane.setVisibility(View.VISIBLE);
			fmAdapter = new TvListAdapter(MemoryTempData.tvFmStruct.fmList, mContext);
			fmGv.setAdapter(fmAdapter);
		}else{
			fmPane.setVisibility(View.GONE);
		}
	}
	
	public void loadTvFm(){
		// show the cached channel list first, then refresh it from the network
		String columnStr=FileTool.readFile(CommonData.TVFM_PATH);
		if(ObjTool.isNotNull(columnStr)){
			MemoryTempData.tvFmStruct=new TvFmListTask().parseLocTvFmStruct(columnStr);
			// A cache that fails to parse leaves the panes untouched; the request below still
			// runs.
			if(ObjTool.isNotNull(MemoryTempData.tvFmStruct))
				fillPane();
		}
		// Started even when the cache filled the panes, so cached channels get refreshed.
		new TvFmListTask(pdCallBack).execute("");
	}
	NetCallBack pdCallBack = new NetCallBack(){
		@Override
		public void onSuccess(Object... obj) {
			LogUtils.e(tag+"-------------onSuccess------onError");
			if(ObjTool.isNotNull(obj)){
				TvFmStruct struct=(TvFmStruct)obj[0];
				// struct is only checked for content; the panes are refilled from the file at
				// TVFM_PATH, not from struct.
				if(ObjTool.isNotNull(struct) && struct.isNotNull()){
					String columnStr=FileTool.readFile(CommonData.TVFM_PATH);
					if(ObjTool.isNotNull(columnStr)){
						MemoryTempData.tvFmStruct=new TvFmListTask().parseLocTvFmStruct(columnStr);
						if(ObjTool.isNotNull(MemoryTempData.tvFmStruct))
							fillPane();
					}
				}
			}
		}
		@Override
		public void onError(Object... obj) {
			// Failures are only logged, and whatever the cache showed stays on screen.
			LogUtils.e(tag+"-------------pdCallBack------onError");
		}
	};
	
	public void setPaneClickListener(OnChannelPaneClickListener paneClickListener){
		this.paneClickListener = paneClickListener;
	}

	public interface OnChannelPaneClickListener{
		void onChannelClick(TvInfo tv);
	}
}
