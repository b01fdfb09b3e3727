/*
 * Routes taps on navigation menus, content lists, slides and push messages to the matching screen,
 * and bundles helpers the app shares. The conSwitch entry points log a click event through MATool
 * and then call conSwitchType. catAction and pushSwitchAction go straight to switchTypeValues, and
 * turnToSecondAct logs and dispatches menu entries itself. Static fields carry state between
 * calls: the clicked item's thumbnail and title for later in-app web pages, plus the push title,
 * order id and action that switchTypeValues reads after pushSwitchAction stores them. The rest
 * covers confirmation dialogs, app download and launch, byte and checksum conversions,
 * comment-thread markup, and decrypting encoded jump URLs into a ContentStruct.
 */
package com.jalrirex.util.app;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalrirex.activity.AudioActivity;
import com.jalrirex.activity.AudioPlayService;
import com.jalrirex.activity.CatConListActivity;
import com.jalrirex.activity.CommentListActivity;
import com.jalrirex.activity.LivePlayBillListActivity;
import com.jalrirex.activity.NXLPXQActivity;
import com.jalrirex.activity.PicsWatchGalleryActivity;
import com.jalrirex.activity.SearchResultActivity;
import com.jalrirex.activity.TakeOutMainActivity;
import com.jalrirex.activity.TxtImgActivity;
import com.jalrirex.activity.VideoDBActivity;
import com.jalrirex.activity.VideoZBActivity;
import com.jalrirex.activity.WebInnerOpenNewActivity;
import com.jalrirex.activity.ZhuanTiActivity;
import com.jalrirex.activity.ZhuanTiSmallActivity;
import com.jalrirex.activity.game.HuoDongShakeActivity;
import com.jalrirex.activity.home.GameActivity;
import com.jalrirex.activity.home.HomeActivity;
import com.jalrirex.activity.user.LoginActivity;
import com.jalrirex.activity.user.MyReceiveMsgActivity;
import com.jalrirex.floorview.Comments;
import com.jalrirex.model.ActionMenuStruct;
import com.jalrirex.model.Block;
import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.TvInfo;
import com.jalrirex.model.YueStruct;
import com.jalrirex.model.response.ColumnListData;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.protollib.model.ContentView;
import com.jalrirex.protollib.model.OnClickInfo;
import com.jalrirex.protollib.model.SlideClick;
import com.jalrirex.protollib.util.JSONHelper;
import com.jalrirex.protollib.util.MATool;
import com.jalrirex.readilyshoot.ReadilyshootCategoryListAct;
import com.jalrirex.readilyshoot.ReadilyshootConListAct;
import com.jalrirex.readilyshoot.ReadilyshootHomeAct;
import com.jalrirex.readilyshoot.detail.AticleDetailAct;
import com.jalrirex.readilyshoot.img.camera.CameraActivity;
import com.jalrirex.upgrade.service.DownloadService;
import com.jalrirex.upgrade.service.IDownloadService;
import com.jalrirex.util.AES;
import com.jalrirex.util.common.ShareWebUtil;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.jalrirex.util.sp.SpYueUtil;
import com.jalrirex.view.CatImgModeView;
import com.jalrirex.view.CatNoImgModeView;
import com.jalrirex.view.dialog.ExitDialog;
import com.jalrirex.view.dialog.SureSubmitDialog;
import com.evnoto.app.BaseApplication;
import com.evnoto.app.ExitApplication;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.AppTool;
import com.evnoto.util.DateTool;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.evnoto.util.StringTool;
import com.evnoto.util.TranTool;
import com.zgtv.app.CustomApplication;
import com.zgtv.app.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * APP操作工具类(APP跳转方向等)
 */
public class AppUtil {
    /**
     * Thumbnail URL and title of the last item clicked through a conSwitch method. They are handed
     * to WebInnerOpenNewActivity as imageUrl and shareTitle whenever turnToSecondAct or
     * switchTypeValues opens a web page. Both start empty and keep their value until the next such
     * click.
     */
    private static String imageUrl = "";
    private static String shareTitle = "";
    /**
     * Title of the last push, set by pushSwitchAction. switchTypeValues puts it into audio, video
     * and live bundles and sendOnClickEvent logs it, including on non-push calls, where it still
     * holds the last push title or the initial empty string.
     */
    private static String title = "";
    /**
     * Phone-call confirmation dialog. It is kept in a static field because the click listener is
     * built inside the constructor call and cannot refer to a local that is still being assigned.
     */
    private static SureSubmitDialog dialogs;
    /**
     * Last pushed action, saved by pushSwitchAction. It is handed to LoginActivity under key data
     * when a login-only url branch finds no signed-in user and no callback.
     */
    private static ActionMenuStruct actionStruct;
    /**
     * Binder proxy to the download service, set when a bind connects and cleared on disconnect.
     * Every connection in this class calls start() on it and then unbinds.
     */
    static IDownloadService mRemoteService;
    /**
     * Shared by showOpenProDlg, setNetworkMethod and exitApk, and each call replaces it. A
     * listener therefore dismisses whichever of these dialogs was created last.
     */
    private static ExitDialog dialog;
    /**
     * Type ids matched against getType_id() in turnToSecondAct. 7 opens a web page, 9 launches or
     * installs another app, and 10 asks to place a call. The others open TakeOutMainActivity (13),
     * ZhuanTiSmallActivity (14), ZhuanTiActivity (15), VideoDBActivity (16), VideoZBActivity (17),
     * PicsWatchGalleryActivity (18), TxtImgActivity (19), NXLPXQActivity (20),
     * HuoDongShakeActivity (21) and ReadilyshootHomeAct (30).
     */
    public static final String TURN_WAP = "7";
    public static final String TURN_OTHER_APP = "9";
    public static final String TURN_PHONE = "10";
    public static final String TURN_MEI_SHI = "13";
    public static final String TURN_XIAO_LAN_MU = "14";
    public static final String TURN_DA_LAN_MU = "15";
    public static final String TURN_VIDEO = "16";
    public static final String TURN_LIVE = "17";
    public static final String TURN_PICTURES = "18";
    public static final String TURN_NEWS = "19";
    public static final String TURN_SHOP = "20";
    public static final String TURN_ACTIVITY = "21";
    public static final String TAKE_PICTURE = "30";

