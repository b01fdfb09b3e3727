/*
 * Builds the government-services page from system info cached on disk: a grid of menus on top, a
 * banner gallery in the middle and another grid at the bottom. init parses the cached "sys" file
 * and picks out the blocks and menu the three areas need, then initView sets up the widgets and
 * initData fills them; anything not found in the cache leaves its area empty. The gallery is the
 * only part fetched over the network, through RequestDataTask with middleGalleryCallBack.
 */
package com.jalrirex.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrirex.activity.base.BaseActivity;
import com.jalrirex.activity.user.UserCenterActivity;
import com.jalrirex.adapter.GridZhengwuAdpter;
import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.Block;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.view.AutoNoSwitchGallery;
import com.jalrirex.view.NoScrollGridView;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.util.List;

/**
 * 政务
 */
public class ZhengWuActivity extends BaseActivity {
    private Block.MenusEntity menusEntity;
    private TextView center;
    private ImageView rightImage;
    private NoScrollGridView topView;
    private AutoNoSwitchGallery middleView;
    private NoScrollGridView bottomView;
    private SingleResult<SystemInfo> sys;
    private Block top;
    private Block bottom;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.act_zhengwu);
        init();
    }

    //初始化
    private void init() {
        mContext = this;
        pageName = "政务中心";
        // When jsonStr fails the isNotNull check, sys stays null and the loop below is skipped, so
        // top, bottom and menusEntity remain null and nothing loads.
        String jsonStr = FileTool.readFile(CommonData.COLUMN_PATH + "sys");
        if (ObjTool.isNotNull(jsonStr)) {
            sys = (SingleResult<SystemInfo>) RequestDataTask.getLocalData(ServerPath.GET_SERVER_TIME, jsonStr);
        }
        if (ObjTool.isNotNull(sys) && ObjTool.isNotNull(sys.getData()) && ObjTool.isNotNull(sys.getData().getBlocks())) {
            // Each block is matched by id: in block "1" the menu with id "108" supplies the
            // gallery's banner category, block "5" feeds the top grid and block "7" the bottom
            // grid. A later block with the same id replaces an earlier one, and blocks without
            // menus are skipped.
            for (int i = 0; i < sys.getData().getBlocks().size(); i++) {
                Block block = sys.getData().getBlocks().get(i);
                //政务中心
                if ("1".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    for (int j = 0; j < block.getMenus().size(); j++) {
                        // getMenu_id() is dereferenced, so a menu with a null id throws here; the
                        // inner loop stops at the first match.
                        if (block.getMenus().get(j).getMenu_id().equals("108")) {
                            menusEntity = block.getMenus().get(j);
                            break;
                        }
                    }
                } else if ("5".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    top = block;
                } else if ("7".equals(block.getBlock_id()) && ObjTool.isNotNull(block.getMenus())) {
                    bottom = block;
                }
            }
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        topView = (NoScrollGridView) findViewById(R.id.topView);
        bottomView = (NoScrollGridView) findViewById(R.id.bottomView);
        middleView = (AutoNoSwitchGallery) findViewById(R.id.middleView);
        // Fixed size handed to the gallery before any data is set.
        middleView.setWidthAndHight(750, 200);
        middleView.setTitleVisible(false);
        center = (TextView) findViewById(R.id.center);
        rightImage = (ImageView) findViewById(R.id.rightImage);
        center.setText(pageName);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {

        loadTopView();
        loadBottomView();
        // Without the "108" menu no gallery request is made and the gallery keeps the visibility
        // the layout gives it.
        if (ObjTool.isNotNull(menusEntity)) {
            loadMiddleGalleryData(menusEntity.getType_data().getBanner_catid());
        }
    }

    private void loadBottomView() {
        if (ObjTool.isNotNull(bottom)) {
            bottomView.setAdapter(new GridZhengwuAdpter(mContext, bottom.getMenus()));
            bottomView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i is the same index the adapter used for bottom.getMenus(), so the
                    // tapped cell opens that menu.
                    AppUtil.turnToSecondAct(mContext, "zigong", bottom.getMenus().get(i), pageName, null);
                }
            });
        }
    }

    private void loadTopView() {
        if (ObjTool.isNotNull(top)) {
            topView.setAdapter(new GridZhengwuAdpter(mContext, top.getMenus()));
            topView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AppUtil.turnToSecondAct(mContext, "zigong", top.getMenus().get(i), pageName, null);
                }
            });
        }

    }

    NetCallBack middleGalleryCallBack = new NetCallBack() {
        @Override
        public void onSuccess(Object... object) {
            // The gallery is filled only when the first result converts to a non-empty
            // ContentStruct list; an empty list leaves the view untouched.
            if (ObjTool.isNotNull(object) && AppUtil.getContentStructList(object[0]).size() > 0) {
                fillGalleryData(AppUtil.getContentStructList(object[0]));
            }
        }

        @Override
        public void onError(Object... object) {
            // Shows the first error argument as a message, so at least one argument must be
            // passed.
            AppTool.tsMsg(mContext, object[0].toString());
        }
    };

    private void loadMiddleGalleryData(String vod_banner_catid) {
        // A banner catid that fails the isNotNull check skips the request entirely.
        if (ObjTool.isNotNull(vod_banner_catid)) {
            new RequestDataTask(middleGalleryCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq(vod_banner_catid, "zigong", 15, 1, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
        }
    }

    private void fillGalleryData(List<ContentStruct> galleryList) {
        if (ObjTool.isNotNull(galleryList)) {
            // The view is made visible here, only once there is data to show.
            middleView.setVisibility(View.VISIBLE);
            middleView.setData(galleryList, pageName, "大图推荐", "zigong");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                TranTool.toAct(mContext, UserCenterActivity.class);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume so the header icon follows logins and logouts made on other
        // screens.
        if (UserUtil.isLogin()) {
            CustomApplication.instance.getImageLoader().displayImage(UserUtil.readUser().getAvatar(), rightImage, CustomApplication.optionsCircleRount, CustomApplication.afdListener);
        } else {
            rightImage.setImageResource(R.drawable.def_user);
        }
    }
}
