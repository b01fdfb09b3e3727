/*
 * Shows one shop's details, fetched by the store id and list position passed in the launching
 * intent. onCreate wires the views, then initData sends the request. deatilCallBack stores the
 * returned ShopDetailStruct in data, and fillData draws it. onClick uses data and storeId to open
 * the picture, map, recipe, booking and call screens. The like button flips isZan and zan locally,
 * and clickZan sends the matching request. On success, clickZan broadcasts the new count and list
 * position so the list page can update that row.
 */
package com.jalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.ShopDetailStruct;
import com.jalrirex.model.request.ShopDeatailReq;
import com.jalrirex.model.request.ZanReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.PointView;
import com.jalrirex.view.ShopHeaderView;
import com.jalrirex.view.dialog.ActionSheetDialog;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.List;

/***
 * 商家详情
 * 
 */
public class ShopDeatailActivity extends BaseActivity {

	/**
	 * Intent extra keys; TakeOutMainActivity reads ZAN_CHANGE and CURRENT_POSITION from the like
	 * broadcast.
	 */
	public static final String STORE_ID = "STORE_ID";
	public static final String ZAN_CHANGE = "ZAN_CHANGE";
	public static final String CURRENT_POSITION = "CURRENT_POSITION";

	private ShopHeaderView topView;
	private TextView tvPrice, tvZan, tvArea, tvAddr, tvDish;
	private LinearLayout llZan, llNote;
	private String storeId;
	private ImageView ivZan;
	private RelativeLayout rlPhone;
	/**
	 * Null until deatilCallBack succeeds; fillData and the click handlers read it.
	 */
	private ShopDetailStruct data;
	/**
	 * Local like state: fillData sets it only when the server reports zan_status 1, and each like
	 * tap flips it.
	 */
	private boolean isZan;
	/**
	 * Like count: copied from the server in fillData, then moved up or down by one on each tap.
	 */
	private int zan;
	/**
	 * Row position of this shop in the list that opened it; it is echoed back in the like
	 * broadcast.
	 */
	private int currentPos;
	private View loadingView;
	protected RelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "商家详情";
		setContentView(R.layout.act_shopdetail);
		// Both extras are read from getExtras(), so the launching intent must carry a Bundle.
		storeId = this.getIntent().getExtras().getString(STORE_ID);
		currentPos = this.getIntent().getExtras().getInt(CURRENT_POSITION);
		// Header, views, then request, in that order: initData's callback writes into the views
		// that initView looks up.
		initHeader();
		initView();
		initData();
	}

	protected void initHeader() {

		white = true;
		super.initHeader();
		header.headTitleTv.setText("商家详情");
	}

	@Override
	public void initView() {
		topView = (ShopHeaderView) findViewById(R.id.topview);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvZan = (TextView) findViewById(R.id.tv_zan);
		ivZan = (ImageView) findViewById(R.id.iv_zan);
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvAddr = (TextView) findViewById(R.id.tv_addr);
		tvDish = (TextView) findViewById(R.id.tv_dish);
		RelativeLayout rlDetail = (RelativeLayout) findViewById(R.id.rl_img_detail);
		RelativeLayout rlMap = (RelativeLayout) findViewById(R.id.rl_map);
		llZan = (LinearLayout) findViewById(R.id.ll_zan);
		llNote = (LinearLayout) findViewById(R.id.ll_note);
		loadingView = findViewById(R.id.loading_view);
		// The loading view stays up until the callback hides it or replaces it with the empty
		// layout.
		loadingView.setVisibility(View.VISIBLE);
		TextView tvLook = (TextView) findViewById(R.id.tv_look);
		Button btnBook = (Button) findViewById(R.id.btn_book);
		rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
		// Anti-aliasing plus the underline flag makes the "look" label draw as an underlined link.
		tvLook.getPaint().setAntiAlias(true);// 抗锯齿
		tvLook.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		btnBook.setOnClickListener(this);
		rlDetail.setOnClickListener(this);
		tvLook.setOnClickListener(this);
		rlPhone.setOnClickListener(this);
		llZan.setOnClickListener(this);
		rlMap.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// Sends the store id, device id and login auth; deatilCallBack gets the result.
		new RequestDataTask(deatilCallBack).execute(ServerPath.SHOP_DETAIL,
				new ShopDeatailReq(storeId, PhoneUtil
						.getDeviceId(mContext), UserUtil.getOpAuth()));
	}
	
	/**
	 * A response code of 0 shows the shop; an error, or no result, shows the empty layout.
	 */
	NetCallBack deatilCallBack = new NetCallBack() {

		@Override
		public void onError(Object... obj) {
			showEmptyLayout(loadingView);
		}

		@Override
		public void onSuccess(Object... obj) {
			SingleResult<ShopDetailStruct> sr = (SingleResult<ShopDetailStruct>) obj[0];
			// Only a result with code 0 reaches the branch that hides the loading view and draws
			// the shop; a null result goes to the empty layout.
			if (!ObjTool.isNotNull(sr) || sr.getCode() == 0) {
				if (ObjTool.isNotNull(sr)) {
					loadingView.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);
					data = sr.getData();
					fillData();
				} else {
					showEmptyLayout(loadingView);
				}
			}
		}
	};

	/**
	 * 填充数据
	 */
	private void fillData() {
		// Count is copied so that later taps can change it without changing data.
		zan = data.getZan_num();
		// 填充头部滚动图片
		if (ObjTool.isNotNull(data.getSlide())) {
			topView.initData(data.getSlide());
		} else {
			// Without slides the image header is hidden instead of left empty.
			topView.setVisibility(View.GONE);
		}

		tvPrice.setText("人均：¥" + data.getPrice());
		tvZan.setText("已赞：" + data.getZan_num());
		tvArea.setText("[" + data.getArea() + "]" + data.getName());
		tvAddr.setText(data.getAddre());

		// 设置非空字段
		if (TextUtils.isEmpty(data.getFoods())) {
			tvDish.setText("暂无主厨推荐菜");
		} else {
			tvDish.setText(data.getFoods());
		}

		// 是否已点赞
		if (data.getZan_status() == 1) {
			ivZan.setImageResource(R.drawable.details_btn_zan_pressed);
			isZan = true;
		}

		List<String> notes = data.getNotes();
		// One PointView is added to llNote for each note, in list order.
		for (String note : notes) {
			PointView pv = new PointView(mContext);
			pv.setNote(note);
			llNote.addView(pv);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_img_detail: // 图片详情
			Bundle b1 = new Bundle();
			b1.putString("STORE_ID", storeId);
			TranTool.toAct(mContext, RecommendActivity.class, b1);
			break;

		case R.id.rl_map: // 地图界面
			Bundle b5 = new Bundle();
			// Hands the map screen the shop's coordinates, name and address.
			b5.putString("LONGITUDE_KEY", data.getLongitude());
			b5.putString("LATITUDE_KEY", data.getLatitude());
			b5.putString("NAME_KEY", data.getName());
			b5.putString("ADDER_KEY", data.getAddre());
			TranTool.toAct(mContext, BaiduMapActivity.class, b5);
			break;

		case R.id.tv_look: // 商家食谱
			Bundle b2 = new Bundle();
			b2.putString("STORE_ID", storeId);
			// The recipe screen receives the whole loaded struct, passed as a Serializable extra.
			b2.putSerializable("DATA_KEY", data);
			TranTool.toAct(mContext, DiningDeatailActivity.class, b2);
			break;

		case R.id.ll_zan: // 点赞
			// Updates the icon and count before the server answers. Example: 5 likes and not yet
			// liked, so a tap gives isZan true, zan 6, and the label shows 6.
			if (isZan) {
				ivZan.setImageResource(R.drawable.details_btn_zan_normal);
				isZan = false;
				zan--;
			} else {
				ivZan.setImageResource(R.drawable.details_btn_zan_pressed);
				isZan = true;
				zan++;
			}
			tvZan.setText("已赞：" + zan);

			// Must run after the flip, because clickZan reads the new isZan to choose between ZAN
			// and ZAN_CANCEL.
			clickZan();
			break;

		case R.id.rl_phone: // 电话订餐
			// The call sheet opens only when the shop has a phone number.
			if (ObjTool.isNotNull(data.getMobile())) {
				showPickDialog();
			}
			break;

		case R.id.btn_book: // 我要订座
			// Booking needs a logged-in user; otherwise it shows a prompt and opens the login
			// screen.
			if(UserUtil.isLogin()){
				Bundle b3 = new Bundle();
				b3.putString("STORE_ID", storeId);
				TranTool.toAct(mContext, MyBookingActivity.class, b3);
			}else{
				AppTool.tsMsg(mContext, "请先登录后再订位");
				TranTool.toAct(mContext, LoginActivity.class);
			}
			break;
		}
	}
	/**
	 *  点赞
	 */
	private void clickZan() {

		new RequestDataTask(new NetCallBack() {
			
			@Override
			public void onSuccess(Object... obj) {
				ListResult<String> sr = (ListResult<String>) obj[0];
				// Shows the server's message, whichever request was sent.
				AppTool.tsMsg(mContext, sr.getMessage());
				
				// 发送广播通知主界面更新
		        Intent i = new Intent();
		        i.setAction("zan.change.action");
		        // The broadcast goes out only after a successful request and carries the locally
		        // updated count, not a server value.
		        i.putExtra(ShopDeatailActivity.ZAN_CHANGE, zan);
		        i.putExtra(ShopDeatailActivity.CURRENT_POSITION, currentPos);
		        mContext.sendBroadcast(i);
				
			}
			
			@Override
			public void onError(Object... obj) {
				
			}
		}).execute(isZan ? ServerPath.ZAN : ServerPath.ZAN_CANCEL, new ZanReq(UserUtil.getOpAuth(), data.getId(), PhoneUtil.getDeviceId(mContext)));
	}

	// 拨打商家电话号码
	private void showPickDialog() {

		// An action sheet with one blue item, the phone number; tapping it tries to call.
		ActionSheetDialog asd = new ActionSheetDialog(mContext)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem(data.getMobile(),
						ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {

							@Override
							public void onClick(int which) {
								TelephonyManager mTelephony = (TelephonyManager) mContext
										.getSystemService(Context.TELEPHONY_SERVICE);   
								int simState = mTelephony.getSimState();

								// With no SIM card it shows a prompt instead of starting the call.
								if (simState == TelephonyManager.SIM_STATE_ABSENT) {
									AppTool.tsMsg(mContext, "请先插入sim卡");
								} else {
									// ACTION_CALL dials the number directly instead of opening the
									// dialer.
									Intent intent = new Intent(Intent.ACTION_CALL,
											Uri.parse("tel:" + data.getMobile()));
									mContext.startActivity(intent);
								}
							}
						});
		asd.show();
	}

}
