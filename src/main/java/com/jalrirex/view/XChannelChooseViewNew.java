/*
 * Shows two tappable channel lists, TV and FM, both built from the shared in-memory struct
 * MemoryTempData.tvFmStruct. On construction the panes are filled straight from memory when that
 * struct exists. Otherwise a cached file is parsed into it and shown, and then a network task
 * runs. A successful network result does not fill the lists itself: it re-reads and re-parses the
 * same cache file and refills the panes. A tapped row passes its TvInfo to the registered listener
 * when the user is logged in, and opens the login screen when not.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.adapter.TvListAdapter;
import com.jalrirex.async.TvFmListTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.MemoryTempData;
import com.jalrirex.model.TvFmStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.R;

/**
 * 频道选择性
 *
 */
public class XChannelChooseViewNew  extends BaseFrameLayout{

    /**
     * Prefix for the log lines written by the network callback.
     */
    private String tag="XChannelChooseView";

    RelativeLayout tvPane;
    RelativeLayout fmPane;
    NoScrollListView tvGv;
    NoScrollListView fmGv;
    /**
     * Adapters are recreated on every fillPane call, so they always wrap the struct's current
     * lists.
     */
    TvListAdapter tvAdapter;
    TvListAdapter fmAdapter;
    public LinearLayout tv_shake;
    public TextView tv_notice1;
    public TextView tv_notice2;
    /**
     * Item taps call this without a null check, so setPaneClickListener must run before a
     * logged-in user can tap a row.
     */
    OnChannelPaneClickListener paneClickListener;

    /**
     * All three constructors delegate to init, so inflation and wiring are the same however the
     * view is created.
     */
    public XChannelChooseViewNew(Context context) {
        super(context);
        init(context);
    }



    public XChannelChooseViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XChannelChooseViewNew(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void init(Context context) {
        // Set before inflating, because the inflater, the click handlers and the adapters all read
        // mContext.
        mContext = context;
        // Passing this as the root attaches the layout directly inside this frame layout, so view
        // is this view.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_channel_choose_view_new, this);
        tvPane = (RelativeLayout)view.findViewById(R.id.tv_pane);
        fmPane = (RelativeLayout)view.findViewById(R.id.fm_pane);
        tvGv = (NoScrollListView)view.findViewById(R.id.channel_gv);
        fmGv = (NoScrollListView)view.findViewById(R.id.fm_gv);
        tv_shake=(LinearLayout)view.findViewById(R.id.tv_shake);
        tv_notice1=(TextView)view.findViewById(R.id.tv_notice1);
        tv_notice2=(TextView)view.findViewById(R.id.tv_notice2);
        // The second notice opens an in-app web page, with a title, that explains the microphone
        // permission.
        tv_notice2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.openWebInner(mContext,"http://www.channel.example/list-1492-1.html","设置手机麦克风权限",null);
            }
        });
        // pos indexes into the shared tvList, the same list the adapter was built from, so rows
        // match only while MemoryTempData.tvFmStruct is not swapped between fill and tap.
        tvGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                if(UserUtil.isLogin())
                    paneClickListener.onChannelClick(MemoryTempData.tvFmStruct.tvList.get(pos));
                else
                    TranTool.toAct(mContext, LoginActivity.class);
            }
        });
        // Same rule as the TV list, but positions index fmList.
        fmGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                if(UserUtil.isLogin())
                    paneClickListener.onChannelClick(MemoryTempData.tvFmStruct.fmList.get(pos));
                else
                    TranTool.toAct(mContext, LoginActivity.class);

            }
        });

        // Runs last so that every pane and list view has already been found before it is filled.
        initChooseView();

    }

    /**
     * Uses the memory copy if present and skips both the file and the network; otherwise goes
     * through loadTvFm.
     */
    public void initChooseView(){
        if(ObjTool.isNotNull(MemoryTempData.tvFmStruct))
            fillPane();
        else
            loadTvFm();
    }

    /**
     * Each pane is shown only when its list passes ObjTool.isNotNull and is hidden otherwise, so
     * either section can disappear on its own.
     */
    private void fillPane(){
        if(ObjTool.isNotNull(MemoryTempData.tvFmStruct.tvList)){
            tvPane.setVisibility(View.VISIBLE);
            tvAdapter=new TvListAdapter(MemoryTempData.tvFmStruct.tvList,mContext);
            tvGv.setAdapter(tvAdapter);
        }else
            tvPane.setVisibility(View.GONE);

        if(ObjTool.isNotNull(MemoryTempData.tvFmStruct.fmList)){
            fmPane.setVisibility(View.VISIBLE);
            fmAdapter=new TvListAdapter(MemoryTempData.tvFmStruct.fmList,mContext);
            fmGv.setAdapter(fmAdapter);
        }else
            fmPane.setVisibility(View.GONE);
    }

    /**
     * Cache first, then network: fillPane may run twice, once from the file and again after a
     * successful fetch.
     */
    public void loadTvFm(){
        String columnStr=FileTool.readFile(CommonData.TVFM_PATH);
        // An empty or missing cache file leaves the panes untouched until the network result
        // arrives.
        if(ObjTool.isNotNull(columnStr)){
            MemoryTempData.tvFmStruct=new TvFmListTask().parseLocTvFmStruct(columnStr);
            if(ObjTool.isNotNull(MemoryTempData.tvFmStruct))
                fillPane();
        }
        //网络获取
        new TvFmListTask(pdCallBack).execute("");
    }

    NetCallBack pdCallBack=new NetCallBack(){
        @Override
        public void onSuccess(Object... values){
            LogUtils.e(tag+"-------------onSuccess------onError");
            if(ObjTool.isNotNull(values)){
                // The first callback value is expected to be the fetched TvFmStruct; it is used
                // only to confirm the fetch produced data.
                TvFmStruct struct=(TvFmStruct) values[0];
                if(ObjTool.isNotNull(struct) && struct.isNotNull()){
                    // The lists shown come from the cache file contents, not from the struct
                    // passed to this callback.
                    String columnStr= FileTool.readFile(CommonData.TVFM_PATH);
                    if( ObjTool.isNotNull(columnStr)) {
                        MemoryTempData.tvFmStruct = new TvFmListTask().parseLocTvFmStruct(columnStr);
                        if (ObjTool.isNotNull(MemoryTempData.tvFmStruct))
                            fillPane();
                    }
                }
            }
        }

        @Override
        public void onError(Object... values){
            // Failures are only logged; whatever the cache filled stays on screen.
            LogUtils.e(tag+"-------------pdCallBack------onError");

        }
    };

    public void setPaneClickListener(OnChannelPaneClickListener paneClickListener){
        this.paneClickListener=paneClickListener;
    }

    /**
     * Receives the TvInfo of the tapped row from either list.
     */
    public interface OnChannelPaneClickListener{
        public void onChannelClick(TvInfo tvInfo);
    }

}
