/*
 * Lets the user pick a quantity of one commodity, which is passed in as a serializable extra, see
 * the price in oranges, choose how it reaches them and confirm the exchange. For express delivery
 * ("快递发货") it loads the user's address list from the server and shows one address. For any other
 * delivery way it shows an editable phone number prefilled from the logged-in user. Submit builds
 * a confirmation text for SureSubmitDialog, and its OK button starts ExchangeTask.
 * ExchangeCallBack logs the outcome and, on success, opens NXDHCGActivity with the order details
 * and closes this page.
 */
package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.ExchangeTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Commodity;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressListReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.protollib.model.GameExchange;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.SureSubmitDialog;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换礼品页面
 */
public class NXDHLPActivity extends BaseActivity {

	/**商品信息 */
	private TextView textView_title_name = null;
	private TextView textview_unit_price = null;
	private Button button_minus = null;
	private Button button_add = null;
	private EditText editor_count = null;
	private TextView textView_total_price = null;
	private TextView get_way = null;
	private TextView last_time = null;

	/** 兑换 */
	private Button submit = null;

	/** 商品对象  */
	private Commodity commodity = null;

	/** 兑换提醒弹出框 */
	private SureSubmitDialog dialog = null;

	/** 真实姓名 */
	private LinearLayout linearLayout_realname = null;
	/** 手机号码 */
	private LinearLayout linearLayout_phone = null;


	/** 没有收货地址  */
	private TextView no_address = null;
	/** 有收货地址  */
	private LinearLayout has_address = null;

	/** 用户姓名  */
	private TextView user_name = null;
	/** 用户手机号码  */
	private TextView user_phone = null;
	/** 用户收货地址  */
	private TextView user_address = null;


	private List<UserAddress> userAddressesList = new ArrayList<UserAddress>();

