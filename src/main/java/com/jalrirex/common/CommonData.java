/*
 * Holds the app-wide constants shared by screens and requests: comma-separated column lists for
 * category, content and detail queries, storage paths, paging sizes, channel and category ids kept
 * as strings, action keys, broadcast actions, statistics labels and numeric server error codes.
 * Paths that call Environment.getExternalStorageDirectory() are fixed once, when the class is
 * first initialized, while the others start with a separator and carry no storage root. PHOTO_PATH
 * can use FILE_PATH before its declaration because FILE_PATH is a compile-time constant and is
 * inlined. A few statics are mutable (KS, ASTR, tvList, IS_UPDATE and the search and share
 * arrays), so any class may replace them, and one helper builds the fixed headline/host category
 * pair.
 */
package com.jalrirex.common;

import android.os.Environment;

import com.jalrirex.model.CategoryStruct;
import com.jalrirex.model.TvInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 */
public class CommonData {

	/**
	 * 频道通用栏目信息
	 */
	// 滚动栏目title高度
	public static final int CHANNEL_MENU_COLUMN_HEIGHT = 40;
	// 滚动栏目title宽度140
	public static final int CHANNEL_MENU_COLUMN_WIDHT = 140;
	// 每个栏目列表item高度
	public static final int COLUMN_ITEM_HIGHT = 35;
	// 滚动栏目title高度
	public static final int ACTION_MENU_COLUMN_HEIGHT = 40;
	// 滚动栏目title宽度140
	public static final int ACTION_MENU_COLUMN_WIDHT = 140;
	
	//默认的基础数据列
	public static final String BASE_CAT_COLS = "catid,catname,child,description,image,itv_setting,itv_other,full_path";
	/**
	 * Column lists are single comma-separated strings with no spaces, so a new column must be
	 * added inside the string with a comma and no padding.
	 */
	public static final String BASE_SIMPLE_CAT_COLS = "catid,catname,child,description,image,itv_setting,itv_other,full_path";
	/**
	 * The list view asks for switch_value_android, while the detail list below asks for
	 * switch_value and android_url instead.
	 */
	public static final String BASE_CON_COLS = "isTopic,id,catid,title,switch_type,keywords,switch_value_android,thumb,updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom,audiourl,videourl";
	/**
	 * This list is the only one with longitude, latitude and date columns.
	 */
	public static final String BASE_CON_DIZHEN = "id,catid,title,updatetime,description,url,longitude,latitude,date";
	/**
	 * Unlike the list columns, this one adds the full content body and the vote fields (voteid,
	 * zheng_per, fan_per).
	 */
	public static final String BASE_DET_CON_COLS = "series_type,series_list,seriestotal,voteid,zheng_per,fan_per,isTopic,id,switch_type,switch_value,title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom,audiourl";
	
	/**
	 * post请求的kst
	 */
	public static String KS = "YOUR_KS_KEY";
	/**
	 * MemoryTempData.getKsFun passes ASTR as the first argument to SimpleED.doe. The result is
	 * then cached in KS_FUN, so reassigning ASTR after that call has no effect.
	 */
	public static String ASTR = "YOUR_ASTR_KEY";

	/**
	 * 栏目信息
	 */
	// 菜单栏目展示样式
	public final static String SHOW_STYLE_LIST = "1";
	/**
	 * Style codes are strings, so callers must compare them with equals against "1", "2" or "3",
	 * not as numbers.
	 */
	public final static String SHOW_STYLE_BIG_CATEGORY = "2";
	public final static String SHOW_STYLE_SMALL_CATEGORY = "3";

	/*******************************************************************************************************************/
	/**
	 * 栏目跳转类型
	 */
	public static final String CAT_SWTICH = "栏目跳转";
	/**
	 * These jump-type values are Chinese display text, so any comparison must match the exact
	 * characters.
	 */
	public static final String CAT_YUE = "直播预约";
	public static final String PUSH_FALG = "PUSH推送";
	/*******************************************************************************************************************/
	/**
	 * 默认分页大小,频道
	 */
	public static final int DEFAULT_PAGE_SIZE = 15;
	/**
	 * 默认分页大小m,内页的推荐
	 */
	public static final int DEFAULT_INNER_PAGE_SIZE = 5;
	
