/*
 * Builds a convenience-services page from a locally cached system configuration and one network
 * content list. init parses the cached "sys" JSON and picks out blocks and a menu by id. initView
 * then binds the views, and initData wires the clicks, fills the services grid from block "7" and,
 * when menu "4" of block "1" exists, requests that menu's content list. listCallBack splits the
 * result: the first item becomes the banner image and the target of bigImage's click, and the rest
 * fill the second grid. onResume refreshes the title-bar avatar from the login state.
 */
package com.jalrirex.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrirex.activity.TakeOutMainActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.ChengDuQuanListAdapter;
import com.jalrirex.adapter.GridShengHuoAdpter;
import com.jalrirex.adapter.GridZhengwuAdpter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.ChengDuQuanBean;
import com.jalrirex.model.ChengDuQuanList;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.view.NoScrollGridView;
import com.jalrirex.view.NoScrollListView;
import com.evnoto.app.BaseApplication;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ShengHuoActivity extends BaseActivity {
    /**
     * Title-bar text, set to pageName in initView.
     */
    private TextView center;
    /**
     * Title-bar avatar: onResume loads the user's picture or the default icon, and a click opens
     * the user center.
     */
    private ImageView rightImage;
    private NoScrollGridView huaDongView;//互动专区
    private GridZhengwuAdpter mAdapter;
    private Block blockShengHuo;//生活数据
    /**
     * Configuration parsed from the cached file in init; stays null when the file is empty or
     * missing.
     */
    private SingleResult<SystemInfo> sys;
    /**
     * Menu to open once a login result (request code 1011) comes back OK; onActivityResult clears
     * it after use.
     */
    private Block.MenusEntity loginMenusEntity;
    private ImageView bigImage;
    /**
     * First item of the content list, filled by listCallBack; until then a bigImage click does
     * nothing.
     */
    private ContentStruct contentStruct;//大图
    private Block blockZhengWu;//政务
    private NoScrollGridView shenghuoNoScrollGridView;
    private LinearLayout chengduquan;
    private TextView getMore;
    /**
     * Menu "4" of block "1"; its center_ad_catid picks the content list that loadListData
     * requests.
     */
    private Block.MenusEntity menusEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shenghuo);
        init();
    }

    private void init() {
        mContext = this;
        // Reads the configuration cached on disk, so the page can be built without waiting for a
        // network call.
        String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
        pageName="便民";
        if (ObjTool.isNotNull(jsonStr)) {
            // Parsed with the same key as the server-time request, so the cached text is read as
            // SingleResult<SystemInfo>.
            sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);//获取本地专栏block Data 数据对象
        }
        if (ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())) {
            // Each block is checked against every id. If the same id repeats, the later block wins
            // for "5" and "7", and for "1" the last matching block that has menu "4" wins.
            for (int i = 0; i < sys.getData().getBlocks().size(); i++) {
                Block block = sys.getData().getBlocks().get(i);

                if ("1".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    for (int j = 0; j < block.getMenus().size(); j++) {
                        // Stops at the first menu with id "4" inside this block.
                        if ("4".equals(block.getMenus().get(j).getMenu_id())) {
                            menusEntity = block.getMenus().get(j);
                            break;
                        }
                    }

                }

                if ("5".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    blockZhengWu = block;
                }

                if ("7".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    blockShengHuo = block;
                }
            }
        }
        // initView must run first, because initData attaches listeners to the views that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        huaDongView = (NoScrollGridView) findViewById(R.id.top);
        shenghuoNoScrollGridView= (NoScrollGridView) findViewById(R.id.shenghuoNoScrollGridView);
        chengduquan= (LinearLayout) findViewById(R.id.chengduquan);
        getMore= (TextView) findViewById(R.id.getMore);
        bigImage= (ImageView) findViewById(R.id.bigImage);
        // Keeps the banner at a 600:260 ratio of the screen width; width 1080 gives 1080*260/600 =
        // 468 px high. Multiplying before dividing keeps integer precision.
        bigImage.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getDMWidth(mContext), PhoneUtil.getDMWidth(mContext)*260/600));
        center = (TextView) findViewById(R.id.center);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        center.setText(pageName);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        getMore.setOnClickListener(this);
        bigImage.setOnClickListener(this);
        // Filled only when init found block "7". The grid shows block "7" menus, not the "政务"
        // block.
        if (ObjTool.isNotNull(blockShengHuo)) {
            mAdapter = new GridZhengwuAdpter(mContext, blockShengHuo.getMenus());
            huaDongView.setAdapter(mAdapter);
        }
        // Items can only be clicked after the adapter above is set, which needs blockShengHuo, so
        // the lookup below indexes the same list the adapter shows.
        huaDongView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Block.MenusEntity appInfo = blockShengHuo.getMenus().get(position);

                // Type "13" opens the take-out screen whatever its redirect value. Otherwise
                // redirect "1" opens the menu's second-level page, "2" shows a coming-soon toast,
                // and any other value is echoed in a toast.
                if (appInfo.getType_data().getType_id().equals("13")) {
                    TranTool.toAct(mContext, TakeOutMainActivity.class);
                } else if (appInfo.getType_data().getRedirect().equals("1")) {
                    AppUtil.turnToSecondAct(mContext, "zigong", appInfo, pageName, null);
                } else if (appInfo.getType_data().getRedirect().equals("2")) {
                    Toast.makeText(mContext, "此功能即将开放", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Redirect值：" + appInfo.getType_data().getRedirect(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Without menu "4" no content request is sent, so the banner and second grid stay as the
        // layout defines them.
        if (ObjTool.isNotNull(menusEntity))
        loadListData(menusEntity.getType_data().getCenter_ad_catid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1011 resumes the pending menu. Clearing it
        // afterwards means a later result cannot open it again.
        if (requestCode == 1011) {
            if (resultCode == RESULT_OK) {
                if (loginMenusEntity != null) {
                    AppUtil.turnToSecondAct(mContext, "zigong", loginMenusEntity, pageName, null);
                    loginMenusEntity = null;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }




    NetCallBack listCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... params) {
            // Needs at least one item. With 5 items, item 0 goes to the banner and contentStruct,
            // and items 1 to 4 fill the grid.
            if (ObjTool.isNotNull(params) && AppUtil.getContentStructList(params[0]).size() > 0) {
                final List<ContentStruct> list = new ArrayList<ContentStruct>();
                for (int i = 0; i < AppUtil.getContentStructList(params[0]).size(); i++) {
                    if (i != 0) {
                        list.add(AppUtil.getContentStructList(params[0]).get(i));
                    } else {
                        contentStruct=AppUtil.getContentStructList(params[0]).get(i);
                    }
                }
                //顶部定义大图
                CustomApplication.instance.getImageLoader()
                        .displayImage(AppUtil.getContentStructList(params[0]).get(0).getThumb(), bigImage, CustomApplication.optionsGallery, CustomApplication.afdListener);

                final GridShengHuoAdpter gridShengHuoAdpter = new GridShengHuoAdpter(mContext, list);
                // The grid is made visible only when something is left after the banner item, so a
                // one-item result shows just the banner.
                if (list.size()>0){
                    shenghuoNoScrollGridView.setVisibility(View.VISIBLE);
                }
                shenghuoNoScrollGridView.setAdapter(gridShengHuoAdpter);
                shenghuoNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Indexes the list built above, which already excludes the banner item.
                        AppUtil.conSwitchNew(mContext, list.get(position), "眼界_" + pageName, "广告", "zigong");
                    }
                });

            }
        }

        @Override
        public void onError(Object... params) {
            // Shows the first error argument as a message to the user.
            AppTool.tsMsg(mContext, params[0].toString());
        }
    };


    private void loadListData(String vod_catlist_catid) {
         // A null catid sends no request and leaves the page without list content.
         if (ObjTool.isNotNull(vod_catlist_catid)){
        // Asks for content of the given category for "zigong" with the fixed arguments 15 and 1.
        // The last argument names the fields to return, including the thumb the banner displays.
        new RequestDataTask(listCallBack).execute(ServerPath.HEAD_CONTS_LIST,
                 new ConListReq(vod_catlist_catid, "zigong", 15, 1, CommonData.SEARCHTYPE[0],
                         "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
         }
    }


    //获取成都圈资讯
    private void addChengDuQuanList() {
        // Fetches CDQ_URL and, on success, rebuilds the chengduquan container with a "hottest"
        // list and a "newest" list. On error nothing changes.
        new RequestDataTask(new NetCallBack() {
            @Override
            public void onSuccess(Object... params) {
                final SingleResult<ChengDuQuanList> cdqResult = (SingleResult<ChengDuQuanList>) params[0];
                // Clears earlier content first, so a repeated success replaces the lists instead
                // of stacking them.
                chengduquan.removeAllViews();
                final NoScrollListView noScrollListView = new NoScrollListView(mContext);
                final ChengDuQuanListAdapter chengDuQuanListAdapter = new ChengDuQuanListAdapter(cdqResult.getData().getHots(), mContext);
                noScrollListView.setAdapter(chengDuQuanListAdapter);
                noScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        String str = "";
                        // Picks the separator before adding parameters: a wapurl already holding
                        // "?" gets "&", otherwise "?", so "page?id=3" becomes "page?id=3&auth=…".
                        if (cdqResult.getData().getHots().get(position).getWapurl().contains("?")) {
                            str = cdqResult.getData().getHots().get(position).getWapurl() + "&";
                        } else {
                            str = cdqResult.getData().getHots().get(position).getWapurl() + "?";
                        }
                        String url = "";
                        try {
                            // Adds the user's auth, system=0, the time-key parameter, the
                            // URL-encoded user agent and from=android. If encoding throws, url
                            // stays empty.
                            url = str + "auth=" + UserUtil.getOpAuth() + "&system=0" +
                                    AppUtil.getUserTimeKeyParameter() + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "UTF-8") + "&from=android";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        b.putString("webUrl", url);
                        b.putString("title", "");
                        b.putString("imageUrl", "");
                        b.putString("shareTitle", cdqResult.getData().getHots().get(position).getTitle());
                        b.putString("pageName", "成都圈");
                        TranTool.toAct(mContext, WebInnerOpenNewActivity.class, b);
                    }
                });

                // Same as the first list, but built from the recents data; its click handler
                // builds the link the same way.
                final NoScrollListView noScrollListView2 = new NoScrollListView(mContext);
                final ChengDuQuanListAdapter chengDuQuanListAdapter2 = new ChengDuQuanListAdapter(cdqResult.getData().getRecents(), mContext);
                noScrollListView2.setAdapter(chengDuQuanListAdapter2);
                noScrollListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle b = new Bundle();
                        String str = "";
                        if (cdqResult.getData().getRecents().get(position).getWapurl().contains("?")) {
                            str = cdqResult.getData().getRecents().get(position).getWapurl() + "&";
                        } else {
                            str = cdqResult.getData().getRecents().get(position).getWapurl() + "?";
                        }

                        String url = "";
                        try {
                            url = str + "auth=" + UserUtil.getOpAuth() + "&system=0" +
                                    AppUtil.getUserTimeKeyParameter() + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "UTF-8") + "&from=android";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        b.putString("webUrl", url);
                        b.putString("title", "");
                        b.putString("imageUrl", "");
                        b.putString("shareTitle", cdqResult.getData().getRecents().get(position).getTitle());
                        b.putString("pageName", "成都圈");
                        TranTool.toAct(mContext, WebInnerOpenNewActivity.class, b);
                    }
                });

                LayoutInflater inflater = (LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                View mPaneView = inflater.inflate(R.layout.column_chengshi_view, null);
                TextView textView = (TextView) mPaneView.findViewById(R.id.content);
                textView.setTextColor(mContext.getResources().getColor(R.color.cwzx_read));
                textView.setText("最热");

                // The second header differs from the first by its cdq colour on both the left
                // bar's background and the text.
                View mPaneView2 = inflater.inflate(R.layout.column_chengshi_view, null);
                TextView textView2 = (TextView) mPaneView2.findViewById(R.id.content);
                TextView textView1 = (TextView) mPaneView2.findViewById(R.id.left);
                textView1.setBackgroundResource(R.color.cwzx_cdq);
                textView2.setTextColor(mContext.getResources().getColor(R.color.cwzx_cdq));
                textView2.setText("最新");

                // Order on screen: hottest header, hottest list, newest header, newest list.
                chengduquan.addView(mPaneView);
                chengduquan.addView(noScrollListView);
                chengduquan.addView(mPaneView2);
                chengduquan.addView(noScrollListView2);
            }

            @Override
            public void onError(Object... params) {

            }
        }).execute(ServerPath.CDQ_URL);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                TranTool.toAct(mContext, UserCenterActivity.class);
                break;
            case R.id.bigImage:
                // Acts only after listCallBack has stored the first content item.
                if (ObjTool.isNotNull(contentStruct)) {
                    AppUtil.conSwitchNew(mContext, contentStruct, "眼界_生活", "广告", "zigong");
                }
                break;
            case  R.id.getMore:
                String str = "";
                // The "?" check uses the trimmed path, but the unmodified BBS_PATH is
                // concatenated.
                if (ServerPath.BBS_PATH.trim().contains("?")) {
                    str = ServerPath.BBS_PATH +"&";
                } else {
                    str = ServerPath.BBS_PATH + "?";
                }
                // Credentials are added only for a logged-in user, with both authcode and ua
                // URL-encoded.
                if (ObjTool.isNotNull( UserUtil.getOpAuth())) {

                    try {
                        str = str + "authcode=" + URLEncoder.encode( UserUtil.getOpAuth(),"UTF-8") + "&ua=" +URLEncoder.encode( BaseApplication.USER_AGENT,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // Always appended, so without auth a path lacking "?" ends as BBS_PATH +
                // "?&from=android".
                str = str + "&from=android";
                AppUtil.openWebInner(mContext, str, "成都圈", null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout made on another screen shows when the user
        // comes back.
        if (UserUtil.isLogin()) {
            CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
        }else{
            rightImage.setImageResource(R.drawable.def_user);
        }
    }
}