	/**
	 * Holds the address used for express orders: the default or first entry from the server list,
	 * or one delivered through onNewIntent. Its id is sent as the order's address id. The field
	 * has the same name as its type, so UserAddress.x in an expression refers to this field.
	 */
	private UserAddress UserAddress = new UserAddress();
	private EditText reg_phone = null;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nx_dhlp_layout);
		init();
	}

	/**
	 * 初始化变量
	 */
	private void init() {
		pageName = getResources().getString(R.string.NXDHLPActivity);
		commodity = (Commodity)getIntent().getSerializableExtra("commodity");
		if (commodity == null) {
			this.finish(); // 商品不能为空，空则返回上一页
			return;
		}
		mContext = this;
		pageName = getResources().getString(R.string.NXDHLPActivity);
		initHeader();
		initView();
		initData();
	}

	@Override
	public void initView() {
		textView_title_name = (TextView) findViewById(R.id.textView_title_name);
		textview_unit_price=(TextView)findViewById(R.id.textview_unit_price);
		button_minus =(Button)findViewById(R.id.button_minus);
		button_add =(Button)findViewById(R.id.button_add);
		editor_count =(EditText)findViewById(R.id.editor_count);
		textView_total_price =(TextView)findViewById(R.id.textView_total_price);
		get_way =(TextView)findViewById(R.id.get_way);
		last_time=(TextView)findViewById(R.id.last_time);
		submit = (Button) findViewById(R.id.submit);
		linearLayout_realname =(LinearLayout)findViewById(R.id.linearLayout_realname);
		linearLayout_phone =(LinearLayout)findViewById(R.id.linearLayout_phone);
		no_address = (TextView)findViewById(R.id.no_address);
		has_address =(LinearLayout)findViewById(R.id.has_address);
		user_name = (TextView)findViewById(R.id.user_name);
		user_phone =(TextView)findViewById(R.id.user_phone);
		user_address=(TextView)findViewById(R.id.user_address);
		reg_phone=(EditText)findViewById(R.id.reg_phone);
	}

	@Override
	public void initData() {
		header.headLeftTv.setVisibility(View.VISIBLE);
		header.headRightTv.setVisibility(View.INVISIBLE);
		header.headTitleTv.setText("兑换奖品");

		editor_count.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the total on every edit, whether typed or set by the +/- buttons. For
				// example, fa_gold 20 and count text "3" shows 60.
				textView_total_price.setText(""+(commodity.fa_gold * StringTool.strIntoInt(""+editor_count.getText())));
			}
		});
		submit.setOnClickListener(this);
		button_add.setOnClickListener(this);
		button_minus.setOnClickListener(this);
		no_address.setOnClickListener(this);
		has_address.setOnClickListener(this);


		get_way.setText(commodity.fa_way);
		textView_title_name.setText(commodity.fa_title);
		// Only the unit price number is coloured red, through an HTML font tag, followed by the
		// plain text 个橙子.
		textview_unit_price.setText(Html.fromHtml("<font color=\"#e74946\" >"+commodity.fa_gold+"</font>个橙子"));
		// The total starts as one unit price. The watcher replaces it on the first change to the
		// count field.
		textView_total_price.setText(""+commodity.fa_gold);

		// The delivery way decides the form: express shows the recipient block and loads
		// addresses, and any other value shows the phone field. The same string test is repeated
		// at submit, at confirmation and in the callback.
		if("快递发货".equals(commodity.fa_way)){
			linearLayout_realname.setVisibility(View.VISIBLE);
			linearLayout_phone.setVisibility(View.GONE);

			// Addresses are fetched asynchronously, and the address views are only updated in the
			// callback.
			getUserAddress();

		}else{
			linearLayout_realname.setVisibility(View.GONE);
			linearLayout_phone.setVisibility(View.VISIBLE);
			reg_phone.setText(UserUtil.user.getMobile());
		}


		last_time.setText("兑换有效期至： "+commodity.fa_end_time);

	}
	
	private void getUserAddress(){
		new RequestDataTask(new NetCallBack() {
			@Override
			public void onSuccess(Object... obj) {
				dismissProgressDialog();
				// The list is cleared and then replaced with the server's list, so no earlier
				// result remains. When obj fails ObjTool.isNotNull, neither address view changes
				// visibility.
				userAddressesList.clear();
				if(ObjTool.isNotNull(obj)){
					ListResult<UserAddress> oResult = (ListResult<UserAddress>)obj[0];
					userAddressesList=oResult.getData();
					if(ObjTool.isNotNull(userAddressesList)){
						
						no_address.setVisibility(View.GONE);
						has_address.setVisibility(View.VISIBLE);
						// The first address flagged default wins. If none is flagged, the first
						// address in the list is shown.
						UserAddress = userAddressesList.get(0);
						for (UserAddress ua : userAddressesList) {
							if(ua.isIs_default()){
								UserAddress = ua;
								break;
							}
						}
						showAddress();
					}else{
						no_address.setVisibility(View.VISIBLE);
						has_address.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void onError(Object... obj) {
				dismissProgressDialog();
				// The error payload is cast to ObjResult, and its message is shown as a toast.
				ObjResult oResult = (ObjResult) obj[0];
				AppTool.tlMsg(mContext, oResult.getMessage() + "");
			}
		}).execute(ServerPath.USER_ADDRESS_GET_LIST, new AddressListReq("app",UserUtil.getOpAuth()));
		
	}

	private void showAddress() {
		user_address.setText(UserAddress.getAddress());
		user_phone.setText(UserAddress.getMobile());
		user_name.setText(UserAddress.getName());
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An address chosen on another page arrives as the "address" extra. It replaces the
		// selected address and switches to the has-address view. An intent without that extra
		// leaves the form unchanged.
		if(ObjTool.isNotNull(intent.getSerializableExtra("address"))){
			UserAddress = (UserAddress)intent.getSerializableExtra("address");
			no_address.setVisibility(View.GONE);
			has_address.setVisibility(View.VISIBLE);
			showAddress();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_minus: {
			int j = StringTool.strIntoInt(""+editor_count.getText());
			// Decrements only while the count is above 0, so 0 stays 0. For example, count 3 with
			// fa_gold 20 becomes 2 with a total of 40.
			if(j > 0){
				j=j-1;
				editor_count.setText(""+j);
				textView_total_price.setText(""+(commodity.fa_gold*j));
			}
			
			break;
		}
		case R.id.button_add: {
			int i = StringTool.strIntoInt(""+editor_count.getText());
			// For example, count 2 becomes 3 and the total becomes 3 × fa_gold. The watcher then
			// writes the same total again.
			i=i+1;
			editor_count.setText(""+i);
			textView_total_price.setText(""+(commodity.fa_gold*i));
			break;
		}

		case R.id.no_address: {
			Bundle bundle = new Bundle();
			// Both address entries pass "formeActivity" set to this class name. With no address
			// yet, AddAddressActivity opens; with an address shown, AddressListActivity opens.
			bundle.putString("formeActivity", "NXDHLPActivity");
			TranTool.toActClearTop(mContext, AddAddressActivity.class,bundle);
			break;
		}
		
		case R.id.has_address: {
			Bundle bundle = new Bundle();
			bundle.putString("formeActivity", "NXDHLPActivity");
			TranTool.toActClearTop(mContext, AddressListActivity.class ,bundle);
			break;
		}

		case R.id.submit: {
			// The confirmation text is built from what is on screen: the count text, plus the
			// recipient fields for express or reg_phone otherwise. The total uses the same product
			// as the watcher, so fa_gold 20 and count 2 shows 总价：40橙子.
			StringBuilder sb = new StringBuilder();
			if("快递发货".equals(commodity.fa_way)){
				sb.append(commodity.fa_title).append("\n")
				.append("单价：").append(commodity.fa_gold).append("橙子")
				.append("\n").append("数量：").append(editor_count.getText())
				.append("\n").append("总价：").append((commodity.fa_gold*StringTool.strIntoInt(""+editor_count.getText())))
				.append("橙子").append("\n")
				.append("收件人姓名：").append(""+user_name.getText())
				.append("\n").append("手机号码：").append(""+user_phone.getText())
				.append("\n").append("收货地址：").append(""+user_address.getText());
			}else{
				sb.append(commodity.fa_title).append("\n\n")
				.append("单价：").append(commodity.fa_gold).append("橙子")
				.append("\n\n").append("兑换数量：").append(editor_count.getText())
				.append("\n\n").append("总价：").append((commodity.fa_gold*StringTool.strIntoInt(""+editor_count.getText())))
				.append("橙子").append("\n\n")
				.append("手机号码：").append(""+reg_phone.getText());
			}
			
			
			// myListener is passed to the constructor and set again through SetListener. Its OK
			// and cancel branches both dismiss this dialog.
			dialog = new SureSubmitDialog(mContext, R.style.MyDialog,myListener,"订单确认" ,sb.toString(),3);
			dialog.SetListener(myListener);
			dialog.show();
			break;
		}
		}
	}

	/**
	 * 用户确认兑换监听
	 * */
	SureSubmitDialog.MySWOnclickListener myListener = new SureSubmitDialog.MySWOnclickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// 兑换
			case R.id.button_ok:
				showProgressDialog();
				// Non-express orders send address id "0" and the edited phone. Express orders send
				// the selected address id and the phone shown for that address. Arguments go in
				// the order auth, phone, commodity id, count text, address id.
				String uoid="0";
				String phone = ""+reg_phone.getText();
				if("快递发货".equals(commodity.fa_way)){
					uoid=UserAddress.getId();
					phone = ""+user_phone.getText();
				}
				// The callback is created here, so its phone and uoid fields capture the values at
				// the moment of confirmation.
				new ExchangeTask(new ExchangeCallBack()).execute(UserUtil.getOpAuth(),
						phone , commodity.fa_id, "" + editor_count.getText(), 
						uoid);
				
				// The dialog closes right after the task starts, without waiting for the result.
				dialog.dismiss();
				break;
			// 取消兑换
			case R.id.button_cancle:
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * 兑换回调
	 */
	class ExchangeCallBack implements NetCallBack{
		/**
		 * These are captured when the callback is created at confirmation. Express orders take the
		 * address id and recipient phone that were sent; onError logs them as they are.
		 */
		String phone = "快递发货".equals(commodity.fa_way) ? ""+user_phone.getText() : ""+reg_phone.getText();
		String uoid = "快递发货".equals(commodity.fa_way) ? UserAddress.getId() : "";
		
		
		@Override
		public void onError(Object... obj) {
			dismissProgressDialog();
			// The error payload is shown in its string form and then logged with success flag "0".
			AppTool.tlMsg(mContext, ""+obj[0]);
			
			GameExchange gameExchange = new GameExchange();
			gameExchange.setChangenum(""+editor_count.getText());
			gameExchange.setIsSuccess("0");
			gameExchange.setItemid(commodity.fa_id);
			gameExchange.setMessage(""+obj[0]);
			gameExchange.setMobile(phone);
			gameExchange.setUserId(UserUtil.getUserId());
			gameExchange.setUoid(uoid);
			
			MATool.getInstance().sendActionLog(mContext, pageName, "game_exchange",
					JSONHelper.toJSON(gameExchange));
		}
		
		@Override
		public void onSuccess(Object... obj) {
			dismissProgressDialog();
			
			// For express orders, the logged address id and phone are re-read at success time from
			// the current selection and the recipient field.
			if("快递发货".equals(commodity.fa_way)){
				uoid=UserAddress.getId();
				phone = ""+user_phone.getText();
			}
			
			GameExchange gameExchange = new GameExchange();
			gameExchange.setChangenum(""+editor_count.getText());
			gameExchange.setIsSuccess("1");
			gameExchange.setItemid(commodity.fa_id);
			gameExchange.setMessage("兑换成功！");
			gameExchange.setMobile(phone);
			gameExchange.setUserId(UserUtil.getUserId());
			gameExchange.setUoid(uoid);
			
			MATool.getInstance().sendActionLog(mContext, pageName, "game_exchange",
					JSONHelper.toJSON(gameExchange));

			Bundle bundle = new Bundle();
			bundle.putString("name", commodity.fa_title);
			bundle.putString("num", ""+editor_count.getText());
			bundle.putString("id", commodity.fa_id);
			// Only the first picture URL is passed on, so getFapics must return at least one
			// element here. The success page uses it when sharing.
			bundle.putString("imageUrl", commodity.getFapics()[0]);
			// The price is sent already formatted. For example, fa_gold 20 and count 2 gives
			// "40橙子", and the success page shows it as is.
			bundle.putString("price", (commodity.fa_gold*StringTool.strIntoInt(""+editor_count.getText()))+"橙子");

			// Only express orders get an address extra. Without it, the success page hides its
			// address row.
			if("快递发货".equals(commodity.fa_way)){
				bundle.putString("address", UserAddress.getAddress());
			}

			TranTool.toAct(mContext, NXDHCGActivity.class, bundle);
			// finish closes this form once the success page has been started.
			finish();
		}
	}

}
