package com.jalrirex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.model.YueStruct;
import com.jalrirex.util.sp.SpYueUtil;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约：列出SpYueUtil中保存的节目预约，长按取消一条
 */
public class UserYueActivity extends BaseActivity {

    ListView conListView;
    ArrayList<YueStruct> yueList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_only_conlist);
        mContext = this;
        pageName = "我的预约";
        initHeader();
        initView();
        initData();
    }

    @Override
    public void initView() {
        conListView = (ListView) findViewById(R.id.con_listview);
    }

    @Override
    public void initData() {
        header.headTitleTv.setText("我的预约");
        freshData();
    }

    @Override
    public void onClick(View v) {

    }

    void freshData() {
        yueList = SpYueUtil.getYuelist();
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (YueStruct yue : yueList) {
            Map<String, String> row = new HashMap<String, String>();
            row.put("name", yue.pdName.trim());
            row.put("time", yue.time.trim() + "  " + yue.catName.trim());
            rows.add(row);
        }
        conListView.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
        conListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                final int deletePos = pos;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("是否取消此预约?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SpYueUtil.deleteYue(yueList.get(deletePos));
                        freshData();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                return true;
            }
        });
        if (!ObjTool.isNotNull(yueList)) {
            AppTool.tsMsg(mContext, "暂无预约");
        }
    }
}