	/**
	 * 菜单栏目页图片的真实地址  
	 * 如：/mnt/sdcard/zgtv_mobile/1.0.0/img/catId.png
	 */
	public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + File.separator + CommonData.FILE_PATH
			+ "/img/";

	/**
	 * 直播间分享
	 */
	public static final String SHARE_ACTION_LIVE = "live_cast_share";
	/**
	 * 直播间分享
	 */
	public static final String SHARE_ACTION_RELIVE = "relive_cast_share";
	/**
	 * 图文详情的分享
	 */
	public static final String SHARE_ACTION_COMMON = "content_view_share";
	/**
	 * 广播列表直播间的分享
	 */
	public static final String SHARE_ACTION_AUDIO = "live_cast_share";

	/**
	 * 视频播放
	 */
	public static final String SHARE_ACTION_VIDEO = "video_play_share";

	/**
	 * 文件路径
	 */
	public static final String FILE_PATH = "zgtv_mobile/1.0.0";

	/**
	 * 默认搜索分页参数
	 */
	public final static int DEFAULT_SEARCH_PAGE_SIZE = 10;

	/**
	 * 图片、声音等文件的存储路径
	 */
	public static final String IMAGES_PATH = java.io.File.separator + FILE_PATH + "/cwzx/icon/";
	/**
	 * Starts with a separator but has no storage root, so the caller must prepend one. COLUMN_PATH
	 * below already includes the external storage directory.
	 */
	public static final String SOUND_PATH = java.io.File.separator + FILE_PATH + "/cwzx/sound/";
	/**
	 * The storage directory is read once, at class initialization, and is not re-read if storage
	 * changes later.
	 */
	public static final String COLUMN_PATH = Environment.getExternalStorageDirectory()
			+ java.io.File.separator + FILE_PATH + "/cwzx/mainColumn/";
	public static final String IMAGE_PATH = java.io.File.separator + FILE_PATH + "/cwzx/imge/";

	// 换台的url文件冗余
	public static final String TVFM_PATH = Environment.getExternalStorageDirectory() + java.io.File.separator
			+ FILE_PATH + "/cwzx/tvFm/tf.txt";
	// 列表播放内容路径
	public static final String LIST_CONTENT_PATH = Environment.getExternalStorageDirectory() + java.io.File.separator
			+ FILE_PATH + "/cwzx/listContent/";

	/**
	 * Points to the tvshake directory under the same cwzx tree.
	 */
	public static final String ADUIO_PATH = Environment.getExternalStorageDirectory() + java.io.File.separator
			+ FILE_PATH + "/cwzx/tvshake/";

	/**
	 * This path has no trailing slash, so callers must add a separator before a file name.
	 * TMP_PATH_APK names the same zgtvTemp/App folder through the storage directory and does end
	 * with a slash.
	 */
	public final static String LOCAL_FILE_PATH_APK = "/sdcard/zgtvTemp/App";
	public final static String TMP_PATH_APK = Environment.getExternalStorageDirectory() + "/zgtvTemp/App/";
	/** 搜索的类别 **/
	public static String[] SEARCHTYPE = { "n", "v", "c" };
	/**
	 * Both search arrays have three entries and are not final, so any class can replace the array
	 * or its elements for every later reader.
	 */
	public static String[] SEARCHACT_TYPE = { "id", "views", "comment" };
	/** 分享平台 **/
	public static String[] SHARE_PLATFORM = { "qq", "sina" };

	// -----------------------------------------------------------
	public static final String CHANGE = "change";
	/**
	 * Short command keys stored as plain strings.
	 */
	public static final String CHECK = "check";
	public static final String REG = "reg";

	// ---------------------------------------------------------
	/**
	 * 换台列表
	 */
	public static List<TvInfo> tvList = null;

	// ---------------------------------------------------------

	public static final String HPG_GALLERY_ID = "38";// 橙子新闻