    /**
     * Handles a tap on a navigation menu entry: it logs a nav_click event, then opens the target
     * chosen by the entry's type id. Nothing happens, not even the log, when the entry or its type
     * data is null, and unknown type ids show an upgrade toast. When a login-only web page is
     * tapped while signed out, needLogin receives the entry if it is given; otherwise
     * LoginActivity opens.
     */
    public static void turnToSecondAct(final Context mContext, String source, final Block.MenusEntity menusEntity, final String pageName, final NeedLogin needLogin) {
        if (ObjTool.isNotNull(menusEntity) && ObjTool.isNotNull(menusEntity.getType_data())) {
            OnClickInfo onClickInfo = new OnClickInfo();
            onClickInfo.setLabel(pageName + "_" + menusEntity.getName());
            // The label is pageName joined to the menu name with an underscore, so home and News
            // give home_News. The same text is used both as the event label and inside the JSON
            // payload.
            MATool.getInstance().sendActionLog(mContext, pageName + "_" + menusEntity.getName(), "nav_click", JSONHelper.toJSON(onClickInfo));
            Bundle bundle = new Bundle();
            if (TURN_WAP.equals(menusEntity.getType_data().getType_id())) {
                // Target 1 opens inside the app; any other target value hands the URL to an
                // external viewer.
                if ("1".equals(menusEntity.getType_data().getTarget())) {//站内
                    // Login 1 means the page needs a signed-in user. Auth 1 on its own appends the
                    // same signed parameters without checking login, and with neither flag the raw
                    // URL is opened.
                    if ("1".equals(menusEntity.getType_data().getLogin())) {
                        if (UserUtil.isLogin()) {
                            String url = "";
                            String str;
                            // Parameters are joined with & when the URL already has a query,
                            // otherwise a query is started with ?. So page becomes page?auth=...,
                            // and page?x=1 becomes page?x=1&auth=....
                            if (menusEntity.getType_data().getUrl().contains("?")) {
                                str = menusEntity.getType_data().getUrl() + "&";
                            } else {
                                str = menusEntity.getType_data().getUrl() + "?";
                            }
                            try {
                                // Adds the op auth token, system=0, the userid/time/k triple from
                                // getUserTimeKeyParameter and the URL-encoded user agent. If utf-8
                                // encoding throws, url stays the empty string set above and
                                // openWebInner receives that.
                                url = str + "auth=" + UserUtil.getOpAuth() + "&system=0"
                                        + getUserTimeKeyParameter()
                                        + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // imageUrl and shareTitle come from the last conSwitch click, not from
                            // this menu entry.
                            openWebInner(mContext, url, "", "", imageUrl, shareTitle);
                        } else {
                            if (needLogin != null)
                                needLogin.needLogin(menusEntity);
                            else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                    } else if ("1".equals(menusEntity.getType_data().getAuth())) {
                        String str;
                        if (menusEntity.getType_data().getUrl().contains("?")) {
                            str = menusEntity.getType_data().getUrl() + "&";
                        } else {
                            str = menusEntity.getType_data().getUrl() + "?";
                        }
                        String url = "";
                        try {
                            url = str + "auth=" + UserUtil.getOpAuth() + "&system=0"
                                    + getUserTimeKeyParameter()
                                    + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        openWebInner(mContext, url, "", "", imageUrl, shareTitle);
                    } else {
                        openWebInner(mContext, menusEntity.getType_data().getUrl(), "", "", imageUrl, shareTitle);
                    }
                } else {//站外
                    openWebOutter(mContext, menusEntity.getType_data().getUrl());
                }
            } else if (TURN_OTHER_APP.equals(menusEntity.getType_data().getType_id())) {
                // The URL field packs four parts separated by ;; in startOtherApk's parameter
                // order: download URL, package, launch activity, title. Fewer than four parts
                // shows a configuration-error toast instead.
                String[] app = menusEntity.getType_data().getUrl().split(";;");
                if (ObjTool.isNotNull(app) && app.length >= 4) {
                    startOtherApk(mContext, app[0], app[1], app[2], app[3]);
                } else {
                    AppTool.tsMsg(mContext, "配置错误");
                }
            } else if (TURN_PHONE.equals(menusEntity.getType_data().getType_id())) {
                // The call is placed only after the user confirms in the dialog. ACTION_CALL dials
                // at once, which Android permits only when the app holds the CALL_PHONE
                // permission.
                final String phonNumber = menusEntity.getType_data().getNumber();
                dialogs = new SureSubmitDialog(mContext, R.style.MyDialog,
                        new SureSubmitDialog.MySWOnclickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.button_ok:
                                        Intent intent = new Intent(
                                                Intent.ACTION_CALL, Uri
                                                .parse("tel:"
                                                        + phonNumber));
                                        mContext.startActivity(intent);
                                        dialogs.dismiss();
                                        break;
                                    case R.id.button_cancle:
                                        dialogs.dismiss();
                                        break;
                                }
                            }
                        }, "", "是否拨打" + phonNumber + "?",3);
                dialogs.show();
            } else if (TURN_MEI_SHI.equals(menusEntity.getType_data().getType_id())) {
                // Strings stored with putSerializable land under the same keys putString would
                // use. Bundle keys are case-sensitive, so the catId used here and by the topic
                // screens is a different entry from the catID used by the video, picture and news
                // screens.
                bundle.putSerializable("catId", menusEntity.getType_data().getCatid());
                bundle.putSerializable("title", menusEntity.getName());
                bundle.putSerializable("source", source);
                TranTool.toAct(mContext, TakeOutMainActivity.class, bundle);
            } else if (TURN_XIAO_LAN_MU.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catId", menusEntity.getType_data().getCatid());
                bundle.putString("title", menusEntity.getName());
                bundle.putString("menu_id", menusEntity.getMenu_id());
                bundle.putBoolean("isZhengWu", true);//是否是政务
                bundle.putString("source", source);
                TranTool.toAct(mContext, ZhuanTiSmallActivity.class, bundle);
            } else if (TURN_DA_LAN_MU.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catId", menusEntity.getType_data().getCatid());
                bundle.putString("title", menusEntity.getName());
                bundle.putString("menu_id", menusEntity.getMenu_id());
                bundle.putBoolean("isZhengWu", true);//是否是政务
                bundle.putString("source", source);
                TranTool.toAct(mContext, ZhuanTiActivity.class, bundle);
            } else if (TURN_VIDEO.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catID", menusEntity.getType_data().getCatid());
                bundle.putString("conID", menusEntity.getType_data().getId());
                bundle.putString("conTitle", menusEntity.getName());
                bundle.putString("source", source);
                TranTool.toAct(mContext, VideoDBActivity.class, bundle);
            } else if (TURN_LIVE.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catID", menusEntity.getType_data().getCatid());
                bundle.putString("conID", menusEntity.getType_data().getId());
                bundle.putString("conTitle", menusEntity.getName());
                bundle.putString("source", source);
                TranTool.toAct(mContext, VideoZBActivity.class, bundle);
            } else if (TURN_PICTURES.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catID", menusEntity.getType_data().getCatid());
                bundle.putString("conID", menusEntity.getType_data().getId());
                bundle.putString("source", source);
                TranTool.toAct(mContext, PicsWatchGalleryActivity.class, bundle);
            } else if (TURN_NEWS.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("catID", menusEntity.getType_data().getCatid());
                bundle.putString("conID", menusEntity.getType_data().getId());
                bundle.putString("source", source);
                TranTool.toAct(mContext, TxtImgActivity.class, bundle);
            } else if (TURN_SHOP.equals(menusEntity.getType_data().getType_id())) {
                bundle.putString("commodityId", menusEntity.getType_data().getFa_id());
                bundle.putString("source", source);
                TranTool.toAct(mContext, NXLPXQActivity.class, bundle);
            }else if(TURN_ACTIVITY.equals(menusEntity.getType_data().getType_id())){
                // Only the room id is passed; this branch adds no source.
                bundle.putString("roomId", menusEntity.getType_data().getRoomid());
                TranTool.toAct(mContext, HuoDongShakeActivity.class, bundle);
            }else if(TAKE_PICTURE.equals(menusEntity.getType_data().getType_id())){

                // Opens the shooting home with an empty bundle.
                TranTool.toAct(mContext, ReadilyshootHomeAct.class, bundle);
            }else {
                AppTool.tsMsg(mContext, "当前版本不支持该跳转类型，请升级到最新版本!");
            }
        }
    }

    /**
     * Unwraps the content list from a network result. The cast is unchecked, so only SingleResult
     * is verified at run time, not its ConListData parameter. A result without data yields a new
     * empty list rather than null.
     */
    public static List<ContentStruct> getContentStructList(Object obj){
        List<ContentStruct> data;
        SingleResult<ConListData> result = (SingleResult<ConListData>)obj;
        if(ObjTool.isNotNull(result.getData()))
            data = result.getData().getLists();
        else
            data = new ArrayList<>();
        return data;
    }

    /**
     * Same unwrapping as getContentStructList, but returns the child categories of a
     * ColumnListData result.
     */
    public static List<CategoryStruct> getColumnList(Object obj){
        List<CategoryStruct> data;
        SingleResult<ColumnListData> result = (SingleResult<ColumnListData>)obj;
        if(ObjTool.isNotNull(result.getData()))
            data = result.getData().getChildren();
        else
            data = new ArrayList<>();
        return data;
    }

