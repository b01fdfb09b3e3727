/*
 * Shows a large-image gallery above a pane of category content, filled by two chained requests.
 * loadData stores the ids and requests the gallery items. That success starts the
 * category-children request, and its success fills the gallery and the pane together.
 * topGalleryList is the state shared between the two callbacks, so neither part appears until both
 * requests succeed.
 */
package com.jalrirex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrirex.async.RequestDataTask;
import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.DaZhuanTiListReq;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.AppTool;
import com.evnoto.util.ObjTool;
import com.zgtv.app.R;

import java.util.List;

//包含大图推荐
public class CCatConGalleryView extends BaseFrameLayout {
  /**
   * Shadows the base class's protected mContext; init sets both to the same context.
   */
  private Context mContext;
  private LinearLayout mainContainer;
  private String catID;
  private List<CategoryStruct> catConList = null;
  private List<ContentStruct> topGalleryList;
  private AutoNoSwitchGallery gallery;
  private String galleryID;
  private String source = "";

  public CCatConGalleryView(Context context) {
    super(context);
    init(context);
  }

  public CCatConGalleryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CCatConGalleryView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    this.mContext = context;
    // Passing this as root attaches the layout to this view, so the returned view is this frame
    // itself.
    View view = LayoutInflater.from(context).inflate(R.layout.l_widget_catcon_gallery_view, this);
    gallery = (AutoNoSwitchGallery) view.findViewById(R.id.auto_gallery);
    mainContainer = (LinearLayout) view.findViewById(R.id.m_container);
    loadingView = view.findViewById(R.id.loading_view);
  }

  /**
   * Each call restarts the whole two-request chain with the new ids, page name and source.
   */
  public void loadData(String catId, String galleryId, String pageName, String sour) {
    this.catID = catId;
    this.galleryID = galleryId;
    this.pageName = pageName;
    this.source = sour;
    loadGalleryData();
  }

  private void loadGalleryData() {
    showLoading(loadingView);
    // Asks for page 1 with 15 items of the first search type, limited to the listed fields.
    new RequestDataTask(conListCallBack).execute(ServerPath.HEAD_CONTS_LIST, new ConListReq(galleryID, source, 15, 1, CommonData.SEARCHTYPE[0], "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl"));
  }

  NetCallBack conListCallBack = new NetCallBack() {

    @Override
    public void onSuccess(Object... obj) {
      disLoading(loadingView);
      // The second request is only sent when the first returns a non-null result, so a null result
      // leaves the view empty with no message.
      if (ObjTool.isNotNull(obj)) {
        topGalleryList = AppUtil.getContentStructList(obj[0]);
        loadMenusData();
      }
    }

    @Override
    public void onError(Object... obj) {
      disLoading(loadingView);
      // The first error argument is shown as a toast; prefixing "" turns a null argument into the
      // text "null".
      AppTool.tsMsg(mContext, "" + obj[0]);
    }
  };

  private void loadMenusData() {
    new RequestDataTask(catConListCallBack).execute(ServerPath.HEAD_CATCONTS_LIST, new DaZhuanTiListReq(catID, "catid,catname,child,description,image,itv_setting,itv_other,full_path", "catid,catname,child,description,image,itv_setting,itv_other,full_path", "5", "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl", source));
  }

  NetCallBack catConListCallBack = new NetCallBack() {

    @Override
    public void onSuccess(Object... obj) {
      disLoading(loadingView);
      if (ObjTool.isNotNull(obj)) {
        // Unchecked cast: this relies on the task returning a SingleResult<ZhuanTiInfo> for this
        // request.
        SingleResult<ZhuanTiInfo> data = (SingleResult<ZhuanTiInfo>) obj[0];
        catConList = data.getData().getChildren();
        updateConListData();
      }
    }

    @Override
    public void onError(Object... obj) {
      // No disLoading here, because the first callback has already hidden the loading view before
      // this request started.
      AppTool.tsMsg(mContext, "" + obj[0]);
    }
  };

  @SuppressWarnings("deprecation")
  void updateConListData() {
    disLoading(loadingView);
    // The gallery label is pageName plus a suffix; for example, pageName "首页" gives "首页_大图推荐".
    gallery.setData(topGalleryList, pageName, pageName + "_大图推荐", source);
    AppUtil.fillCatConListPane(mContext, mainContainer, catConList, source);

  }

}