	/**
	 * Channel and category ids are held as strings, so they can be dropped into request parameters
	 * and compared with equals.
	 */
	public static final String ZB_CHANNEL = "1414";// 直 播频道id（中心）

	public static final String JRCD_CHANNEL = "98";// 今日成都 频道id（les)

	public static final String JRCD_GALLERY_ID = "38";// 今日成都 九宫格列表id

	public static final String JRCD_HOST = "606";

	public static final String CZG_TOP_ID = "741";// 橙掌柜头条id
	public static final String DJXZ_ID = "1064";// 点击下载（目录部分）
	public static final String YXGZ_ID = "911";// 用心工作（内容部分）
	public static final String PHBDJSM_ID = "912";// 排行榜点击说明ID

	/**
	 * The same number, 15, also appears as the int JPLM below. Use the string form where an id
	 * string is expected and the int form where an int is compared.
	 */
	public static final String JPLM_CHANNEL = "15";// 精品栏目 频道id（les)

	public static final int JPLM = 15; // 精品栏目

	public static final String SHZX_CHANNEL = "344";// 生活资讯频道id（les)

	public static final String SHZX_GALLERY_ID = "381";// 生活资讯 九宫格列表id

	public static final String YSDT_GALLERY_ID = "64";// 阅山搜奇 九宫格列表id

	public static final String YSDT_CHANNEL = "200";// 热点频道id（les)

	public static final String BMFW_CAT_ID = "788";// 便民服务栏目id

	public static final String GGINFO_CAT_ID = "793";// 公共服务广告信息栏目id

	public static final String ZDJHJ_CAT_ID = "757";

	public static final String ZDJ_CAT_ID = "758";

	public static final String MENU_ZHENG_WU = "108";// 政务频道id

	public static final String MENU_SHI_YE = "1";// 视野频道id

	public static final String MENU_DIAN_BO = "2";// 点播频道id

	public static final String MENU_SHENG_HUO = "4";// 生活频道id

	public static final String MENU_KAN_DU_QUAN = "108";// 看读圈频道id

	public static final String MENU_SUI_SHOU_PAI = "128";// 随手拍频道id

	public static final String MENU_ZHI_BO = "89";// 政务直播频道id

	public static final String CDWD_CHANNEL = "202";// 成都味道频道id（les)

	public static final String CLH_CHANNEL = "685";// 橙乐汇频道id(les)

	public static final String ZCXY_ID = "56";// 使用协议

	public static final String YSXY_ID = "55";// 隐私协议

	public static final String GYWM_ID = "54";// 关于我们

	public static final String FLSM_ID = "53";// 法律声明

	public static final String BBSM_ID = "52";// 版本说明

	public static final String TOUTIAO_ID = "2";// 橙子头条

	public static final String HOT_KEYWORDS_CATID = "88";// 热词列表Id（crm）

	public static final String HOT_KEYWORDS_CONID = "164";// 热词列表Id（les）

	// ---------------------------------------------------------------------------
	/**
	 * 头像临时图片文件名
	 */
	public static final String PHOTO_TEMP_CROP_NAME = "temp_head_crop.jpg";
	public static final String PHOTO_TEMP_NAME = "temp_head.jpg";
	// --------------------------------------------------------------------------

	public static final long REFRESH_TIME = 1800000;// 30分钟

	/**
	 * An int code, unlike the string ids above.
	 */
	public static final int COMMENT = 19;// 评论

	public static final String PAY_APK_NAME = "bank_pay_2014321.apk";// 支付控件
	/**
	 * This error code is a string, while the login and registration error codes further down are
	 * ints.
	 */
	public static final String JSON_ERREOR = "700";

	/** 广播的类型 **/

	// 登录重复登录
	public static final String BORADCAST_ACTION_REPEAT_LOGIN = "com.userinfo.repeat.login";

	public static final String BORADCAST_ACTION_OPEN_APP = "com.open.app";

	/**
	 * Declared as Object, so it holds a boxed Integer 1355 rather than a String like the other
	 * ids. Equality with a String "1355" is false, so compare it as an Integer.
	 */
	public static final Object DIZHEN_YUJING_LIST = 1355;// 灾害预警列表

