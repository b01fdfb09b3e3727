/*
 * Lists the locally saved watch history from SpWatchHisUtil in a ListView. A tap opens the entry
 * through AppUtil.conSwitchNew, and a long press asks before deleting that one entry. The header's
 * right button appears only when there are entries and asks before clearing them all. conList and
 * conListAdapter are shared by these handlers, and freshData rebuilds the list, the adapter and
 * the item listeners each time it runs.
 */
package com.jalrirex.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.adapter.ConListAdapter;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.sp.SpWatchHisUtil;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.ArrayList;

public class UserWatchHisActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_only_conlist);
        init();
    }

    private void init(){
        mContext = this;
        pageName = getResources().getString(R.string.UserWatchHisActivity);
        initHeader();
        initView();
        initData();
    }

    ListView conListView;
    @Override
    public void initView() {
        conListView = (ListView) findViewById(R.id.con_listview);
    }

    @Override
    public void initData() {
        header.headTitleTv.setText("观看历史");
        // The left header view closes the screen through clickListener, which matches it by the id
        // headLeft.
        header.headLeftTv.setOnClickListener(clickListener);
        freshData();
    }

    @Override
    public void onClick(View v) {

    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.headLeft:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    ArrayList<ContentStruct> conList = null;
    ConListAdapter conListAdapter;

    private void showClearBtn(){
        if(ObjTool.isNotNull(conList)){
            // The right header view becomes the clear-all button, opening the confirmation in
            // showOpenDlg.
            header.headRightTv.setText("清空");
            header.headRightTv.setVisibility(View.VISIBLE);
            header.headRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOpenDlg();
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the header's right slot laid out when there is
            // nothing to clear.
            header.headRightTv.setVisibility(View.INVISIBLE);
        }
    }

    void freshData(){
        // Re-reads the whole history on each call and replaces conList; the listeners read the
        // field, so they see the newest list.
        conList = SpWatchHisUtil.getLatestWatchlist();
        if(ObjTool.isNotNull(conList)){
            showClearBtn();
            conListAdapter = new ConListAdapter(conList,mContext);
            conListView.setAdapter(conListAdapter);
            conListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // pos indexes conList, and this page's name is passed along with the tapped
                    // entry.
                    AppUtil.conSwitchNew(mContext,conList.get(pos),getResources().getString(R.string.UserWatchHisActivity),"", "zigong");
                }
            });
            conListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Copied into a final local so the dialog's button listener can use it after
                    // this method returns.
                    final int deletePos = pos;
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除此条记录?");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    deleteVideo(deletePos);
                                }
                            }
                    );
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            }
                    );
                    builder.show();
                    // Returning true reports the long press as consumed.
                    return true;
                }
            });
        }else{
            // An empty history only shows a toast, and the list view keeps whatever adapter it
            // already had.
            AppTool.tsMsg(mContext,"无数据...");
        }
    }

    private void deleteVideo(int pos) {
        ContentStruct vs = conList.get(pos);
        // Removes the entry from the saved store by value, then from the in-memory list by
        // position, then notifies the adapter so the view matches the data.
        SpWatchHisUtil.deleteLatestWatch(vs);
        conList.remove(pos);
        conListAdapter.notifyDataSetChanged();
    }

    /**
     * 清空播放历史
     */
    public void showOpenDlg(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder
				.setIcon(R.drawable.info_ico)
				.setTitle("确定清空历史?");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                // Clears the store and the list and notifies the adapter, then freshData reloads
                // from the now-empty store.
                SpWatchHisUtil.clearLatestWatch();
                conList.clear();
                conListAdapter.notifyDataSetChanged();
                freshData();
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
    }
}
