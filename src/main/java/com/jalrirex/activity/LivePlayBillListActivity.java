/*
 * Shows a channel's program schedule for replay and live viewing. initData reads the channel
 * fields from the intent, and when a playBillID is present loadData requests the schedule;
 * otherwise, or when the reply is empty, a no-content background is shown. On success fillData
 * puts one menu entry per day into vetItemMenu, selects today's entry and fills the right-hand
 * list with that day's items. initSetList flags each item from the stored time and the saved
 * reservations. Picking another day updates CURR_POS and rebuilds the list, and tapping an item
 * opens replay or live playback depending on its flag.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.PlayBillItemListAdapter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.PlayBillItemStruct;
import com.jalrirex.model.PlayBillListStruct;
import com.jalrirex.model.PlayBillStruct;
import com.jalrirex.model.YueStruct;
import com.jalrirex.model.request.PlayBillidReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpYueUtil;
import com.jalrirex.view.VetItemMenu;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 直播列表Activity
 */
public class LivePlayBillListActivity extends BaseActivity implements VetItemMenu.OnItemSelectedListener{

	private List<PlayBillStruct> playBillList = null;
	private VetItemMenu vetItemMenu;
	private ListView billListView;
	private PlayBillItemListAdapter conListAdapter;
	/**
	 * Index into playBillList of the day whose items are shown. It is set by getNowDayIndex and
	 * onItemSelected and read again when an item is tapped.
	 */
	private int CURR_POS = 0;//当前选中项
	
	private String title="";
	private String playBillID="";//播单ID，用于获取播单信息
	private String catID="";
	private String conID="";
	private String source="";
	
