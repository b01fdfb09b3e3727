/*
 * Shows the message of the BmResultStruct passed in the "data" intent extra. The confirm button is
 * made visible only when num is nonzero. If the extra is missing, the screen shows a "query
 * failed" toast and closes.
 */
package com.jalrirex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.BmResultStruct;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

/**
 * 查询结果页面
 */
public class NXPeopleResultActivity extends BaseActivity {
    TextView msgTv;
    Button confirmBtn;
    /**
     * Read from the intent in initData; the query screen sends it only when num is nonzero.
     */
    BmResultStruct data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_people_result);
        init();
    }

    private void init() {
        mContext = this;
        pageName = getResources().getString(R.string.NXPeopleResultActivity);
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        msgTv = (TextView) findViewById(R.id.msg_tv);
    }

    @Override
    public void initData() {
        header.headTitleTv.setText("查询结果");
        data = (BmResultStruct) getIntent().getSerializableExtra("data");
        if (ObjTool.isNotNull(data)) {
            msgTv.setText(data.message + "");
            // When num is 0, the button keeps the visibility set in the layout, and no listener is
            // attached.
            if (data.num != 0) {
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setOnClickListener(clickListener);
            }
        } else {
            AppTool.tsMsg(mContext, "查询失败");
            // finish is called straight after the toast, so the user only sees the toast before
            // returning to the previous screen.
            finish();
        }

    }

    @Override
    public void onClick(View arg0) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn:
                    break;
                default:

                    break;
            }
        }
    };

}