	public static final String TJ_SS = "搜索";// 搜索页面
	public static final String TJ_LB = "列表";// 列表页面
	public static final String TJ_DBYM = "点播播放页面";// 点播播放页面
	public static final String TJ_XQ = "详情";
	public static final String TJ_YH = "优汇";
	public static final String TJ_GY = "关于";
	public static final String TJ_PL = "评论";
	public static final String TJ_HF = "回放";
	public static final String TJ_HFNN = "回放按钮";// 点播页面，回放按钮事件
	public static final String TJ_DL = "登录";
	public static final String TJ_LBCK = "列表查看";// 列表页面
	public static final String TJ_ZBYM = "直播播放页面";// 直播
	public static final String TJ_ZB = "直播";// 直播
	public static final String TJ_YJ = "眼界";

	public static final String TJ_BM = "便民";
	public static final String TJ_BMFW = "便民服务";
	public static final String TJ_CDQ = "成都圈";
	public static final String TJ_CS = "橙视";

	// 统计
	public static final String TJ_TWXQ = "图文新闻页";
	public static final String TJ_GRZX_WDZH = "个人中心_我的账户";
	public static final String TJ_LMDH = "栏目导航";
	public static final String TJ_DS = "电视";
	public static final String TJ_DT = "电台";
	public static final String TJ_DTZB = "电台直播";
	public static final String TJ_CZG = "橙掌柜";
	public static final String TJ_YCL = "摇橙乐";
	public static final String TJ_XZCHDXM = "寻找彩绘大熊猫";
	public static final String TJ_CDDH = "导航菜单";
	public static final String ACTION_YUE ="yue";
	/**
	 * This is an intent action name, so a sender and its receiver must use this exact string.
	 */
	public static final String YUE_CHANGE_RECEIVER_FLAG = "android.intent.action.YUE_CHANGE_RECEIVER";
	public static final String UH_CHANNEL = "1086";
	public static final String ACTION_JMD ="jmd";
	public static final String ACTION_TJ ="images";
	public static final String ACTION_CAT_BIG = "cat_big";
	public static final String ACTION_CAT_SMALL ="cat_small";
	public static final String ACTION_TW ="new";
	
	public static final String ACTION_XCHD ="clhlocaleactivity";
	
	public static final String ACTION_URL ="url";//跳转到网页
	public static final String ACTION_SHARE ="share";//需要分享
	public static final String ACTION_APP = "app";
	public static final String ACTION_APP_ANDROID = "app_android";//只有安卓端有的APP
	public static final String ACTION_LIVE ="live";//直  播 
	public static final String ACTION_AUDIO = "audio";//音 频
	public static final String ACTION_VOD ="vod";//点播 ( 视频、专题、帖子)
	public static final String ACTION_OUTURL ="outurl";//跳转到浏览器
	public static final String ACTION_GOODS ="storedesc";//商 品 
	public static final String ACTION_YCL = "shake";//摇一摇
	public static final String ACTION_PHONEGAP = "phonegap";
	/**
	 * A full dotted action name, unlike the short keys such as "url" or "live" around it.
	 */
	public static final String ACTION_PRIZE = "com.zgtv.app.prize";

	public static final String ZIGONG_SOURCE = "zigong";// 自贡资讯来源
	public static final String CANDO_SOURCE = "cando";// 乐乎橙子资讯来源

	public static final String ACTION_SHOT = "shot";

	public static final String ACTION_SHOT_CENTER = "shot_center";
	public static final String ACTION_SHOT_DETAIL = "shot_detail";
	public static final String ACTION_SHOT_CATEGORY_LIST = "shot_categoryList";
	public static final String ACTION_SHOT_ACTIVITY = "shot_activity";
	
	/**
	 * Value in milliseconds: 3500 ms, which is 3.5 seconds.
	 */
	public static final int WELCOME_IMG_APPEAR_PERIOD = 3500;//欢迎页面，图片停留的最短时间
	
