/*
 * Shows one won prize and lets the user either claim it by mail or, when launched in exchange
 * mode, redeem it with points. onCreate binds the views, then initData reads fa_id, fre_id and
 * isExchange from the launch extras and requests the prize detail. It may also load the address
 * list to find a default address. An address picked in AddressListActivity comes back through
 * onNewIntent. The main button checks the prize and address and opens a confirmation dialog. Its
 * OK button calls exchangePrize or commitPrizeInfo, depending on isExchange. prizeStruct,
 * userAddress and isExchange are shared by all these callbacks.
 */
package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.HttpController;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.PrizeStruct;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressListReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.SureSubmitDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

import okhttp3.Call;

/**
 * Description: 获奖后判断是否有默认地址
 */
public class PrizeDetailActivity extends BaseActivity {
	/**
	 * Prize identifiers read from the launch extras and sent to getPrizeDetail; they stay null
	 * when the intent carries no extras.
	 */
	protected String fa_id, fre_id;
	protected PrizeStruct prizeStruct;
	protected ImageView ivThumb;
	protected TextView tvTitle, tvSource, tvEndtime, btnGetPrize, tvName,
			tvMobile, tvAddress;
	protected View hasAddress, noAddress, loadingView, mainLayout, infoView,
			due;
	protected ImageView ivNote;
	/**
	 * Selects the points-exchange flow instead of the claim flow; Bundle.getBoolean gives false
	 * when the extra is absent.
	 */
	private boolean isExchange;

