/*
 * Lets the user enter a new delivery address or edit one passed in as the "address" extra, then
 * sends it to the server. onCreate clears the static area selection `qu` on a fresh start, binds
 * the views, pre-fills fields from any passed address and asks AreaHelper to load the area list.
 * Tapping the area field opens ActCityOne; on each resume, whatever levels are held in `qu` are
 * joined into the area text. Submit validates the fields, takes the area id from the deepest
 * selected level, and posts to the add or edit endpoint. Area-picker activities register through
 * addAreaAct and are finished when this screen is destroyed.
 */
package com.jalrirex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.area.ActCityOne;
import com.jalrirex.area.AreaBean;
import com.jalrirex.area.AreaHelper;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressAddReq;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.popupwindow.PopupWindowListener;
import com.jalrirex.view.popupwindow.PopupWindowTwoButton;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends BaseActivity {
	
	/**
	 * Static registry filled by addAreaAct and shared by every instance; onDestroy finishes each
	 * entry and then empties it.
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();
	
	private EditText recipient_name = null;
	private EditText recipient_phone = null;
	private EditText recipient_postal_code = null;
	private TextView recipient_area = null;
	
	private EditText recipient_address = null;
	private TextView submit_tv = null;
	
	// 地址
	public static List<AreaBean> qu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_address);
		// Only a fresh start clears the selection; a restored instance keeps whatever is in qu so
		// onResume can show it again.
		if (savedInstanceState == null) {
			qu = null;
		}
		init();
		AreaHelper.getInstance().getAreaList(this);
	}
	
	private void init(){
		mContext = this;
		getIntent().getStringExtra("formeActivity");
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		recipient_name = (EditText) findViewById(R.id.recipient_name);
		recipient_phone = (EditText) findViewById(R.id.recipient_phone);
		recipient_postal_code = (EditText) findViewById(R.id.recipient_postal_code);
		recipient_area = (TextView) findViewById(R.id.recipient_area);
		recipient_address = (EditText) findViewById(R.id.recipient_address);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
	}

	@Override
	public void initData() {
		header.headTitleTv.setText("添加收货地址");
		recipient_area.setOnClickListener(click);
		submit_tv.setOnClickListener(click);
		// A passed address pre-fills the form, and submit later sends the request to the edit
		// endpoint with that address's id.
		UserAddress userAddress = (UserAddress) getIntent().getSerializableExtra("address");
		if(userAddress != null){
			recipient_name.setText(userAddress.getName());
			recipient_phone.setText(userAddress.getMobile());
			recipient_postal_code.setText(userAddress.getPostcode());
			recipient_area.setText(userAddress.getAddress_base());
			recipient_address.setText(userAddress.getAddress());
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	View.OnClickListener click = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {			
			case R.id.recipient_area:
				TranTool.toAct(mContext, ActCityOne.class);
				break;
				
			case R.id.submit_tv:   //提交
				submit();
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no selection the area text stays as initData set it: the passed address's area, or
		// empty.
		if(qu == null) return;
		// Each level name is followed by a space, so levels A, B and C display as "A B C ".
		StringBuilder addressBuffer = new StringBuilder();
		for (int i = 0; i < qu.size(); i++) {
			addressBuffer.append(qu.get(i).getArea_name()+" ");
		}
		recipient_area.setText(addressBuffer.toString());
	}
	
	protected void showPop() {
		// Shown by exit(); the left button ("确定") finishes the screen without submitting, and the
		// other two callbacks have no code.
		PopupWindowTwoButton popupWindowTwoButton = new PopupWindowTwoButton((Activity) mContext, Html.fromHtml("温馨提示"), Html.fromHtml("确定要放弃此处编辑"),"确定","取消", new PopupWindowTwoButtonListener());
		popupWindowTwoButton.showAtLocation((View) findViewById(R.id.headerBar), Gravity.CENTER, 0, 0);
	}
	
	class PopupWindowTwoButtonListener implements PopupWindowListener {
		@Override
		public void leftButListener(float clickX, float clickY, Object object) {
			finish();
		}
		@Override
		public void rightButListener(float clickX, float clickY) {
		}
		@Override
		public void forkListener(float clickX, float clickY) {
		}
		
	}
	
	
	@Override
	protected void exit() {
		showPop();	
	}

	/**
	 * 关闭地址选择列表Act
	 * */
	public static void closeAreaAct(){
		for (Activity act : activityList) {
			act.finish();
		}
	}
	
	/**
	 * 添加地址选择列表Act
	 * */
	public static void addAreaAct(Activity act){
		activityList.add(act);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Finishes any area pickers still open, then clears the list so it holds no finished
		// activities.
		closeAreaAct();
		activityList.clear();
	}
	
	/**
	 * 添加用户地址
	 */
	private void submit(){
		String name = recipient_name.getText().toString().trim();
		String address = recipient_address.getText().toString().trim();
		String phone = recipient_phone.getText().toString().trim();
		String postal_code = recipient_postal_code.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast; the postal code is never
        // checked.
        if (!ObjTool.isNotNull(name)){
            AppTool.tlMsg(mContext,"用户名不能为空");
            return;
        }
        if (!ObjTool.isNotNull(phone)){
            AppTool.tlMsg(mContext,"手机号不能为空");
            return;
        }
        if (!StringTool.validateMoblie(phone)){
            AppTool.tlMsg(mContext, "请输入正确的手机号");
            return;
        }
        // The area is checked through its displayed text, so an area pre-filled from a passed
        // address passes even when qu is null.
        if (!ObjTool.isNotNull(recipient_area.getText().toString().trim())){
            AppTool.tlMsg(mContext, "请选择地区");
            return;
        }
        if (!ObjTool.isNotNull(recipient_address.getText().toString().trim())){
            AppTool.tlMsg(mContext, "详细地址不能为空");
            return;
        }
	    // The progress dialog is dismissed in both callbacks.
	    showProgressDialog();
		UserAddress edited = (UserAddress) getIntent().getSerializableExtra("address");
		String areaId = edited == null || edited.getArea_id() == null ? "0" : edited.getArea_id();
		// The deepest selected level gives areaId; with no area chosen it keeps the edited
		// address's area, or "0" for a new address.
		switch (qu == null ? 0 : qu.size()) {
			// A size above three matches no case, so areaId keeps its default.
			case 3:
				areaId = qu.get(2).getId();
				break;
			case 2:
				areaId = qu.get(1).getId();
				break;
			case 1:
				areaId = qu.get(0).getId();
				break;
		}
		
		// Success shows the server message and finishes the screen, while an error keeps it open
		// for another try; with no passed address the request goes to USER_ADDRESS_ADD with a null
		// id, otherwise to USER_ADDRESS_EDIT with the edited address's id.
		new RequestDataTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				ObjResult objResult=(ObjResult) obj[0];
				AppTool.tlMsg(mContext, objResult.getMessage());
				finish();
			}
			
			@Override
			public void onError(Object... obj) {
				dismissProgressDialog();
				ObjResult objResult=(ObjResult) obj[0];
				AppTool.tlMsg(mContext,objResult.getMessage());
			}
		}).execute(edited == null ? ServerPath.USER_ADDRESS_ADD : ServerPath.USER_ADDRESS_EDIT,new AddressAddReq("app", UserUtil.getOpAuth(),name,areaId,address,postal_code,"0",phone,edited == null ? null : edited.getId()));
	}
}
