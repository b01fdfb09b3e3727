/*
 * Shows the exchange form for a physical prize passed in as an AwardStruct, lets the user confirm
 * delivery details and sends the exchange request. The award's fa_way picks one of two modes. With
 * express delivery the form loads the user's addresses, preselects one and lets the user change it
 * through the address screens. In any other mode it shows a phone field prefilled with the
 * logged-in user's mobile. Submit builds a summary for a SureSubmitDialog, whose OK button starts
 * ExchangePhysicalTask. On success the screen opens NXLQCGActivity and finishes itself.
 */
package com.jalrirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.ExchangePhysicalTask;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.AwardStruct;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.request.AddressListReq;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.dialog.SureSubmitDialog;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换奖品实物
 */
public class NXDHSWActivity extends BaseActivity implements  View.OnClickListener{
    private TextView textView_title_name = null;//奖品标题
    private TextView textview_price = null;//奖品价格
    private TextView textview_sorce = null;//奖品出处
    private TextView textView_date = null;//截止日期
    private Button submit = null;//提交按钮
    
    /**
     * Read from the intent in init before any view is filled; the screen texts, the confirmation
     * text, the request and the success bundle all read their fields from it.
     */
    private AwardStruct awardStruct = null;//奖品信息
    private SureSubmitDialog dialog = null;
    private LinearLayout linearLayout_realname= null;//实名信息
    private LinearLayout linearLayout_phone= null;//手机信息
    
    private TextView no_address =null;//收货地址为空，则显示
    private LinearLayout has_address = null;//显示用户信息
    private TextView user_name = null;
    private TextView user_phone = null;
    private TextView user_address = null;
    /**
     * The address request's result replaces this list wholesale rather than adding to it.
     */
    private List<UserAddress>  userAddressesList = new ArrayList<UserAddress>();
    /**
     * Named like its type. It starts as an empty object, so showAddress and the submit text can
     * read it before the address list arrives.
     */
    private UserAddress UserAddress =  new UserAddress();
    