	/**
	 * Replay stream URLs read from the intent and forwarded unchanged to the replay screen.
	 */
	private String android_url_hf ="";
	private String ios_url_hf;
	private LinearLayout huifang_linearLayout = null;//没有回放显示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_playbill_list);
        init();
	}

	private void init() {
		mContext = this;
		
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		
		 Drawable drawableleft = getResources().getDrawable(R.drawable.back_white);
		 drawableleft.setBounds(0, 0, drawableleft.getMinimumWidth(), drawableleft.getMinimumHeight());
		 header.headLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawableleft, null, null, null);
		
        billListView = (ListView) findViewById(R.id.bill_list_lv);
 	    vetItemMenu = (VetItemMenu) findViewById(R.id.menu_channel);
 	    vetItemMenu.initSet((int)getResources().getDimension(R.dimen.dp30), 
 	    		(int)getResources().getDimension(R.dimen.dp40));
 	    header.headRightTv.setVisibility(View.GONE);
 	    
 	   huifang_linearLayout = (LinearLayout) findViewById(R.id.huifang_linearLayout);
	}

	@Override
	public void initData() {
		title = getIntent().getStringExtra("title");
		playBillID = getIntent().getStringExtra("playBillID");
		catID = getIntent().getStringExtra("catID");
		conID = getIntent().getStringExtra("conID");
		source = getIntent().getStringExtra("source");
		android_url_hf = getIntent().getStringExtra("android_url_hf");
		ios_url_hf = getIntent().getStringExtra("ios_url_hf");
		
		pageName = "回放_"+title;
   		if(ObjTool.isNotNull(title)){
   		   header.headTitleTv.setText(title);
   		}
   		
   		// The header back button gets its own listener because the activity's onClick does
   		// nothing.
   		header.headLeftTv.setOnClickListener(clickListener);
   		
   		// Without a schedule id no request is made and only the no-content background appears.
   		if(ObjTool.isNotNull(playBillID)){
   			loadData();
		}else{
			huifang_linearLayout.setBackgroundResource(R.drawable.wjmd);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.headLeft:
				finish();
				break;
				
			}
		}
	};
	
	//************************[2、http请求]****************************************
	void loadData(){
		// Both callback branches dismiss the progress dialog shown here.
		showProgressDialog();
   		 new RequestDataTask(livePlayBillListCallBack).execute(ServerPath.HEAD_PLAYBILL_LIST,new PlayBillidReq(playBillID));
   	 }
	
	/**
	 * 直播列表获取数据回调接口
	 * 成功,数据添加;
	 * 失败,finish页面不作操作
	 */
	NetCallBack livePlayBillListCallBack = new NetCallBack() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			// obj[0] is cast to a SingleResult of PlayBillListStruct. An empty reply or an empty
			// day list falls back to the no-content background.
			if (ObjTool.isNotNull(obj)) {
				playBillList = ((SingleResult<PlayBillListStruct>) (obj[0])).getData().getLists();
				if(ObjTool.isNotNull(playBillList)){
					fillData();
				}else{
					huifang_linearLayout.setBackgroundResource(R.drawable.wjmd);
				}
			}else{
				huifang_linearLayout.setBackgroundResource(R.drawable.wjmd);
			}
		}
		@Override
		public void onError(Object... obj) {
			// On error the page closes and shows the first error argument as a message.
			dismissProgressDialog();
			((Activity) mContext).finish();
			AppTool.tsMsg(mContext, obj[0] + "");
		}
	};
	
	
	
	 //************************[3、数据显示]****************************************
	/**
	 * 填充列表数据
	 */
	 void fillData(){
		 if (ObjTool.isNotNull(playBillList) && ObjTool.isNotNull(vetItemMenu)) {
		   vetItemMenu.setMenus(playBillList);
		   // Registering this activity as the listener lets onItemSelected rebuild the list when
		   // another day is picked.
		   vetItemMenu.setOnItemSelectedListener(this);
		   // CURR_POS has to be set before fillRightBillList, which reads it.
		   CURR_POS = getNowDayIndex(playBillList);
		   vetItemMenu.setCurrentPos(CURR_POS);
		   fillRightBillList();
		 } else {
	        AppTool.tsMsg(mContext, "无数据...");
		 }
	 }
	 
	 private void fresh(){
		 // Clears the old day's rows before the next day's adapter is set.
		 billListView.setAdapter(null);
	 }
	/**
	 * 填充右边列表
	 */
	private ArrayList<PlayBillItemStruct> playBillItemList;
	private void fillRightBillList() {
		// A day with no items shows a message and leaves the list without an adapter.
		if (ObjTool.isNotNull(playBillList.get(CURR_POS).getBillcontent())) {
			// initSetList flags the items in place and returns the same list, so playBillItemList
			// and the day's billcontent hold the same items.
			playBillItemList = initSetList(playBillList.get(CURR_POS).getBillcontent());
			conListAdapter = new PlayBillItemListAdapter(playBillItemList, mContext);
			billListView.setAdapter(conListAdapter);
			billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int pos, long arg3) {
					// pos indexes the adapter's list, which is the current day's content, so this
					// lookup and the time lookups below hit the same item.
					PlayBillItemStruct pbs = playBillItemList.get(pos);
					
					Bundle bundle = new Bundle();
					// Flag 0 (ended) opens replay with the item's start and end times, and flag 1
					// (airing now) opens the live screen. Flags 2 and 3 are future items, and
					// tapping one does nothing.
					if(pbs.getFlag()==0){
						bundle.putString("android_url_hf", android_url_hf);
						bundle.putString("ios_url_hf", ios_url_hf);
						bundle.putString("wsStreamTimeABS",""+playBillList.get(CURR_POS).getBillcontent().get(pos).getStart_time());
						bundle.putString("wsStreamTimeABSEnd",""+playBillList.get(CURR_POS).getBillcontent().get(pos).getEnd_time());
						bundle.putString("catID", catID);
						bundle.putString("conID", conID);
						
						bundle.putBoolean("isHuiFang", true);
						bundle.putString("playBillID", playBillID);
						bundle.putString("title", title);
						bundle.putString("source", source);
						bundle.putString("conTitle", pbs.getTitle());
						bundle.putString("category", "回放");
						TranTool.toAct(mContext, VideoHuiFangActivity.class,bundle);
					}else if(pbs.getFlag()==1){
						bundle.putString("catID", catID);
						bundle.putString("conID", conID);
						bundle.putString("playBillID", playBillID);
						bundle.putString("title", title);
						bundle.putString("source", source);
						TranTool.toAct(mContext, VideoZBActivity.class,bundle);
					}
				}
			});
		} else {
	        AppTool.tsMsg(mContext, "无节目单...");
		}
	 }
	
	/**
	 * 根据时间差设置 flag 0 之前待回放；1 正在直播；2已预约；3未预约
	 */
	private ArrayList<PlayBillItemStruct> initSetList(ArrayList<PlayBillItemStruct> list){
		
		// Flags are computed against this stored time from SpServerTimeUtil.
		long timeStamp = SpServerTimeUtil.getSystemTime();
		
		ArrayList<YueStruct> yueList = SpYueUtil.getYuelist();
		
		for(int i = 0;i<list.size();i++){
			PlayBillItemStruct pbs = list.get(i);
			
			// Both bounds are strict. With start 100, end 200 and timeStamp 100, the item is not
			// live, and since 200 > 100 it is treated as future. With timeStamp 200, the end is
			// not greater, so it gets flag 0.
			if(pbs.getStart_time()< timeStamp && timeStamp < pbs.getEnd_time()){
				pbs.setFlag(1);//表示正在直播
			}else{
				
				if(pbs.getEnd_time()>timeStamp){
					pbs.setFlag(3);//未预约
					
					// A future item counts as reserved only when a saved entry matches this page's
					// conID and catID ignoring case and its timeStamp equals the item's start time
					// exactly. The first match ends the search.
					for(int j = 0 ;j<yueList.size();j++){
						YueStruct yue = yueList.get(j);
						if(conID.equalsIgnoreCase(yue.conID) && catID.equalsIgnoreCase(yue.catID)){
							if(pbs.getStart_time()==yue.timeStamp){
								pbs.setFlag(2);//已预约
								break;
							}
						}
					}
				}else{
					pbs.setFlag(0);//回放
				}
			}
		}
		
		return  list;
	}
	
	/**
	 * 获取当天的索引
	 */
	private int getNowDayIndex(List<PlayBillStruct> billList){
		// Falls back to 0, the first day, when no date is today or the check throws. Exceptions
		// are reported and logged, not rethrown.
		int index = 0;
		try {
		   Calendar cal = Calendar.getInstance();
		   for(int i=0;i<billList.size();i++){
			  PlayBillStruct pbs = billList.get(i);
					String playDate = pbs.getPlaydate();
					if (StringTool.checkIsToday(cal, playDate)) {
					   index = i;
					   break;
				    }
		    }
		 }  catch (Exception e) {
			 trackError(e, mContext);
			 LogUtils.e(mContext.getClass().getName() + ":getNowDayIndex()"
						+ e.getMessage());
		 }
		 return index;
	}
	
	//***************************[4、类引用]***********************************
	@Override
	public void onItemSelected(View view, PlayBillStruct playBill, int pos) {
		// Clearing and then refilling leaves only the chosen day's items in the list.
		CURR_POS = pos;
		fresh();
		fillRightBillList();
	}

}
