/*
 * Runs an account lookup for the query type given in the intent's "type" extra. initData titles
 * the screen after the type and pre-fills the account last saved for that type through SpBmUtil.
 * Tapping confirm runs check, which also copies the edit text into account, and then search logs
 * the tap and starts BmQueryTask. The callback saves the returned account under the type. When the
 * result's num is nonzero, it opens NXPeopleResultActivity with the result and the incoming menu
 * and closes this screen.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.async.BmQueryTask;
import com.jalrirex.model.Block;
import com.jalrirex.model.BmResultStruct;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.util.sp.SpBmUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

/**
 * 查询页面
 */
public class NXPeopleQueryActivity extends BaseActivity {
    EditText accountEdit;
    Button confirmBtn;
    /**
     * A null or empty type blocks every query, both at start and in check.
     */
    String type = "";
    String account = "";
    private OnClickInfo onClickInfo = new OnClickInfo();
    /**
     * Read from the intent in init and passed unchanged to the result screen.
     */
    private Block.MenusEntity menu = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_people_query);
        init();
    }

    private void init() {
        mContext = this;
        pageName = getResources().getString(R.string.NXPeopleQueryActivity);
        menu = (Block.MenusEntity) getIntent().getSerializableExtra("menu");
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        accountEdit = (EditText) findViewById(R.id.num_edit);
    }

    @Override
    public void initData() {
        // Without a type the screen shows a toast, but the confirm listener is still attached;
        // check then rejects every tap.
        type = getIntent().getStringExtra("type");
        if (ObjTool.isNotNull(type)) {
            header.headTitleTv.setText(type + "查询");
            account = SpBmUtil.get(type);
            if (ObjTool.isNotNull(account)) {
                accountEdit.setText(account);
            }
        } else {
            AppTool.tsMsg(mContext, "查询条件不足,无法查询");
        }
        confirmBtn.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View arg0) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn:
                    // check returns null when the input is valid, or a message to show otherwise.
                    String errorMsg = check();
                    if (ObjTool.isNotNull(errorMsg)) {
                        AppTool.tsMsg(mContext, errorMsg);
                    } else {
                        search();
                    }
                    break;
                default:

                    break;
            }
        }
    };

    private void search() {
        onClickInfo.setLabel(type + "查询");
        MATool.getInstance().sendActionLog(mContext, pageName, "btn_click", JSONHelper.toJSON(onClickInfo));
        showProgressDialog();
        // account holds the value copied by check, so search must follow check.
        new BmQueryTask(callBack).execute(account, type);
    }

    /**
     * 查询的回调
     */
    NetCallBack callBack = new NetCallBack() {

        @Override
        public void onSuccess(Object... obj) {
            dismissProgressDialog();
            // If obj is null, the dialog closes and nothing else happens.
            if (ObjTool.isNotNull(obj)) {
                BmResultStruct data = (BmResultStruct) obj[0];
                if (ObjTool.isNotNull(data)) {
                    // The returned account is saved before num is tested, so it is remembered and
                    // pre-filled next time even when num is 0.
                    SpBmUtil.save(type, data.account);
                    // A num of 0 keeps the user on this screen and shows the server message.
                    if (data.num != 0) {
                        Bundle b = new Bundle();
                        b.putSerializable("data", data);
                        b.putSerializable("menu", menu);
                        TranTool.toAct(mContext, NXPeopleResultActivity.class, b);
                        // Closes the query screen so that going back from the result skips it.
                        finish();
                    } else {
                        AppTool.tsMsg(mContext, data.message + "");
                    }
                } else {
                    AppTool.tsMsg(mContext, "查询失败");
                }
            }
        }

        @Override
        public void onError(Object... obj) {
            dismissProgressDialog();
            AppTool.tsMsg(mContext, obj[0] + "");
        }
    };

    /**
     * 校验数据有效性
     */
    private String check() {
        // type is checked before account, so a missing type takes priority over an empty account.
        String msg = null;
        account = accountEdit.getText().toString();
        if (!ObjTool.isNotNull(type)) {
            msg = "查询条件不足,无法查询";
        } else if (!ObjTool.isNotNull(account)) {
            msg = "账号不能为空";
        }
        return msg;
    }

}