    private EditText reg_phone = null;
    /**
     * Its label is set only when an exchange succeeds, then it is serialized into the action log.
     */
    private OnClickInfo onClickInfo = new OnClickInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nx_dusw_layout);
        init();
    }

    private void init(){
        pageName = getResources().getString(R.string.NXDHSWActivity);
        awardStruct = (AwardStruct)getIntent().getSerializableExtra("awardStruct");
        // With no award extra the screen closes at once, and the return keeps initHeader, initView
        // and initData from running, since initData dereferences awardStruct.
        if(awardStruct == null){
            finish();
            return;
        }
        mContext = this;
        pageName = getResources().getString(R.string.NXDHSWActivity);
        initHeader();
        initView();
        initData();
    }
    
    @Override
    public void initView() {
        this.textView_title_name = (TextView)this.findViewById(R.id.textView_title_name);
        this.textview_price = (TextView)this.findViewById(R.id.textview_price);
        this.textview_sorce = (TextView)this.findViewById(R.id.textview_sorce);
        this.textView_date = (TextView)this.findViewById(R.id.textView_date);
        this.submit = (Button)this.findViewById(R.id.submit);
        this.linearLayout_realname = (LinearLayout)this.findViewById(R.id.linearLayout_realname);
        this.linearLayout_phone = (LinearLayout)this.findViewById(R.id.linearLayout_phone);
        this.no_address = (TextView)this.findViewById(R.id.no_address);
        this.has_address = (LinearLayout)this.findViewById(R.id.has_address);
        this.user_name = (TextView)this.findViewById(R.id.user_name);
        this.user_phone = (TextView)this.findViewById(R.id.user_phone);
        this.user_address = (TextView)this.findViewById(R.id.user_address);
        this.reg_phone = (EditText)this.findViewById(R.id.reg_phone);
    }

    @Override
    public void initData() {
        header.headLeftTv.setVisibility(View.VISIBLE);
        header.headRightTv.setVisibility(View.INVISIBLE);
        header.headTitleTv.setText("兑换奖品");
        
        has_address.setOnClickListener(this);
        submit.setOnClickListener(this);
        no_address.setOnClickListener(this);
        
        this.textView_title_name.setText(awardStruct.fa_title);
        this.textview_price.setText("元");
        this.textview_sorce.setText(awardStruct.frig_way_info);
        this.textView_date.setText(awardStruct.frig_end_info);
        
        
        // Express delivery shows the recipient block and fetches addresses; any other fa_way shows
        // the editable phone field instead. The same string test is repeated at submit, on confirm
        // and on success, so each step picks the same data source.
        if("快递发货".equals(awardStruct.fa_way)){
        	linearLayout_realname.setVisibility(View.VISIBLE);
        	linearLayout_phone.setVisibility(View.GONE);
        	getUserAddress();
        }else{
        	linearLayout_realname.setVisibility(View.GONE);
        	linearLayout_phone.setVisibility(View.VISIBLE);
        	reg_phone.setText(UserUtil.user.getMobile());
        }
    }
    
    private void getUserAddress() {
        NetCallBack callBack = new  NetCallBack(){
            @Override
            public void onSuccess(Object... obj) {
                dismissProgressDialog();
                userAddressesList.clear();
                // With no result the list stays empty and neither address view changes visibility,
                // so the layout's defaults remain.
                if(ObjTool.isNotNull(obj)){
                    ListResult<UserAddress> oResult = (ListResult<UserAddress>)obj[0];
                    userAddressesList = oResult.getData();//获取列表
                    
                    if(ObjTool.isNotNull(userAddressesList)){
                        no_address.setVisibility(View.GONE);
                        has_address.setVisibility(View.VISIBLE);
                        
                        //查找默认地址
                        UserAddress = userAddressesList.get(0);
                        // The first address is the fallback, and the loop takes the first entry
                        // flagged default. Example: [A, B default, C] selects B; [A, C] with no
                        // default selects A.
                        for(UserAddress ua:userAddressesList){
                            if(ua.isIs_default()){
                                UserAddress = ua;
                                break;
                            }
                        }
                        showAddress();
                    }
                    else{
                        no_address.setVisibility(View.VISIBLE);  
                        has_address.setVisibility(View.GONE);
                    }
                }
            }
            
            @Override
            public void onError(Object... obj) {
                dismissProgressDialog(); 
                // Appending an empty string turns a null message into the text "null" rather than
                // passing null to the toast.
                ObjResult oResult=(ObjResult)obj[0];
                AppTool.tlMsg(mContext,oResult.getMessage()+"");
            }
        };
        // The request carries "app" and the current op auth; the result comes back through
        // callBack above.
        AddressListReq req = new AddressListReq("app",UserUtil.getOpAuth());
        RequestDataTask addressList = new RequestDataTask(callBack);
        addressList.execute(ServerPath.USER_ADDRESS_GET_LIST,req);
    }
    /**
     * Reads the UserAddress field as it stands, so every caller assigns that field first.
     */
    private void showAddress() {
        user_address.setText(UserAddress.getAddress());
        user_phone.setText(UserAddress.getMobile());
        user_name.setText(UserAddress.getName());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying an "address" extra replaces the selection and switches to the
        // filled address view; other new intents leave the form unchanged.
        if(ObjTool.isNotNull(intent.getSerializableExtra("address"))){
        	UserAddress = (UserAddress) intent.getSerializableExtra("address");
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
            // A tap on the empty-address text opens AddAddressActivity, and a tap on a shown
            // address opens AddressListActivity; both pass formeActivity set to this class's name.
            case R.id.no_address:
            	/*没有收货地址*/
				Bundle b = new Bundle();
				b.putString("formeActivity", "NXDHSWActivity");
                TranTool.toActClearTop(mContext, AddAddressActivity.class, b);
                break;
            case R.id.has_address:
            	/*有收货地址*/
            	Bundle b1 = new Bundle();
            	b1.putString("formeActivity", "NXDHSWActivity");
                TranTool.toActClearTop(mContext, AddressListActivity.class, b1);
                break;
            case R.id.submit:
            	// Nothing is sent here; the text only summarizes the order for the dialog. Express
            	// mode lists the selected address's name, mobile and address, while other modes
            	// list just the typed phone. The dialog routes its buttons to listener3.
            	StringBuilder sb = new StringBuilder();
            	if("快递发货".equals(awardStruct.fa_way)){
            		sb.append(awardStruct.fa_title).append("\n")
					  .append("奖品来源：").append(awardStruct.frig_way_info).append("\n")
					  .append("收件人姓名：").append(UserAddress.getName()).append("\n")
					  .append("手机号：").append(UserAddress.getMobile()).append("\n")
					  .append("收货地址：").append(UserAddress.getAddress());
            	}else{
            		sb.append(awardStruct.fa_title).append("\n")
					  .append("奖品来源：").append(awardStruct.frig_way_info).append("\n")
					  .append("手机号：").append(reg_phone.getText()+"");
            	}
            	dialog = new SureSubmitDialog(mContext, R.style.MyDialog
                        ,listener3,"确认订单",sb.toString(),3);
				dialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Handles the confirmation dialog: OK sends the exchange, and cancel only closes the dialog.
     */
    SureSubmitDialog.MySWOnclickListener listener3 = new SureSubmitDialog.MySWOnclickListener(){
        public void onClick(View v) {
              switch (v.getId()) {
              case R.id.button_ok:
                  //提交
                  showProgressDialog();
                  // In non-express mode uoid stays "0" and the phone is the typed one. In express
                  // mode both come from the selected address. Argument order is op auth, phone,
                  // fa_id, frig_id, uoid.
                  String uoid = "0";
                  String phone = reg_phone.getText()+"";
                  if("快递发货".equals(awardStruct.fa_way)){
                  	uoid = UserAddress.getId();
                      phone = UserAddress.getMobile();
                  }
                  new ExchangePhysicalTask(new ExchangePhCallBack()).execute(UserUtil.getOpAuth(),phone,awardStruct.fa_id,awardStruct.frig_id,uoid);
                  // The confirmation closes right after the task starts; the progress dialog stays
                  // until ExchangePhCallBack runs.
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
      /**
       * Both paths close the progress dialog first; errors show obj[0] converted to text.
       */
      class ExchangePhCallBack implements NetCallBack{

          @Override
          public void onError(Object... obj) {
              dismissProgressDialog();
              AppTool.tlMsg(mContext,obj[0]+"");
          }

          @Override
          public void onSuccess(Object... obj) {
              dismissProgressDialog();
              // Logs a btn_click action for this page. It then hands NXLQCGActivity the award's
              // title, source, id and small image, plus the phone chosen by the same rule as the
              // request, and the address only for express delivery. finish() removes the form from
              // the back stack.
              onClickInfo.setLabel("收取");
              MATool.getInstance().sendActionLog(mContext, pageName, "btn_click",JSONHelper.toJSON(onClickInfo));
              Bundle bundle = new Bundle();
              bundle.putString("name", awardStruct.fa_title);
              bundle.putString("sorce", awardStruct.frig_way_info);
              bundle.putString("phoneNum", "快递发货".equals(awardStruct.fa_way) ? UserAddress.getMobile() : reg_phone.getText()+"");
              bundle.putString("id", awardStruct.fa_id);
              bundle.putString("imageUrl", awardStruct.fa_pic_small);
              if("快递发货".equals(awardStruct.fa_way)){
                  bundle.putString("address",UserAddress.getAddress());
              }
              TranTool.toAct(mContext, NXLQCGActivity.class, bundle);
              finish();
          }
           
      }
}