	/**
	 * Address the prize is sent to, filled either by the default found in getAddress or by
	 * onNewIntent; the confirmation dialog is not shown while it is null.
	 */
	protected UserAddress userAddress;
	protected SureSubmitDialog dialog;
	/**
	 * Set once a default address is found and never reset, so a later getAddress call with no
	 * default will not show the noAddress prompt.
	 */
	private boolean isHasDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cdtv5_get_award_mail);
		// initView must run first because initData writes to header and btnGetPrize.
		initView();
		initData();
	}

	@Override
	public void initView() {
		initHeader();
		header.headTitleTv.setText("领取奖品");
		loadingView = findViewById(R.id.loading_view);
		// Stays visible until getPrizeDetail gets a response with code 0; on a network error or
		// another code the content is never revealed.
		loadingView.setVisibility(View.VISIBLE);
		mainLayout = findViewById(R.id.scroll_v);
		ivThumb = (ImageView) findViewById(R.id.thumb);
		tvTitle = (TextView) findViewById(R.id.title);
		tvSource = (TextView) findViewById(R.id.source);
		tvEndtime = (TextView) findViewById(R.id.time);
		btnGetPrize = (TextView) findViewById(R.id.getAward);
		noAddress = findViewById(R.id.noAddress);
		hasAddress = findViewById(R.id.hasAwardAddress);
		tvName = (TextView) findViewById(R.id.name);
		tvMobile = (TextView) findViewById(R.id.mobile);
		tvAddress = (TextView) findViewById(R.id.address);
		due = findViewById(R.id.tv_guoqi);
		ivNote = (ImageView) findViewById(R.id.getSuccess);
		infoView = findViewById(R.id.info);
		// All four views go to onClick, which tells them apart by view id.
		noAddress.setOnClickListener(this);
		hasAddress.setOnClickListener(this);
		btnGetPrize.setOnClickListener(this);
		infoView.setOnClickListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Receives the address chosen in the address list; the full address written last replaces
		// the short address text.
		if (intent != null && intent.getSerializableExtra("address") != null) {
			userAddress = (UserAddress) intent.getSerializableExtra("address");
			if (userAddress != null) {
				noAddress.setVisibility(View.GONE);
				hasAddress.setVisibility(View.VISIBLE);
				tvAddress.setText(userAddress.getAddress());
				tvName.setText(userAddress.getName());
				tvMobile.setText(userAddress.getMobile());
				tvAddress.setText(userAddress.getFull_address());
			}
		}
	}

	@Override
	public void initData() {
		// getExtras can be null, in which case the ids stay null and isExchange stays false.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fa_id = bundle.getString("fa_id");
			fre_id = bundle.getString("fre_id");
			isExchange = bundle.getBoolean("isExchange");
		}
		// The detail and address requests run in parallel, and their callbacks may arrive in
		// either order.
		getPrizeDetail();
		if (isExchange) {
			header.headTitleTv.setText("兑换奖品");
			findViewById(R.id.t1).setVisibility(View.INVISIBLE);
			getAddress();
			btnGetPrize.setText("兑换奖品");
			btnGetPrize.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Also called again after a successful claim so the page redraws in its claimed state.
	 */
	private void getPrizeDetail() {
		HttpController.getInstance().getPrizeDetail(fa_id, fre_id,
				new ObjectCallback<SingleResult<PrizeStruct>>() {
					@Override
					public void onError(Call call, Exception e) {
						AppTool.tsMsg(mContext, "网络连接异常");
					}

					@Override
					public void onResponse(SingleResult<PrizeStruct> response) {
						if (response != null) {
							// A code of 0 means success; any other code shows the server's message
							// and keeps the loading view.
							if (response.getCode() == 0) {
								loadingView.setVisibility(View.GONE);
								mainLayout.setVisibility(View.VISIBLE);
								prizeStruct = response.getData();
								tvTitle.setText(prizeStruct.getFa_title());
								tvSource.setText(prizeStruct.getFre_time());
								tvEndtime.setText(prizeStruct
										.getFa_exchange_end_time());
								ImageLoader.getInstance().displayImage(
										prizeStruct.getFa_pic_small(), ivThumb,
										CustomApplication.optionsGoods);
								// In exchange mode only the shared header fields are filled here,
								// because initData already started the address lookup.
								if (!isExchange) {

									// 1:领取，0：不领取

									String isGet = prizeStruct.getFre_ifget();
									String overdue = prizeStruct.getOverdue();

									// Fre_ifget "0" with overdue "0" shows the button and loads
									// the default address. Fre_ifget "0" with any other overdue
									// value shows the missed image. Any other fre_ifget value,
									// null included, is treated as already claimed.
									if ("0".equals(isGet)) {
										// ifget = 0 and overdue = 0
										// 1.1.在领奖期内
										if ("0".equals(overdue)) {
											btnGetPrize
													.setVisibility(View.VISIBLE);
											getAddress();
										} else {
											// ifget = 0, overdue =1
											// 1.2 已经过了领奖期
											hasAddress.setVisibility(View.GONE);
											due.setVisibility(View.GONE);
											ivNote.setImageResource(R.drawable.cf_pic_miss);
											ivNote.setVisibility(View.VISIBLE);
											findViewById(
													R.id.iv_address_flag)
													.setVisibility(View.GONE);
										}
									} else {
										// ifget = 1,
										// 2.已领取
										ivNote.setVisibility(View.VISIBLE);
										// A claimed prize shows the recipient stored on the prize
										// record rather than a user address.
										tvName.setText(prizeStruct.getName());
										tvMobile.setText(prizeStruct
												.getFu_mobile());
										tvAddress.setText(prizeStruct
												.getAddress());
										btnGetPrize.setVisibility(View.GONE);
										findViewById(R.id.right)
												.setVisibility(View.GONE);
										// Removing the listeners stops the address of a claimed
										// prize from being changed.
										noAddress.setOnClickListener(null);
										hasAddress.setOnClickListener(null);
										due.setVisibility(View.GONE);
									}
								}
							} else {
								AppTool.tsMsg(mContext, response.getMessage());
							}
						}
					}
				});
	}

	// 获取默认地址
	private void getAddress() {
		// result[0] is cast to a list of addresses, and the loop keeps the first one marked
		// default. onError does nothing, so the address area keeps its layout state.
		new RequestDataTask(new NetCallBack() {

			@Override
			public void onSuccess(Object result[]) {
				if (ObjTool.isNotNull(result)) {
					ListResult<UserAddress> oResult = (ListResult<UserAddress>) result[0];
					List<UserAddress> datas = oResult.getData();
					if (ObjTool.isNotNull(datas)) {
						for (UserAddress address : datas) {
							if (address.isIs_default()) {
								tvName.setText(address.getName());
								tvMobile.setText(address.getMobile());
								tvAddress.setText(address.getFull_address());
								isHasDefault = true;
								userAddress = address;
								break;
							}
						}
						// With addresses but none marked default, the prompt to add an address is
						// shown instead of the address block.
						if (!isHasDefault) {
							noAddress.setVisibility(View.VISIBLE);
							hasAddress.setVisibility(View.GONE);
						}
					} else {
						noAddress.setVisibility(View.VISIBLE);
						hasAddress.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onError(Object error[]) {

			}
		}).execute(ServerPath.USER_ADDRESS_GET_LIST, new AddressListReq("app",
				UserUtil.getOpAuth()));
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info:
			Bundle b = new Bundle();
			b.putSerializable("data", prizeStruct);
			TranTool.toAct(mContext, AwardDeatailActivity.class, b);
			break;
		case R.id.noAddress:
		case R.id.hasAwardAddress:
			Bundle bundle = new Bundle();
			// The address list receives this activity's simple class name under the key
			// formeActivity.
			bundle.putString("formeActivity", getClass().getSimpleName());
			TranTool.toAct(mContext, AddressListActivity.class, bundle);
			break;
		case R.id.getAward:
			// prizeStruct is null until the detail loads, so taps before then do nothing.
			if (ObjTool.isNotNull(prizeStruct)) {

				if (isExchange) {
					// A fa_exchange value of "0" marks the prize as not exchangeable.
					if ("0".equals(prizeStruct.getFa_exchange())) {
						AppTool.tsMsg(mContext, "该奖品不允许兑换或不满足兑换条件！");
						return;
					}
					// fa_gold must hold a decimal integer. For example, a cost of 500 against a
					// balance of 300 shows the not-enough-points message.
					long fagold = Long.parseLong(prizeStruct.getFa_gold());
					if (UserUtil.getUserGold() < fagold) {
						AppTool.tsMsg(mContext, "积分不足");
						return;
					}
				}

				if (!ObjTool.isNotNull(userAddress)) {
					AppTool.tlMsg(mContext, "请先填写收货地址！");
					return;
				}
				// Builds the dialog text: the title, a blank line, then name, mobile and full
				// address on separate lines.
				StringBuilder sb = new StringBuilder();
				sb.append(prizeStruct.getFa_title()).append("\n").append("\n")
						.append("收件人姓名：").append("" + userAddress.getName())
						.append("\n").append("手机号码：")
						.append("" + userAddress.getMobile()).append("\n")
						.append("收货地址：").append(userAddress.getFull_address());
				// 提示框
				dialog = new SureSubmitDialog(mContext, R.style.MyDialog,
						myListener, "确认信息", sb.toString(), Gravity.START);

				// The listener is given both to the constructor and here; either way it is
				// myListener.
				dialog.SetListener(myListener);
				dialog.show();
			}
			break;
		}
	}

	/**
	 * Handles the dialog buttons and checks prizeStruct and userAddress again before sending
	 * anything.
	 */
	SureSubmitDialog.MySWOnclickListener myListener = new SureSubmitDialog.MySWOnclickListener() {

		@SuppressWarnings("rawtypes")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_ok:
				if (!ObjTool.isNotNull(prizeStruct)) {
					AppTool.tlMsg(mContext, "详情对象不存在");
					return;
				}

				if (!ObjTool.isNotNull(userAddress)) {
					AppTool.tlMsg(mContext, "请选择收货地址");
					return;
				}
				if (isExchange) {
					// 兑换礼品操作
					HttpController.getInstance().exchangePrize(userAddress,
							prizeStruct, new ObjectCallback<SingleResult<Commodity>>() {
								@Override
								public void onError(Call call, Exception e) {
									AppTool.tsMsg(mContext, "网络连接异常");
								}

								@Override
								public void onResponse(SingleResult<Commodity> response) {
									if (response != null) {
										AppTool.tsMsg(mContext, response.getMessage());
										if (response.getCode() == 0) {
											// A successful exchange stores the new balance
											// returned by the server and closes the page.
											long gold = response.getData().getNow_gold();
											UserUtil.updateUserGold(gold);
											finish();
										}
									}
								}
							});
				} else {
					// 领奖操作
					HttpController.getInstance().commitPrizeInfo(userAddress,
							prizeStruct, new ObjectCallback<SingleResult<String>>() {
								@Override
								public void onError(Call call, Exception e) {
									AppTool.tsMsg(mContext, "网络连接异常");
								}

								@Override
								public void onResponse(SingleResult<String> response) {
									if (response != null) {
										AppTool.tsMsg(mContext, response.getMessage());
										if (response.getCode() == 0) {
											// After a successful claim the detail is reloaded, and
											// a broadcast with action com.zgtv.app.prize and isGet
											// true is sent for listeners that refresh the list.
											getPrizeDetail();
											// 通知列表更新
											Intent intent = new Intent();
											intent.putExtra("isGet", true);
											intent.setAction("com.zgtv.app.prize");
											sendBroadcast(intent);
										}
									}
								}
							});
				}

				// The dialog closes as soon as the request is sent, without waiting for the
				// response.
				dialog.dismiss();
				break;
			case R.id.button_cancle:
				dialog.dismiss();
				break;
			default:
				break;
			}

		}
	};

}
