/*
 * Shows a pane of category content without a gallery, filled by one request. initCatID stores the
 * ids, clears the container and requests the category children. The success callback hands those
 * children to AppUtil.fillCatConListPane, which builds them into mainContainer.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.model.request.DaZhuanTiListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

//不包含大图推荐
public class CatConNoGalleryView extends BaseFrameLayout {
  private Context mContext;
  private LinearLayout mainContainer;
  private String catID;
  private List<CategoryStruct> catConList = null;
  private String source;
  private String tag = "CatConNoGalleryView";

  public CatConNoGalleryView(Context context) {
    super(context);
    init(context);
  }

  public CatConNoGalleryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CatConNoGalleryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.mContext = context;
    View view = LayoutInflater.from(context).inflate(R.layout.l_widget_catcon_no_gallery_view, this);
    mainContainer = (LinearLayout) view.findViewById(R.id.m_container);
    loadingView = view.findViewById(R.id.loading_view);
  }

  /**
   * Old panes are removed first, so repeated calls replace the content instead of stacking it.
   */
  public void initCatID(String catId, String pageName, String sour) {
    this.catID = catId;
    this.source = sour;
    this.pageName = pageName;
    mainContainer.removeAllViews();
    loadCatConData();
  }

  private void loadCatConData() {
    // When catID fails the check, only a toast is shown; no request is sent and the loading view
    // is never shown.
    if (ObjTool.isNotNull(catID)) {
      LogUtils.d("loadCatConData  not null  catID=" + catID);
      showLoading(loadingView);
      // The request itself sends the fixed source "zigong", while the pane fill in the callback
      // uses the source passed to initCatID.
      new RequestDataTask(catConListCallBack).execute(ServerPath.HEAD_CATCONTS_LIST, new DaZhuanTiListReq(catID, "catid,catname,child,description,image,itv_setting,itv_other,full_path", "catid,catname,child,description,image,itv_setting,itv_other,full_path", "5", "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl", "zigong"));
    } else {
      LogUtils.d("loadCatConData is null  catID=" + catID);
      AppTool.tsMsg(mContext, "栏目ID为空，无法获取数据");
    }
  }

  NetCallBack catConListCallBack = new NetCallBack() {

    @Override
    public void onSuccess(Object... obj) {
      disLoading(loadingView);
      if (ObjTool.isNotNull(obj)) {
        // Unchecked cast: this relies on the task returning a SingleResult<ZhuanTiInfo>.
        SingleResult<ZhuanTiInfo> data = (SingleResult<ZhuanTiInfo>) obj[0];
        catConList = data.getData().getChildren();
        AppUtil.fillCatConListPane(mContext, mainContainer, catConList, source);
      }
    }

    @Override
    public void onError(Object... obj) {
      disLoading(loadingView);
      AppTool.tsMsg(mContext, "" + obj[0]);
    }
  };
}