	public static final int BAR_SHOW_TIME = 3000;

	public static final int FLING_MIN_DISTANCE = 150; //图片左右滑动的最小距离
	
	/**
	 * The two flags have distinct values, 1 and 2, so a handler can switch on them to tell success
	 * from failure.
	 */
	public static final int H_FLAG_SUCCESS = 0x01;
	public static final int H_FLAG_ERROR = 0x02;//handler消息的类型（成功还是失败）
	
	public static final String HTTP_ERROR_TOAST = "网络连接异常"; //http请求失败时的提示信息
	
	public static final String PREF_FILE = "Pref_File";
	
	public static final int CONLIST_SUMMARY_FONT_NUM = 35;//列表介绍字体数目
	
	/**
	 * Together with the width below, this fixes a 640:310 shape for the home gallery. For example,
	 * a 320-wide view keeps that shape at 155 high.
	 */
	public static final int GALLERY_IMG_HEIGHT = 310;//首页图片滚动 的参数
	public static final int GALLERY_IMG_WIDTH = 640;//首页图片滚动 的参数
	/**
	 * 5 * 1000 gives 5000 ms, so the gallery switches every 5 seconds.
	 */
	public static final int SWITCH_GALLERY_INTEVAL = 5*1000;//首页图片滚动 的参数
	/**
	 * The home gallery shows at most this many images.
	 */
	public static final int HOMEMAIN_GALLERY_SIZE = 5;//首页滚动图片数目
	
	public static final int GALLERY_CZG_IMG_HEIGHT = 260;//橙掌柜页面 图片滚动 的参数
	public static final int GALLERY_CZG_IMG_WIDTH = 600;//橙掌柜页面图片滚动 的参数
	
	public static final int BMFW_IMG_HEIGHT = 270;//便民服务页面 图片滚动 的参数
	public static final int BMFW_IMG_WIDTH = 640;//便民服务页面图片滚动 的参数
	/**
	 * 1000 * 60 * 3 gives 180000 ms, which is 3 minutes. This is well within int range.
	 */
	public static final int YUE_REMIND_BEFORE_TIME = 1000*60*3;//预约提醒--提前时间3分钟(毫秒表示)

	/**
	 * These server codes are compared as ints. 20304 and 20303 both mean the phone number exists,
	 * but only 20304 should lead to the identity check page.
	 */
	public static final int ERROR_MUTI_LOGIN = 20004;// 多台设备登录错误码
	public static final int ERROR_LOGIN_NEED_CODE = 20207;// 超过最大错误次数，需要输入验证码
	public static final int ERROR_ANALYTICAL_DATA = 99999;//解析数据错误
	public static final int ERROR_MOBILE_EXIST_NOT_CERTIFICATION = 20304;//手机号码已存在，却没有认证（此时需要转发到身份认证页面）
	public static final int ERROR_MOBILE_EXIST = 20303;//手机号码已存在

	public static final String ORDER_CHANGE_ACTION = "order.change.action";
	public static final String ZAN_CHANGE_ACTION = "zan.change.action";
	public static final String PUSH_ORDER = "order_msg";

	/**
	 * Starts false. It is a plain mutable static, so any class can set it and every reader sees
	 * the change.
	 */
	public static boolean IS_UPDATE = false;

	/**
	 * 头条、主持人两个固定栏目
	 */
	public static ArrayList<CategoryStruct> getOnlyTouTiaoList() {
		// A new list is built on each call, so a caller may change it without affecting later
		// calls.
		ArrayList<CategoryStruct> ttList = new ArrayList<CategoryStruct>();
		CategoryStruct cs1 = new CategoryStruct();
		// unType marks the fixed entries: "1" is the headline and "2" is the host.
		cs1.unType = "1";
		cs1.setCatname("头条");
		CategoryStruct cs2 = new CategoryStruct();
		cs2.unType = "2";
		cs2.setCatname("主持人");
		// The order of the adds fixes the headline at index 0 and the host at index 1.
		ttList.add(cs1);
		ttList.add(cs2);
		return ttList;
	}
	
}
