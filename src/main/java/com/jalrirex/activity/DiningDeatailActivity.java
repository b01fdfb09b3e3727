/*
 * Shows a restaurant's detail page from a ShopDetailStruct passed in the launching intent's
 * extras, together with its comments. onCreate reads the extras into fields, looks up the views,
 * then copies the fields into them, so getDataFromMemory must run before initData. Taps open a
 * call sheet for the phone number, a map screen with the coordinates, the full comment list or a
 * comment submission, and each resume reloads the comments for the store id.
 */
package com.jalrirex.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.user.CommentActivity;
import com.jalrirex.model.ShopDetailStruct;
import com.jalrirex.view.dialog.ActionSheetDialog;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.List;

public class DiningDeatailActivity extends BaseDeatilActivity {

	public static final String DATA_KEY = "DATA_KEY";
	protected ShopDetailStruct data;
	private String storeId;
	private TextView tvArea;
	private TextView tvAddress;
	private RelativeLayout rlPhone;
	private TextView tvIntro;
	protected RelativeLayout rlMap;
	private List<ShopDetailStruct.SlideEntity> slideTop;

	private String area;
	private String address;
	private String intro;
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "餐厅详情";
		initHeader();
		// Fills the fields that initData writes into the views; if the intent has no extras they
		// stay null.
		getDataFromMemory();
		initView();
		initData();
		
	}

	public void initData() {
		super.initData();
		tvArea.setText(area);
		tvAddress.setText(address);
		tvIntro.setText(intro);

		// With no slide list the top view is hidden rather than left empty.
		if (ObjTool.isNotNull(slideTop)) {
			topView.initData(slideTop);
		} else {
			topView.setVisibility(View.GONE);
		}

	}

	public void initView() {
		super.initView();
		tvArea = (TextView) findViewById(R.id.tv_area);
		tvAddress = (TextView) findViewById(R.id.tv_addr);
		rlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
		tvIntro = (TextView) findViewById(R.id.tv_intro);
		rlMap = (RelativeLayout) findViewById(R.id.rl_map);
		rlPhone.setOnClickListener(this);
		rlMap.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			subMit(v, storeId, "1");
			break;
		case R.id.tv_more:
			Bundle bundle = new Bundle();
			bundle.putString("STOREID_KEY", storeId);
			bundle.putString("CATE_KEY", "1");
			TranTool.toAct(mContext, CommentActivity.class, bundle);
			break;
		case R.id.rl_phone:
			// Without a number no sheet is shown and the tap does nothing.
			if (ObjTool.isNotNull(mobile)) {
				showPickDialog();
			}
			break;
		case R.id.rl_map:
			Bundle dataBundle = new Bundle();
			dataBundle.putString("LONGITUDE_KEY", data.getLongitude());
			dataBundle.putString("LATITUDE_KEY", data.getLatitude());
			dataBundle.putString("NAME_KEY", data.getName());
			dataBundle.putString("ADDER_KEY", data.getAddre());
			TranTool.toAct(mContext, BaiduMapActivity.class, dataBundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示底部上拉选择框
	 */
	private void showPickDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(mobile, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// A missing SIM only shows a toast; otherwise ACTION_CALL places the call
				// directly, which Android allows only with the CALL_PHONE permission.
				TelephonyManager tm=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm.getSimState()==TelephonyManager.SIM_STATE_ABSENT){
					AppTool.tsMsg(mContext, "请先插入sim卡");
				}else{
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mobile));
					mContext.startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	/**
	 * 从intent中获取
	 */
	public void getDataFromMemory() {
		Bundle bundle = getIntent().getExtras();
		if (ObjTool.isNotNull(bundle)) {
			data = (ShopDetailStruct) bundle.getSerializable(DATA_KEY);
			storeId = bundle.getString("STORE_ID");
			slideTop = data.getSlide_1();
			// The label puts the area in brackets before the name, so area A and name B give [A]B.
			area = "[" + data.getArea() + "]" + data.getName();
			address = data.getAddre();
			intro = data.getIntro();
			mobile = data.getMobile();
		}
	}

	@Override
	protected void initHeader() {
		super.initHeader();
		header.headTitleTv.setText("餐厅详情");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.rl_bot).requestFocus();
		// Runs on every resume, including the first after onCreate and each return from another
		// screen, refetching comments with the same "1" code used in onClick.
		getCommentFromNet("1",storeId);
	}

}