    /*判断当前app是否在前台*/
    public static boolean isAppOnForeground() {
        // A process counts only when its name equals the package name exactly and its importance
        // is IMPORTANCE_FOREGROUND. A null process list is treated as background.
        ActivityManager activityManager = (ActivityManager) CustomApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = CustomApplication.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 外部打开网页
     *
     * @param ctx
     * @param url
     */
    public static void openWebOutter(Context ctx, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. The URL is handed to
        // whatever app handles VIEW for it.
        Intent mIntent = new Intent();
        mIntent.setAction("android.intent.action.VIEW");
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        mIntent.setData(content_url);
        ctx.startActivity(mIntent);
    }

    /**
     * 在本应用中服务器打开
     *
     * @param context
     * @param webUrl
     */
    public static void openWebInner(Context context, String webUrl, String title, String op_auth, String imageUrl, String shareTitle) {
        // Opens WebInnerOpenNewActivity in a new task with the URL plus title, auth and share
        // extras. When ObjTool.isNotNull rejects the URL, a toast shows instead.
        if(ObjTool.isNotNull(webUrl)){
            Bundle b = new Bundle();
            b.putString("webUrl", webUrl);
            b.putString("title", title);
            b.putString("op_auth", op_auth);
            b.putString("imageUrl", imageUrl);
            b.putString("shareTitle", shareTitle);
            Intent intent = new Intent(context, WebInnerOpenNewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(b);
            context.startActivity(intent);
        }else {
            AppTool.tsMsg(context, "url地址为空");
        }
    }

    /**
     * 在本应用中服务器打开
     *
     * @param context
     * @param webUrl
     * @param title
     * @param op_auth
     */
    public static void openWebInner(Context context, String webUrl, String title, String op_auth) {
        // Same as the six-argument form but without the share extras. It sets no
        // FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
        if(ObjTool.isNotNull(webUrl)){
            Bundle b = new Bundle();
            b.putString("webUrl", webUrl);
            b.putString("title", title);
            b.putString("op_auth", op_auth);
            Intent intent = new Intent(context, WebInnerOpenNewActivity.class);
            intent.putExtras(b);
            context.startActivity(intent);
        }else {
            AppTool.tsMsg(context, "url地址为空");
        }
    }
    /**
     * 打开评论列表
     *
     * @param context   Activity上下文
     * @param catID     栏目ID
     * @param conID     新闻ID
     * @param conTitle  新闻标题
     * @param isTopic   是否是专题
     * @param source    来源
     */
    public static void openCommentList(Context context, String catID, String conID, String conTitle, boolean isTopic, String source) {
        // Either id being present is enough; the other may go into the extras as null.
        if (ObjTool.isNotNull(catID) || ObjTool.isNotNull(conID)) {
            Intent intent = new Intent(context, CommentListActivity.class);
            intent.putExtra("catID", catID);
            intent.putExtra("conID", conID);
            intent.putExtra("source", source);
            intent.putExtra("isTopic", isTopic);
            intent.putExtra("conTitle", conTitle);
            context.startActivity(intent);
        } else {
            AppTool.tsMsg(context, "ID为空,无法操作");
        }
    }

    /**
     * 淡出动画
     *
     * @param v
     */
    public static void alphaAnmation(View v, long duration) {
        // AnimationSet(true) makes its children share the set's interpolator, and the alpha runs
        // from 1 to 0 over duration milliseconds. Visibility is not changed, so the view shows
        // again once the animation ends unless the caller hides it.
        AnimationSet inAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);
        inAnimationSet.addAnimation(alphaAnimation);
        v.startAnimation(inAnimationSet);
    }

    /**
     * A category with children opens CatConListActivity with catID and catName. A leaf opens
     * ZhuanTiSmallActivity with catId and title, and its pageName is extended by an underscore and
     * the category name for the statistics label.
     */
    public static void catSwitchAct(Context context, CategoryStruct data, String pageName, String mCat, String source){
        if (data.hasChild) {// 含有子栏目,跳转到栏目页
            Intent intent = new Intent(context,
                    CatConListActivity.class);
            intent.putExtra("catID", data.getCatid());
            intent.putExtra("catName", data.getCatname());
            intent.putExtra("pageName", pageName);
            intent.putExtra("source", source);
            context.startActivity(intent);
        } else {//没有子栏目,跳转到列表页
            Intent intent = new Intent(context,
                    ZhuanTiSmallActivity.class);
            intent.putExtra("catId", data.getCatid());
            intent.putExtra("title", data.getCatname());
            intent.putExtra("source", source);
            intent.putExtra("pageName", pageName + "_" + data.getCatname());
            context.startActivity(intent);
        }
    }

    /**
     * 轮播、热播图点击
     * @param context
     * @param source
     * @param data
     * @param pageName
     * @param cat
     */
    public static void conSwitchSlide(Context context, String source, ContentStruct data, String pageName, String cat,
                                      boolean isSlide, String index){
        // Saves thumbnail and title for later in-app web pages and logs slide_click, with index as
        // the list number. It then dispatches with the item's full path as pageName and no login
        // callback.
        imageUrl = data.getThumb();
        shareTitle = data.getTitle();
        SlideClick slideClick = new SlideClick();
        slideClick.setListnumber(index);
        slideClick.setLocal(pageName);
        slideClick.setCat_id(data.getCatid());
        slideClick.setContent_id(data.getId());
        slideClick.setContent_title(data.getTitle());
        slideClick.setContent_type(data.getContenttype());
        slideClick.setIs_push("0");
        slideClick.setSwitch_type(data.getSwitchType());
        // Keeps the first ten characters of the time value's decimal form, so 1234567890123
        // becomes 1234567890. A value with fewer than ten digits would throw
        // StringIndexOutOfBoundsException.
        slideClick.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
        MATool.getInstance().sendActionLog(context, pageName, "slide_click", JSONHelper.toJSON(slideClick));
        conSwitchType(context, data, data.getFull_path(), cat, null, source);
    }

    /**
     * 普通列表点击
     * @param context
     * @param data
     * @param pageName
     * @param cat
     */
    public static void conSwitchNew(Context context, ContentStruct data, String pageName, String cat, String source){
        // Plain list tap: records thumbnail and title, logs content_view with is_push 0, then
        // dispatches through conSwitchType with no login callback.
        imageUrl = data.getThumb();
        shareTitle = data.getTitle();
        ContentView contentView = new ContentView();
        contentView.setCat_id(data.getCatid());
        contentView.setContent_id(data.getId());
        contentView.setContent_title(data.getTitle());
        contentView.setContent_type(data.getContenttype());
        contentView.setIs_push("0");
        contentView.setSwitch_type(data.getSwitchType());
        contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
        // ppage and the log label are both pageName and title joined by an underscore, so home and
        // Flood give home_Flood.
        contentView.setPpage(pageName + "_" + data.getTitle());
        contentView.setFromlocal("list-列表");
        LogUtils.e("normal contentview str: " + JSONHelper.toJSON(contentView));
        MATool.getInstance().sendActionLog(context, pageName + "_" + data.getTitle(),
                "content_view", JSONHelper.toJSON(contentView));
        conSwitchType(context, data, pageName, cat, null, source);
    }

    /**
     * 推荐流点击
     * @param context
     * @param data
     * @param pageName
     * @param cat
     */
    public static void conSwitchNewPush(Context context, ContentStruct data, String pageName, String cat, String source){
        // Recommended-feed variant, identical to conSwitchNew except that is_push is 1.
        imageUrl = data.getThumb();
        shareTitle = data.getTitle();
        ContentView contentView = new ContentView();
        contentView.setCat_id(data.getCatid());
        contentView.setContent_id(data.getId());
        contentView.setContent_title(data.getTitle());
        contentView.setContent_type(data.getContenttype());
        contentView.setIs_push("1");
        contentView.setSwitch_type(data.getSwitchType());
        contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
        contentView.setPpage(pageName + "_" + data.getTitle());
        contentView.setFromlocal("list-列表");
        LogUtils.e("push contentview str: " + JSONHelper.toJSON(contentView));
        MATool.getInstance().sendActionLog(context, pageName + "_" + data.getTitle(),
                "content_view", JSONHelper.toJSON(contentView));
        conSwitchType(context, data, pageName, cat, null, source);
    }

    /**
     * 置顶点击
     * @param context
     * @param data
     * @param pageName
     * @param cat
     */
    public static void conSwitchNewTop(Context context, ContentStruct data, String pageName, String cat, String source){
        // Pinned-item variant: is_push is 0 and istop is 1 in the logged view.
        imageUrl = data.getThumb();
        shareTitle = data.getTitle();
        ContentView contentView = new ContentView();
        contentView.setCat_id(data.getCatid());
        contentView.setContent_id(data.getId());
        contentView.setContent_title(data.getTitle());
        contentView.setContent_type(data.getContenttype());
        contentView.setIs_push("0");
        contentView.setIstop(1);
        contentView.setSwitch_type(data.getSwitchType());
        contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
        contentView.setPpage(pageName + "_" + data.getTitle());
        contentView.setFromlocal("list-列表");
        LogUtils.e("top contentview str: " + JSONHelper.toJSON(contentView));
        MATool.getInstance().sendActionLog(context, pageName + "_" + data.getTitle(),
                "content_view", JSONHelper.toJSON(contentView));
        conSwitchType(context, data, pageName, cat, null, source);
    }

    /**
     * 官民互动数据扫描条点击
     * @param context
     * @param data
     * @param pageName
     * @param cat
     * @param needLogin
     */
    public static void conSwitchNewScan(Context context, ContentStruct data, String pageName, String cat, NeedLogin needLogin){
        // Scan-strip variant with the same log as conSwitchNew. It forwards needLogin so a
        // login-only video item can prompt through the caller, and it passes the fixed source
        // literal below.
        imageUrl = data.getThumb();
        shareTitle = data.getTitle();
        ContentView contentView = new ContentView();
        contentView.setCat_id(data.getCatid());
        contentView.setContent_id(data.getId());
        contentView.setContent_title(data.getTitle());
        contentView.setContent_type(data.getContenttype());
        contentView.setIs_push("0");
        contentView.setSwitch_type(data.getSwitchType());
        contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
        contentView.setPpage(pageName + "_" + data.getTitle());
        contentView.setFromlocal("list-列表");
        LogUtils.e("Scan contentview str: " + JSONHelper.toJSON(contentView));
        MATool.getInstance().sendActionLog(context, pageName + "_" + data.getTitle(),
                "content_view", JSONHelper.toJSON(contentView));
        conSwitchType(context, data, pageName, cat, needLogin, "zigong");
    }

    /**
     * 列表点击逻辑
     *
     * @param context
     * @param data
     * @param cat
     */
    public static void conSwitchType(Context context, ContentStruct data, String pageName, String cat, NeedLogin needLogin, String source) {
        // The order of tests matters: a shake-room item is caught first, but only when the content
        // type is non-null and neither 2 nor 3. News and picture items with that switch type
        // therefore still open their own screens. The room id is the first switch value.
        if (ObjTool.isNotNull(data.getContenttype()) && !data.getContenttype().equals("2") && !data.getContenttype().equals("3")
                && "clhlocaleactivity".equals(data.getSwitch_type()) && ObjTool.isNotNull(data.getSwitchValue())) {//摇摇乐
            Bundle b = new Bundle();
            b.putString("roomId", data.getSwitchValue()[0]);
            TranTool.toAct(context, HuoDongShakeActivity.class, b);
        }else if (ObjTool.isNotNull(data.getContenttype())) {//不为空的情况
            // Type 1 items take one of three paths. A non-login switch type with values is
            // re-dispatched through switchTypeValues, the switch type login asks for sign-in, and
            // anything else opens the video detail.
            if (data.getContenttype().equals("1")) {//视频
                if (ObjTool.isNotNull(data.getSwitch_type()) && !"login".equals(data.getSwitch_type()) && ObjTool.isNotNull(data.getSwitchValue())) {//视频列表里头的type和value很奇怪
                    switchTypeValues(context, source, data.getSwitch_type(), data.getSwitchValue(), pageName, cat, false, needLogin);
                } else if (ObjTool.isNotNull(data.getSwitch_type()) && "login".equals(data.getSwitch_type())) {
                    if (needLogin != null) {
                        LogUtils.e("need login");
                        needLogin.needLogin(null);
                    } else {
                        TranTool.toAct(context, LoginActivity.class);
                    }
                } else {
                    gotoVideoDBAct(context, source, data);
                }
            } else if (data.getContenttype().equals("2")) {//新闻
                Bundle b = new Bundle();
                b.putString("catID", data.getCatid());
                b.putString("conID", data.getId());
                b.putString("time", data.getUpdateTime());
                b.putString("pageName", pageName);
                b.putString("source", source);
                TranTool.toAct(context, TxtImgActivity.class, b);
            } else if (data.getContenttype().equals("3")) {//图片
                Bundle b = new Bundle();
                b.putString("catID", data.getCatid());
                b.putString("conID", data.getId());
                b.putString("source", source);
                TranTool.toAct(context, PicsWatchGalleryActivity.class, b);
            } else if (data.getContenttype().equals("4")) {//音频
                Bundle b = new Bundle();
                b.putString("catID", data.getCatid());
                b.putString("conID", data.getId());
                b.putString("source", source);
                TranTool.toAct(context, AudioActivity.class, b);
            }
        } else {//为空的情况
            gotoVideoDBAct(context, source, data);
        }
    }

    /**
     * 头部文字
     *
     * @param context
     * @param actionStruct
     * @param catName
     * @param label        统计需要的数据
     */
    public static void catAction(Context context, String source, ActionMenuStruct actionStruct, String catName, String label) {
        // Header-text tap: label becomes the pageName used for statistics and catName the cat
        // argument. It is not treated as a push and has no login callback.
        switchTypeValues(context, source, actionStruct.getType(), actionStruct.getValueArray(), label, catName, false, null);
    }

    /**
     * 推送跳转
     *
     * @param context
     */
    public static void pushSwitchAction(Context context, String source, ActionMenuStruct actionStruct) {
        // The action, title and order id are stored before dispatching because switchTypeValues
        // and sendOnClickEvent read them from these static fields. isPush true marks the bundle
        // with push_flag.
        AppUtil.actionStruct = actionStruct;
        LogUtils.e(actionStruct.toString());
        title = actionStruct.getTitle();
        orderId = actionStruct.getOrder_id();
        switchTypeValues(context, source, actionStruct.getType(), actionStruct.getValueArray(), "推送", "", true, null);
    }

    /**
     * Central dispatcher for switch types. switchType must be non-null, and most branches read
     * switchValueArray[0] without a length check, so the array needs at least one element; later
     * elements are optional only where a length test guards them. For push calls the bundle
     * carries push_flag, which pushBackMain checks later, and several branches log a content click
     * through sendOnClickEvent.
     */
    public static void switchTypeValues(Context context, String source, String switchType, String[] switchValueArray, String pageName, String cat, boolean isPush, NeedLogin needLogin) {
        Bundle b = new Bundle();
        if (isPush) {
            b.putString("push_flag", "PUSH推送");
        }
        
        // shot and shot_center take no values.
        if (switchType.equals("shot")) {
        	if(isPush){
        		TranTool.toPushAct(context, CameraActivity.class, b);
        	}else {
        		TranTool.toAct(context, CameraActivity.class, b);
        	}
        } else if(switchType.equals("shot_center")){
        	if(isPush){
        		TranTool.toPushAct(context, ReadilyshootHomeAct.class, b);
        	}else {
        		TranTool.toAct(context, ReadilyshootHomeAct.class, b);
        	}
        } else if(switchType.equals("shot_detail")){
        	// Push starts add FLAG_ACTIVITY_NEW_TASK, since a push may arrive with a non-Activity
        	// context; shot_activity below sets the flag in both cases.
        	if (isPush) {
        		Intent intent = new Intent(context, AticleDetailAct.class);
        		intent.putExtra("articleId",switchValueArray[0]);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);
			}else {
				Intent intent = new Intent(context, AticleDetailAct.class);
				intent.putExtra("articleId",switchValueArray[0]);
        		context.startActivity(intent);
			}
        }else if(switchType.equals("shot_categoryList")){
        	if (isPush) {
        		Intent intent = new Intent(context, ReadilyshootConListAct.class);
        		intent.putExtra("id",switchValueArray[0]);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);
			}else {
				Intent intent = new Intent(context, ReadilyshootConListAct.class);
				intent.putExtra("id",switchValueArray[0]);
        		context.startActivity(intent);
			}
        }
        else if(switchType.equals("shot_activity")){
        	if (isPush) {
        		Intent intent = new Intent(context, ReadilyshootCategoryListAct.class);
        		intent.putExtra("id",switchValueArray[0]);
        		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			context.startActivity(intent);
			}else {
				Intent intent = new Intent(context, ReadilyshootCategoryListAct.class);
				intent.putExtra("id",switchValueArray[0]);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.startActivity(intent);
			}
        }
        else if (switchType.equals("clhlocaleactivity")) {
            b.putString("roomId", switchValueArray[0]);
            if (isPush) {
                TranTool.toPushAct(context, HuoDongShakeActivity.class, b);
            } else {
                TranTool.toAct(context, HuoDongShakeActivity.class, b);
            }
        } else if (switchType.equals("audio")) {
            // Values are catID, then an optional conID. conTitle is the static title, which holds
            // the last push title.
            b.putString("catID", switchValueArray[0]);
            if(switchValueArray.length >= 2)
                b.putString("conID", switchValueArray[1]);
            b.putString("conTitle", title);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, AudioActivity.class, b);
                // Logged with content type 4; vod, live and jmd log 1, images logs 3 and new logs
                // 2.
                sendOnClickEvent(context, switchType, switchValueArray, "4");
            } else {
                TranTool.toAct(context, AudioActivity.class, b);
            }
        } else if (switchType.equals("vod")) {
            b.putString("catID", switchValueArray[0]);
            if(switchValueArray.length >= 2)
                b.putString("conID", switchValueArray[1]);
            b.putString("conTitle", title);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, VideoDBActivity.class, b);
                sendOnClickEvent(context, switchType, switchValueArray, "1");
            } else {
                TranTool.toAct(context, VideoDBActivity.class, b);
            }
        } else if (switchType.equals("live")) {
            b.putString("catID", switchValueArray[0]);
            if(switchValueArray.length >= 2)
                b.putString("conID", switchValueArray[1]);
            // Live uses the key title, not conTitle as audio and vod do.
            b.putString("title", title);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, VideoZBActivity.class, b);
                sendOnClickEvent(context, switchType, switchValueArray, "1");
            } else {
                TranTool.toAct(context, VideoZBActivity.class, b);
            }
        } else if (switchType.equals("cat_big")) {// 大专题点击事件处理
            // Values are catId, then an optional title; isPush also travels in the bundle.
            b.putString("catId", switchValueArray[0]);
            if(switchValueArray.length >= 2)
                b.putString("title", switchValueArray[1]);
            b.putString("pageName", pageName);
            b.putBoolean("isPush", isPush);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, ZhuanTiActivity.class, b);
            } else {
                TranTool.toAct(context, ZhuanTiActivity.class, b);
            }
        } else if (switchType.equals("cat_small")) {//小专题跳转
            b.putString("catId", switchValueArray[0]);
            b.putString("pageName", pageName);
            b.putBoolean("isPush", isPush);
            b.putString("source", source);
            if(switchValueArray.length >= 2)
                b.putString("title", switchValueArray[1]);
            if (isPush) {
                TranTool.toPushAct(context, ZhuanTiSmallActivity.class, b);
            } else {
                TranTool.toAct(context, ZhuanTiSmallActivity.class, b);
            }
        } else if (switchType.equals("images")) {
            b.putString("catID", switchValueArray[0]);
            b.putString("source", source);
            if(switchValueArray.length >= 2) {
                b.putString("conID", switchValueArray[1]);
            }
            if (isPush) {
                TranTool.toPushAct(context, PicsWatchGalleryActivity.class, b);
                sendOnClickEvent(context, switchType, switchValueArray, "3");
            } else {
                TranTool.toAct(context, PicsWatchGalleryActivity.class, b);
            }
        } else if (switchType.equals("new")) {
            b.putString("catID", switchValueArray[0]);
            if(switchValueArray.length >= 2)
                b.putString("conID", switchValueArray[1]);
            b.putString("pageName", pageName);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, TxtImgActivity.class, b);
                sendOnClickEvent(context, switchType, switchValueArray, "2");
            } else {
                TranTool.toAct(context, TxtImgActivity.class, b);
            }
        } else if (switchType.equals("storedesc")) {//商品详情
            b.putString("commodityId", switchValueArray[0]);
            b.putString("source", source);
            if (isPush) {
                TranTool.toPushAct(context, NXLPXQActivity.class, b);
            } else {
                TranTool.toAct(context, NXLPXQActivity.class, b);
            }
        } else if ("jmd".equalsIgnoreCase(switchType)) {//节目单
            // Values are catID, then an optional conID and playBillID. The type is matched
            // ignoring case.
            b.putString("title", "节目单");
            b.putString("catID", switchValueArray[0]);
            b.putString("source", source);
            if(switchValueArray.length >= 2)
                b.putString("conID", switchValueArray[1]);
            if(switchValueArray.length >= 3)
                b.putString("playBillID", switchValueArray[2]);
            if (isPush) {
                TranTool.toPushAct(context, LivePlayBillListActivity.class, b);
                sendOnClickEvent(context, switchType, switchValueArray, "1");
            } else {
                TranTool.toAct(context, LivePlayBillListActivity.class, b);
            }
        } else if (switchType.equals("app")) {
            // Values are app name, package and download URL. An installed package gets a
            // confirmation dialog; otherwise the third value opens externally, so that case needs
            // three values.
            if(PhoneUtil.checkApkExist(context, switchValueArray[1])){
                showOpenProDlg(context, switchValueArray[0], switchValueArray[1]);
            }else {
                openWebOutter(context, switchValueArray[2]);
            }
        } else if (switchType.equals("url")) {// 自己的地址
            // With a single value, that value is the URL: it is signed when a user is signed in
            // and opened plain otherwise. With more values, the first is a login flag and the
            // second the URL: 1 demands login, 0 signs without checking, and any other flag does
            // nothing.
            if (switchValueArray.length <= 1) {
                if (UserUtil.isLogin()) {
                    String url = "";
                    String str;
                    if (switchValueArray[0].contains("?")) {
                        str = switchValueArray[0] + "&";
                    } else {
                        str = switchValueArray[0] + "?";
                    }
                    try {
                        url = str + "auth=" + UserUtil.getOpAuth() + "&system=0"
                                + getUserTimeKeyParameter()
                                + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    openWebInner(context, url, "", "", imageUrl, shareTitle);
                } else {
                    openWebInner(context, switchValueArray[0], "", "", imageUrl, shareTitle);
                }

            } else {
                if (switchValueArray[0].equals("1")) {
                    if (UserUtil.isLogin() && switchValueArray.length >= 2) {
                        String str;
                        if (switchValueArray[1].contains("?")) {
                            str = switchValueArray[1] + "&";
                        } else {
                            str = switchValueArray[1] + "?";
                        }
                        String url = "";
                        try {
                            url = str + "auth=" + UserUtil.getOpAuth() + "&system=0"
                                    + getUserTimeKeyParameter()
                                    + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        openWebInner(context, url, "", "", imageUrl, shareTitle);
                    } else {
                        // Without a callback, LoginActivity receives the last pushed action under
                        // data.
                        if (needLogin != null)
                            needLogin.needLogin(null);
                        else {
                            Bundle u = new Bundle();
                            u.putSerializable("data", actionStruct);
                            TranTool.toPushAct(context, LoginActivity.class,u);
                        }
                    }
                } else if (switchValueArray[0].equals("0")) {
                    if (switchValueArray.length >= 2) {
                        String str;
                        if (switchValueArray[1].contains("?")) {
                            str = switchValueArray[1] + "&";
                        } else {
                            str = switchValueArray[1] + "?";
                        }
                        String url = "";
                        try {
                            url = str + "auth=" + UserUtil.getOpAuth() + "&system=0"
                                    + getUserTimeKeyParameter()
                                    + "&ua=" + URLEncoder.encode(BaseApplication.USER_AGENT, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        openWebInner(context, url, "", "", imageUrl, shareTitle);
                    }
                }
            }

        } else if (switchType.equals("outurl")) {// 外部地址
            openWebOutter(context, switchValueArray[0]);
        } else if ("yue".equalsIgnoreCase(switchType)) {//预约
            // Values are name, catID, conID and a time string; both pdName and catName take the
            // name. Only a ParseException from the time string reports failure, and fewer than
            // four values throws outside the catch.
            boolean flag = true;
            try {
                YueStruct s = new YueStruct();
                s.catID = switchValueArray[1];
                s.conID = switchValueArray[2];
                s.timeStamp = StringTool.strDateToTimeStamp(switchValueArray[3]);
                s.pdName = switchValueArray[0];
                s.catName = switchValueArray[0];
                s.time = switchValueArray[3];
                SpYueUtil.saveYue(s);
            } catch (ParseException e) {
                flag = false;
                e.printStackTrace();
            }
            if (flag) {
                AppTool.tsMsg(context, "预约成功");
            } else {
                AppTool.tsMsg(context, "预约失败");
            }
        } else if ("share".equalsIgnoreCase(switchType)) {//分享
            // Shares the first value together with cat and pageName under the content_view_share
            // label.
            ShareWebUtil.showShareBase(context, switchValueArray[0], "", cat, pageName, "content_view_share");
        } else if ("app_android".equalsIgnoreCase(switchType)) {
            if(PhoneUtil.checkApkExist(context, switchValueArray[1])) {
                showOpenProDlg(context, switchValueArray[0], switchValueArray[1]);
            }else {
                openWebOutter(context, switchValueArray[2]);
            }
        }else if("shake".equalsIgnoreCase(switchType)){//摇一摇
            // Exactly four values fill a TvInfo (id, short name, name, type) for GameActivity,
            // which opens with toAct even for pushes. Any other count shows a data-error toast.
            if(switchValueArray.length == 4){
                TvInfo tmp = new TvInfo();
                tmp.setFc_id(switchValueArray[0]);
                tmp.setFc_short(switchValueArray[1]);
                tmp.setFc_name(switchValueArray[2]);
                tmp.setFc_type(switchValueArray[3]);
                b.putSerializable("tvinfo", tmp);
                TranTool.toAct(context, GameActivity.class, b);
            }else{
                AppTool.tsMsg(context, "数据异常,请检查该数据是否正常");
            }
        }else if("order_msg".equals(switchType)){//商城消息
            // orderId is the value stored by the last pushSwitchAction; when it is empty or null,
            // nothing opens.
            if (!TextUtils.isEmpty(orderId)) {
                Bundle bundle = new Bundle();
                bundle.putString("ORDERID_KEY", orderId);
                TranTool.toPushAct(context, MyReceiveMsgActivity.class, bundle);
            }
        } else {
            AppTool.tsMsg(context, "当前版本不支持该跳转类型，请升级到最新版本!");
        }
    }

    /**
     * 推送数据点击统计
     *
     * @param mContext
     * @param switchType
     * @param switchValueArray
     * @param ContentType
     */
    private static void sendOnClickEvent(Context mContext, String switchType, String[] switchValueArray, String ContentType) {
        // Logs a pushed content click under a fixed label. The content id is the second value or
        // empty, and the title is the static push title.
        if (ObjTool.isNotNull(mContext)) {
            ContentView contentView = new ContentView();
            contentView.setCat_id(switchValueArray[0]);
            contentView.setContent_id(switchValueArray.length >= 2 ? switchValueArray[1] : "");
            contentView.setContent_title(title);
            contentView.setContent_type(ContentType);
            contentView.setIs_push("1");
            contentView.setSwitch_type(switchType);
            contentView.setView_time(String.valueOf(SpServerTimeUtil.getSystemTime()).substring(0, 10));
            MATool.getInstance().sendActionLog(mContext, "内容点击", "content_view", JSONHelper.toJSON(contentView));
        }
    }

    /**
     * Order id of the last push, read only by the order_msg branch.
     */
    protected static String orderId;

    /**
     * 跳转视频详情页
     *
     * @param context
     * @param source
     * @param data
     */
    private static void gotoVideoDBAct(Context context, String source, ContentStruct data) {
        // Opens VideoDBActivity for a content item. Besides the ids and title it passes the topic
        // flag under isTopic0 and getNowtime as bookMarkTime.
        Bundle b = new Bundle();
        b.putString("catID", data.getCatid());
        b.putString("conID", data.getId());
        b.putString("conTitle", data.getTitle());
        b.putString("isTopic0", data.getIsTopic());
        b.putString("bookMarkTime", data.getNowtime());
        b.putString("source", source);
        TranTool.toAct(context, VideoDBActivity.class, b);
    }

    /**
     * 栏目底下含有图片的卡片样式
     *
     * @param context
     * @param mainContainer
     * @param catConList
     */
    public static void fillCatConListPane(Context context, LinearLayout mainContainer, List<CategoryStruct> catConList, String source) {
        if (ObjTool.isNotNull(catConList)) {//含有内容
            // Each category adds one view: CatImgModeView when it has an image, otherwise
            // CatNoImgModeView. Views are appended after whatever the container already holds.
            for (int i = 0; i < catConList.size(); i++) {
                CategoryStruct cStruct = catConList.get(i);
                if (ObjTool.isNotNull(cStruct.getImage())) {//含有图片
                    CatImgModeView view = new CatImgModeView(context);
                    view.setCatData(cStruct, source);
                    mainContainer.addView(view);
                } else {
                    CatNoImgModeView view = new CatNoImgModeView(context);
                    view.setCatData(cStruct, source);
                    mainContainer.addView(view);
                }
            }
        } else {
            // 内容为空
            AppTool.tsMsg(context, "栏目下无数据");
        }
    }

    /**
     * 跳转到搜索结果界面
     *
     * @param context
     * @param searchValue
     * @param source 来源
     */
    public static void goSearchResultAct(Context context, String searchValue, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("searchValue", searchValue);
        bundle.putString("source", source);
        TranTool.toAct(context, SearchResultActivity.class, bundle);
    }

    /**
     * 推送消息，退出时回到主界面处理
     *
     * @param context
     * @param intent
     */
    public static void pushBackMain(Context context, Intent intent) {
        // Only intents marked with push_flag by switchTypeValues return to HomeActivity with the
        // stack above it cleared. A null intent or a missing flag does nothing.
        if (intent != null && ObjTool.isNotNull(intent.getStringExtra("push_flag"))) {
            TranTool.toActClearTop(context, HomeActivity.class);
        }
    }

    /**
     * 打开第三方应用提示框
     */

    public static void showOpenProDlg(final Context mContext , final String apkName, final String pkg) {
        // OK launches pkg through AppTool.startApkActivity and closes the dialog; Cancel only
        // closes it.
        dialog = new ExitDialog(mContext, R.style.MyDialog,new ExitDialog.MyEOnclickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.button_ok://打开应用程序
                                AppTool.startApkActivity(mContext, pkg);
                                dialog.dismiss();
                                break;
                            case R.id.button_cancle:
                                dialog.dismiss();

                                break;
                        }

                    }
                }, "是否打开程序?");
        // The window type is set before show() because it takes effect when the window is added.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        dialog.show();
    }


    /**
     * 检查登录
     *
     * @param context
     * @return
     */
    public static boolean checkLogin(Context context) {
        // Returns true when a user is signed in. Otherwise it shows a toast, opens LoginActivity
        // and returns false, leaving the caller to stop its own action.
        boolean flag = true;
        if (!UserUtil.isLogin()) {
            flag = false;
            AppTool.tsMsg(context, "请先登录");
            TranTool.toAct(context, LoginActivity.class);
        }
        return flag;
    }

    /**
     * 网络连接不可用---是否设置网路
     * @param mContext
     */
    public static void setNetworkMethod(final Context mContext) {
        // Both buttons end with ExitApplication exit, so the app closes either way; OK first opens
        // the network settings.
        dialog = new ExitDialog(mContext, R.style.MyDialog, new ExitDialog.MyEOnclickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button_ok:
                        AppUtil.openSetNetView(mContext);
                        dialog.dismiss();
                        ExitApplication.getInstance().exit();
                        break;
                    case R.id.button_cancle:
                        dialog.dismiss();
                        ExitApplication.getInstance().exit();
                        break;
                }
            }
        }, "网络连接不可用,是否进行设置?");
        dialog.show();
    }

    /**
     * 网络设置打开方式
     *
     * @param mContext
     */
    public static void openSetNetView(Context mContext) {

        Intent intent = null;

        // API levels above 10 use the standard wireless-settings action, while older ones target
        // the settings app's WirelessSettings component directly. No FLAG_ACTIVITY_NEW_TASK is
        // set, so context should be an Activity.
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();

            ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");

            intent.setComponent(component);

            intent.setAction("android.intent.action.VIEW");
        }

        mContext.startActivity(intent);

    }

    /**
     * 退出应用程序
     *
     * @param mContext
     */
    public static void exitApk(final Context mContext) {
        // OK clears HomeActivity.isEnter, stops the audio service and exits without dismissing the
        // dialog; Cancel only dismisses it.
        dialog = new ExitDialog(mContext, R.style.MyDialog, new ExitDialog.MyEOnclickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.button_ok:
                        HomeActivity.isEnter = false;
                        stopAudio();
                        ExitApplication.getInstance().exit();
                        break;
                    case R.id.button_cancle:
                        dialog.dismiss();
                        break;
                }
            }
        }, "是否退出？");
        dialog.show();

    }

    /**
     * 停止音频服务
     */
    public static void stopAudio() {
        // stopService matches the service by its component, so the extras put here do not affect
        // which service stops.
        Intent myIntent = new Intent(CustomApplication.getContext(), AudioPlayService.class);
        myIntent.putExtra("url", "url");
        myIntent.putExtra("position", "");
        myIntent.putExtra("flag", 4);
        myIntent.putExtra("isLiving", 1);
        myIntent.putExtra("title", "");
        myIntent.putExtra("content", "");
        CustomApplication.getContext().stopService(myIntent);
    }

    /**
     * Shared WebView, created at class load and replaced by the eight-argument startOtherApk with
     * the caller's view.
     */
    public static WebView webView;

    static {
        // Runs once, when AppUtil is first loaded. CustomApplication.getInstance() is called
        // before the application context is used, and whichever thread first touches this class
        // builds the WebView.
        CustomApplication.getInstance();
        webView = new WebView(CustomApplication.getContext());
    }

    /**
     * 其他APP下载启动
     *
     * @param mContext
     * @param downloadUrl    app下载路径
     * @param packageName    包名  com.youku.phone
     * @param firstActivity  首页 com.youku.phone.StartActivityAlias
     * @param title
     */
    public static void startOtherApk(final Context mContext, final String downloadUrl, final String packageName, final String firstActivity, final String title) {
        // An installed package is launched through its explicit component; otherwise the user is
        // asked whether to install it.
        if (PhoneUtil.checkApkExist(mContext, packageName)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, firstActivity));
            mContext.startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(R.drawable.info_ico).setTitle("您需安装" + title + ",是否安装?");
            builder.setPositiveButton("安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The download needs external storage; without it only a toast shows.
                    if (!FileTool.isSDExist()) {
                        AppTool.tsMsg(mContext,
                                "sdcard不存在,请sdcard后再尝试");
                    } else {
                        Intent it = new Intent(mContext, DownloadService.class);
                        it.putExtra("apkUrl", downloadUrl);
                        // Every download through this overload saves under the same fixed file
                        // name with versioncode -1.
                        it.putExtra("saveFileName", "bank_pay.apk");
                        it.putExtra("titleStr", title);
                        it.putExtra("iconId", R.drawable.ic_launcher);
                        it.putExtra("versioncode", -1);
                        // The service is both started and bound. Starting keeps it running after
                        // the unbind below, and binding supplies the proxy used to call start().
                        mContext.startService(it);
                        // Binding through the application context lets the connection outlive the
                        // calling screen. onServiceConnected unbinds from that same context, which
                        // has to match the one that bound.
                        mContext.getApplicationContext().bindService(it,
                                new ServiceConnection() {
                                    @Override
                                    public void onServiceDisconnected(ComponentName name) {
                                        mRemoteService = null;
                                    }

                                    @Override
                                    public void onServiceConnected(ComponentName name, IBinder service) {
                                        mRemoteService = IDownloadService.Stub.asInterface(service);
                                        try {
                                            mRemoteService.start();
                                        } catch (RemoteException e) {
                                            // A failed remote call is only printed; the unbind
                                            // still follows.
                                            e.printStackTrace();
                                        }
                                        mContext.getApplicationContext().unbindService(this);

                                    }
                                }, Context.BIND_AUTO_CREATE);
                    }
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

    /**
     * 其他APP下载启动
     *
     * @param mContext
     * @param downloadUrl   app下载路径
     * @param packageName   包名  com.youku.phone
     * @param firstActivity 首页 com.youku.phone.StartActivityAlias
     * @param name
     */
    public static void startOtherApk(final Context mContext, final String downloadUrl, final String packageName,
                                     final String firstActivity, final String name, final String buttonId,
                                     final int versionCode, final WebView wv) {
        // Replaces the shared webView with wv first, even when nothing ends up downloaded.
        webView = wv;
        // There are three outcomes. An installed package for which PhoneUtil.isUpdata reports an
        // update for versionCode is downloaded again, an installed current package is launched at
        // firstActivity, and a missing package is downloaded.
        if (PhoneUtil.checkApkExist(mContext, packageName)) {
            //判断是否需要升级
            if (PhoneUtil.isUpdata(mContext, packageName, versionCode)) {
                if (!FileTool.isSDExist()) {
                    AppTool.tsMsg(mContext, "sdcard不存在,请sdcard后再尝试");
                } else {
                    Intent it = new Intent(mContext, DownloadService.class);
                    it.putExtra("apkUrl", downloadUrl);
                    // Saves the file as name.apk and passes buttonId and versionCode on to the
                    // service.
                    it.putExtra("saveFileName", name + ".apk");
                    it.putExtra("titleStr", name);
                    it.putExtra("iconId", R.drawable.ic_launcher);
                    it.putExtra("buttonId", buttonId);
                    it.putExtra("versioncode", versionCode);
                    mContext.startService(it);
                    // Binds with mContext itself, not its application context, and unbinds from
                    // the same context once start() has been called.
                    mContext.bindService(it, new ServiceConnection() {
                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            mRemoteService = null;
                        }

                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            mRemoteService = IDownloadService.Stub.asInterface(service);
                            try {
                                mRemoteService.start();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            mContext.unbindService(this);

                        }
                    }, Context.BIND_AUTO_CREATE);
                }
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, firstActivity));
                mContext.startActivity(intent);
            }
        } else {
            if (!FileTool.isSDExist()) {
                AppTool.tsMsg(mContext, "sdcard不存在,请sdcard后再尝试");
            } else {
                Intent it = new Intent(mContext, DownloadService.class);
                it.putExtra("apkUrl", downloadUrl);
                it.putExtra("saveFileName", name + ".apk");
                it.putExtra("titleStr", name);
                it.putExtra("iconId", R.drawable.ic_launcher);
                it.putExtra("buttonId", buttonId);
                it.putExtra("versioncode", versionCode);
                mContext.startService(it);
                mContext.bindService(it, new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        mRemoteService = null;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        mRemoteService = IDownloadService.Stub.asInterface(service);
                        try {
                            mRemoteService.start();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        mContext.unbindService(this);

                    }
                }, Context.BIND_AUTO_CREATE);
            }
        }

    }

    /**
     * WebView页面栏目点击事件，记录点击位置
     *
     * @param mContext
     * @param x      当前点击X坐标
     * @param y      当前点击y坐标
     */
    public static void setClickLocation(Context mContext, float x, float y) {
        // Encodes the touch point and screen width into CustomApplication.clickLocation as six
        // colon-separated numbers, each -(7000 - n*3/2) in integer arithmetic. x and y are each
        // split at the decimal point into integer and fraction digits, and a missing fraction
        // gives -7000. For x 120.5, y 300.25 and width 1080 the result is
        // -6820:-6993:-6550:-6963:-5380:-5380.
        StringBuilder stb = new StringBuilder();
        String[] arr = (x + "").split("\\.");
        if (arr.length > 0) {
            // Integer math: 120*3/2 is 180, giving -(7000 - 180) = -6820; for the fraction digits
            // 5, 5*3/2 is 7, giving -6993.
            stb.append(-(7000 - Integer.parseInt(arr[0]) * 3 / 2));
        }
        if (arr.length > 1) {
            stb.append(":");
            stb.append(-(7000 - Integer.parseInt(arr[1]) * 3 / 2));
        } else {
            stb.append(":");
            stb.append(-(7000));
        }

        arr = (y + "").split("\\.");
        if (arr.length > 0) {
            stb.append(":");
            stb.append(-(7000 - Integer.parseInt(arr[0]) * 3 / 2));
        }
        if (arr.length > 1) {
            stb.append(":");
            stb.append(-(7000 - Integer.parseInt(arr[1]) * 3 / 2));
        } else {
            stb.append(":");
            stb.append(-(7000));
        }

        stb.append(":");
        // The width is appended twice with the same transform; 1080 gives 1620 and then -5380.
        stb.append(-(7000 - (PhoneUtil.getDMWidth(mContext) * 3 / 2)));

        stb.append(":");
        stb.append(-(7000 - (PhoneUtil.getDMWidth(mContext) * 3 / 2)));

        CustomApplication.clickLocation = stb.toString();
    }


    // 1.字节数组表示的整数值转换为int值 - 大端存储
    public static int bytes2IntBE(byte[] bys, int start, int len) {
        // Big-endian read of len bytes from start, done by bytes2Int.
        return AppUtil.bytes2Int(bys, start, len, true);
    }

    public static int bytes2IntBE(byte[] bys) {
        // Reads the whole array; since bytes2Int reads len % 5 bytes, arrays of one to four bytes
        // decode fully.
        return AppUtil.bytes2Int(bys, 0, bys.length, true);
    }

    // 2.字节数组表示的整数值转换为int值 - 小端存储
    public static int bytes2IntLE(byte[] bys, int start, int len) {
        // Little-endian read of len bytes from start, so the first byte is the least significant.
        return AppUtil.bytes2Int(bys, start, len, false);
    }

    public static int bytes2IntLE(byte[] bys) {
        return bytes2Int(bys, 0, bys.length, false);
    }

    // 3.uint to byte
    public static byte[] int2byte(int res) {
        // Big-endian layout: 0x01020304 becomes {1, 2, 3, 4}, and -1 becomes four 0xFF bytes.
        byte[] targets = new byte[4];

        targets[3] = (byte)(res & 0xff);// 最低位
        targets[2] = (byte)((res >> 8) & 0xff);// 次低位
        targets[1] = (byte)((res >> 16) & 0xff);// 次高位
        // The byte cast keeps only the low 8 bits, so >>> 24 and >> 24 give the same byte here.
        targets[0] = (byte)(res >>> 24);// 最高位,无符号右移。
        return targets;
    }

    // 4.long型和byte[]转换
    public static byte[] long2Byte(long x) {
        // Big-endian, top byte first: 1L gives seven zero bytes followed by 1. Each cast keeps
        // only the low 8 bits of the shifted value.
        byte[] bb = new byte[8];
        bb[0] = (byte)(x >> 56);
        bb[1] = (byte)(x >> 48);
        bb[2] = (byte)(x >> 40);
        bb[3] = (byte)(x >> 32);
        bb[4] = (byte)(x >> 24);
        bb[5] = (byte)(x >> 16);
        bb[6] = (byte)(x >> 8);
        bb[7] = (byte)(x >> 0);

        return bb;
    }

    // Limit the values of the sums
    public static final int MOD_ADLER = 65521;

    // adler32用于校验数据
    public static long getAdler32Value(byte[] data) {
        // a starts at 1 and sums the bytes, and b sums the running values of a, both modulo 65521.
        // The result holds b in the high 16 bits and a in the low. For the single byte 0x61, a =
        // 98 and b = 98, giving 98 * 65536 + 98 = 6422626; empty data returns 1.
        int a = 1, b = 0, index;
        // Process each byte of the data in order
        for (index = 0; index < data.length; ++index) {
            // & 0xff treats each signed byte as 0..255, so the byte 0xFF adds 255 rather than -1.
            a = (a + (data[index] & 0xff)) % MOD_ADLER;
            b = (b + a) % MOD_ADLER;
        }
        return ((long) b << 16) | a;
    }

    /**
     * 字节数组表示的整数值转换为int值
     *
     * @param bys
     * @param start
     * @param len
     * @param isBigEndian 标识大小端
     * @return
     */
    private static int bytes2Int(byte[] bys, int start, int len, boolean isBigEndian) {
        int n = 0;
        // The loop covers start up to start + len % 5, so lengths 0 to 4 read exactly len bytes.
        // Big-endian gives the first byte the highest shift and little-endian the lowest, so
        // {0x01, 0x02} yields 258 big-endian and 513 little-endian.
        int k = start + len % 5;
        for (int i = start;i < k;i++) {
            // & 0xFF stops negative bytes from sign-extending before the shift. Four bytes fill
            // all 32 bits, so a most significant byte of 0x80 gives a negative int.
            n |= (bys[i] & 0xFF) << (isBigEndian ? (k - i - 1) : (i - start)) * 8;
        }
        return n;
    }

    /**
     * jsp网页点击时需要传的两个参数
     *
     * @return
     */
    public static String getUserTimeKeyParameter() {
        // Builds &userid=..&time=..&k=.. for signed web pages. time is device seconds plus the
        // server offset from SpServerTimeUtil.gTimeDiff, and k is MD5Tool.md5 of user id, time and
        // a fixed key string concatenated in that order. With a clock of 1000 seconds and an
        // offset of 5, time is 1005. The result starts with &, so callers append it after an
        // existing parameter.
        StringBuffer sb = new StringBuffer();
        String userID = UserUtil.getUserId();
        // Integer division drops the milliseconds before the offset is added.
        long t = System.currentTimeMillis() / 1000 + SpServerTimeUtil.gTimeDiff();
        String KEY = "YOUR_SIGN_KEY";
        sb.append("&userid=").append(userID);
        sb.append("&time=").append(t);
        sb.append("&k=").append(MD5Tool.md5(userID + t + KEY));
        return sb.toString();
    }

    /**
     * Splits a comment whose content nests earlier replies as markup into numbered floors, stored
     * on the struct through setCommentLists. Each pass consumes one quoted block (author span up
     * to </div>) or the final reply after <span></span>; content with neither marker becomes one
     * floor. The first quoted floor gets parent id -1 and its text from inside <pre>...</pre>, and
     * later floors get parent id 2.
     */
    public static CommentStruct setComments(CommentStruct commentStruct) {
        String str = commentStruct.getContent();
        boolean isStart = true;
        List<Comments> list = new ArrayList<>();
        // Example: a div holding <span class="blue f12">A</span><pre>hi</pre>, then
        // </div><span></span>ok. This gives floor 1 by A with text hi and parent -1, then floor 2
        // by the struct's username with text ok and parent 2.
        while (isStart) {
            if (str == null) {
                isStart = false;
            } else {
                Comments comm = new Comments();
                // 23 is the length of this opening span marker, so i + 23 is the first character
                // of the author text.
                int i = str.indexOf("<span class=\"blue f12\">");
                if (i > -1) {
                    // Searched from the start of the remaining text, not from i.
                    int j = str.indexOf("</div>");
                    if (i + 23 < j && str.length() > i + 23) {
                        String st = str.substring(i + 23, j);
                        // k ends the author text, and k + 7 skips the seven characters of </span>.
                        int k = st.indexOf("</span>");
                        if (list.size() == 0) {
                            comm.setParentId(-1L);
                            String strs = st.substring(k + 7);
                            int l = strs.indexOf("</pre>");
                            // substring(5, l) drops a five-character <pre> prefix, and l >= 6
                            // leaves at least one character.
                            if (l > -1 && l >= 6) {
                                comm.setContent(strs.substring(5, l));
                            }
                        }else{
                            comm.setParentId(2L);
                            comm.setContent(st.substring(k + 7));
                        }
                        comm.setUserName(st.substring(0, k));
                        comm.setCommentId(commentStruct.id);
                        comm.setFloorNum(list.size()+1);
                        list.add(comm);
                    }
                    // j + 6 skips </div>; when nothing follows it, the loop ends.
                    if (str.length() > j + 6) {
                        String s = str.substring(j + 6);
                        str = s;
                    } else {
                        str = null;
                    }
                } else {
                    // 13 is the length of <span></span>; the text after it is the newest reply,
                    // dated from getCreat_at() seconds times 1000 and formatted yyyy-MM-dd.
                    int l = str.indexOf("<span></span>");
                    if (l > -1 && str.length() > l + 13) {
                        comm.setParentId(2L);
                        comm.setUserName(commentStruct.username);
                        comm.setDate(DateTool.parseDateString(commentStruct.getCreat_at() * 1000L, "yyyy-MM-dd"));
                        comm.setContent(str.substring(l + 13));
                        comm.setFloorNum(list.size()+1);
                        comm.setCommentId(commentStruct.id);
                        list.add(comm);
                        str = null;
                    } else {
                        comm.setParentId(-1L);
                        comm.setUserName(commentStruct.username);
                        comm.setDate(DateTool.parseDateString(commentStruct.getCreat_at() * 1000L, "yyyy-MM-dd"));
                        comm.setContent(commentStruct.getContent());
                        comm.setFloorNum(list.size()+1);
                        comm.setCommentId(commentStruct.id);
                        list.add(comm);
                        str = null;
                    }
                }
            }
            // Set on every pass with the same list object, so the struct ends up holding the full
            // list.
            commentStruct.setCommentLists(list);
        }
        return commentStruct;
    }

    /**
     * Builds the markup setComments reads when replying to an existing comment. The old thread is
     * wrapped in a content div with an author span naming comments.username and the raw
     * getCreat_at() number, then <span></span> and appendStr follow as the new last reply. If the
     * old content already holds <span></span>, the part before it stays as the earlier quoted
     * blocks and the part after it becomes the quoted author's text.
     */
    public static String restoreComments(CommentStruct comments, String appendStr) {
        String contents = comments.getContent();
        int a = contents.indexOf("<span></span>");
        StringBuilder sb = new StringBuilder();
        if (a > -1) {
            String newString = contents.substring(0, a);
            String lastRepaly = contents.substring(a + 13);
            sb.append("<div class=\"content\">");
            sb.append(newString);
            sb.append("<span class=\"blue f12\">");
            sb.append(comments.username);
            sb.append(" 于  ");
            sb.append(comments.getCreat_at());
            sb.append("发布</span>");
            sb.append(lastRepaly);
            sb.append("</div>");
            sb.append("<span></span>");
            sb.append(appendStr);
        } else {
            sb.append("<div class=\"content\">");
            sb.append("<span class=\"blue f12\">");
            sb.append(comments.username);
            sb.append(" 于  ");
            sb.append(comments.getCreat_at());
            sb.append("发布</span>");
            sb.append(contents);
            sb.append("</div>");
            sb.append("<span></span>");
            sb.append(appendStr);
        }
        return sb.toString();
    }

    /**
     * 跳转Json数据解密
     *
     * @param url
     * @return
     */
    public static ContentStruct ParseUrl(String url) {
        // Turns an in-app jump URL into a ContentStruct; a URL without the parse-page marker
        // returns null. The text after ?__= is URL-decoded, decrypted with AES.AES_Decrypt under a
        // fixed key, and split into key=value pairs. ct, t, v and callback are URL-decoded again
        // into content type (default 1), switch type, raw switch value and callback. A failed
        // decode or decryption returns null.
        ContentStruct reContentStruct = null;
        if(url.indexOf("_Norridex_CanDo_Url_Parse.php?__=")!=-1){
            reContentStruct= new ContentStruct();
            String contenttype = "1";
            String switch_type = null;
            String switch_value = null;
            String callback = null;
            HashMap<String, String> paramMap = new HashMap<>();
            int paramIndex = url.indexOf("?__=");
            if(paramIndex!=-1){
                // +4 skips the four characters of ?__= itself.
                String paramStr = url.substring(paramIndex+4);
                LogUtils.e("param str: " + paramStr);
                try {
                    paramStr = URLDecoder.decode(paramStr, "utf-8");
                    LogUtils.e("first jiexi: " + paramStr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    LogUtils.e("URLDecoder失败: " + e);
                    return null;
                }

                try {
                    paramStr = AES.AES_Decrypt("AES_KEY_16_BYTES",paramStr);
                    LogUtils.e("aes jiexi: " + paramStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("aes解码失败: " + e + ",message: " + e.getMessage());
                    return null;
                }

                //以下内容是跳转数据
                String[] paramArray = paramStr.split("&");
                if(ObjTool.isNotNull(paramArray)){
                    for(int i = 0; i < paramArray.length; i ++){
                        // Only the part between the first and second = is kept, so a=b=c maps a to
                        // b. A pair with no value maps to an empty string, and a repeated key
                        // keeps its last value.
                        String[] singleArray = paramArray[i].split("=");
                        if(ObjTool.isNotNull(singleArray)){
                            if(singleArray.length >= 2)
                                paramMap.put(singleArray[0], singleArray[1]);
                            else
                                paramMap.put(singleArray[0], "");
                        }
                    }
                }
                Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> entry = iterator.next();
                    if("ct".equals(entry.getKey())){
                        try {
                            // A failed decode here is only logged, and the default or null value
                            // is kept.
                            contenttype = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析contenttype失败");
                        }
                    }else if("t".equals(entry.getKey())){
                        try {
                            switch_type = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析switch_type失败");
                        }
                    }else if("v".equals(entry.getKey())){
                        try {
                            switch_value = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析switch_value失败");
                        }
                    }else if("callback".equals(entry.getKey())){
                        try {
                            callback = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析callback失败");
                        }
                    }
                }
                reContentStruct.setContenttype(contenttype);
                reContentStruct.setSwitch_type(switch_type);
                reContentStruct.setSwitch_value_android(switch_value);
                reContentStruct.setCallback(callback);
                // For types 2, 3 and 4, the first two switch values become catid and id, the
                // fields conSwitchType reads for news, pictures and audio. Type 1 leaves them
                // unset.
                if(ObjTool.isNotNull(reContentStruct.getContenttype()) && !"1".equals(reContentStruct.getContenttype())){//视频直接在app内部做,视频是播放那个
                    String[] valueArray = reContentStruct.getSwitchValue();
                    if(reContentStruct.getContenttype().equals("2")){//新闻
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }else if(reContentStruct.getContenttype().equals("3")){//图片
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }else if(reContentStruct.getContenttype().equals("4")){//音频
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }
                }
            }
        }
        return reContentStruct;
    }

    /**
     * Same parsing as ParseUrl with one addition: a decrypted string that ObjTool.isNotNull
     * rejects returns null instead of a struct holding only the default content type.
     */
    public static ContentStruct parseUrl(String url) {
        ContentStruct reContentStruct = null;
        if(url.indexOf("_Norridex_CanDo_Url_Parse.php?__=")!=-1){
            reContentStruct= new ContentStruct();
            String contenttype = "1";
            String switch_type = null;
            String switch_value = null;
            String callback = null;
            HashMap<String, String> paramMap = new HashMap<>();
            int paramIndex = url.indexOf("?__=");
            if(paramIndex!=-1){
                String paramStr = url.substring(paramIndex+4);
                LogUtils.e("param str: " + paramStr);
                try {
                    paramStr = URLDecoder.decode(paramStr, "utf-8");
                    LogUtils.e("first jiexi: " + paramStr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    LogUtils.e("URLDecoder失败: " + e);
                    return null;
                }

                try {
                    paramStr = AES.AES_Decrypt("AES_KEY_16_BYTES",paramStr);
                    LogUtils.e("aes jiexi: " + paramStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("aes解码失败: " + e + ",message: " + e.getMessage());
                    return null;
                }

                if(!ObjTool.isNotNull(paramStr)){
                    return null;
                }//以下内容是跳转数据
                String[] paramArray = paramStr.split("&");
                if(ObjTool.isNotNull(paramArray)){
                    for(int i = 0; i < paramArray.length; i ++){
                        String[] singleArray = paramArray[i].split("=");
                        if(ObjTool.isNotNull(singleArray)){
                            if(singleArray.length >= 2)
                                paramMap.put(singleArray[0], singleArray[1]);
                            else
                                paramMap.put(singleArray[0], "");
                        }
                    }
                }
                Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, String> entry = iterator.next();
                    if("ct".equals(entry.getKey())){
                        try {
                            contenttype = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析contenttype失败");
                        }
                    }else if("t".equals(entry.getKey())){
                        try {
                            switch_type = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析switch_type失败");
                        }
                    }else if("v".equals(entry.getKey())){
                        try {
                            switch_value = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析switch_value失败");
                        }
                    }else if("callback".equals(entry.getKey())){
                        try {
                            callback = URLDecoder.decode(entry.getValue(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            LogUtils.e("解析callback失败");
                        }
                    }
                }
                reContentStruct.setContenttype(contenttype);
                reContentStruct.setSwitch_type(switch_type);
                reContentStruct.setSwitch_value_android(switch_value);
                reContentStruct.setCallback(callback);
                if(ObjTool.isNotNull(reContentStruct.getContenttype()) && !"1".equals(reContentStruct.getContenttype())){//视频直接在app内部做,视频是播放那个
                    String[] valueArray = reContentStruct.getSwitchValue();
                    if(reContentStruct.getContenttype().equals("2")){//新闻
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }else if(reContentStruct.getContenttype().equals("3")){//图片
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }else if(reContentStruct.getContenttype().equals("4")){//音频
                        if(ObjTool.isNotNull(valueArray) && valueArray.length >= 2){
                            reContentStruct.setCatid(valueArray[0]);
                            reContentStruct.setId(valueArray[1]);
                        }
                    }
                }
            }
        }
        return reContentStruct;
    }

    /**
     * Callback for screens that handle sign-in themselves. turnToSecondAct passes the tapped menu
     * entry, while conSwitchType and switchTypeValues pass null.
     */
    public static interface NeedLogin{
        void needLogin(Block.MenusEntity menusEntity);//不为空，从导航跳转
    }
}
