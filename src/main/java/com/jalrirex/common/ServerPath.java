/*
 * Holds the app's request endpoint URLs as public static strings built from a few base hosts, plus
 * helpers that shape outgoing requests. Three setters (setUserPath, setMobPath and setFunPath)
 * reassign groups of these URLs to a new host at runtime, so a value read before a setter runs
 * keeps the old host. wrapperJson stamps a JSON body with a server-adjusted time and an MD5 check
 * value, and wrapperJsonFunKey returns a signature over the body's sorted values. gParamsStr
 * flattens a map into a query fragment, and getBaseHeaderParams builds the common HTTP headers
 * from device and application state.
 */
package com.jalrirex.common;

import com.jalrirex.util.sp.SpServerTimeUtil;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.ObjTool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is public, static and mutable, shared by every caller with no synchronization, and
 * nothing here is instance-level.
 */
public class ServerPath {

	public static String SERVER_IP = "log.data.tvcenter.example";    //服务器ip
	public static int    SERVER_PORT = 33333;
	
	public static final String TEST = "http://www.tvportal.example/mobtest2.php";
	
	public static String FIND_PWD_PATH = "http://mob.api.tvportal.example/mob.php?m=mobile&c=member&a=public_forget_password";       //找回密码链接
	
	
	/**
	 * These are the base hosts for each backend group. The URL fields below are concatenated from
	 * them once, when the class is initialized, so assigning a new value to one of these later
	 * does not change any URL already built; the set...Path methods rebuild their groups
	 * explicitly.
	 */
	public static String SERVERIP_USER = "http://usercenter.tvcenter.example";
	public static String SERVERIP_MOB = "http://app.citytv.example"; 
	public static String SERVERIP_FUN = "http://fun.appapi.tvcenter.example";
	public static String SERVERIP_ORDER = "http://sbkd.citytv.example";
	public static String SERVERIP_PAI = "http://pai.app.citytv.example/";
	public static String SERVERIP_BBS = "http://bbs.app.citytv.example/";
	public static String SERVERIP_FUN_NEW = "http://fun.citytv.example";

	//订单接口
	public static String SHOP_LIST = SERVERIP_ORDER + "/Api/Store/shopLs";
	/**
	 * The store and order endpoints all hang off SERVERIP_ORDER, and none of the setters in this
	 * class rebuilds them, so they keep the host fixed at class initialization.
	 */
	public static String SHOP_DETAIL = SERVERIP_ORDER + "/Api/Store/shopDetail";
	public static String ZAN = SERVERIP_ORDER + "/Api/Store/zan";
	public static String ZAN_CANCEL = SERVERIP_ORDER + "/Api/Store/removeZan";
	public static String COMMENT_LIST = SERVERIP_ORDER + "/Api/Store/commentLs";
	public static String COMMENT_SUB = SERVERIP_ORDER + "/Api/Store/comment";
	public static String RECOMMENT_DISH = SERVERIP_ORDER + "/Api/Store/foodLs";
	public static String FOOD_DETAIL = SERVERIP_ORDER + "/Api/Store/foodDetail";
	public static String ORDER_SUB = SERVERIP_ORDER + "/Api/Store/order";
	public static String ORDER_SEND = SERVERIP_ORDER + "/Api/Store/orderForUser";
	public static String ORDER_RECEIVE = SERVERIP_ORDER + "/Api/Store/orderForShop";
	public static String ORDER_DELETE = SERVERIP_ORDER + "/Api/Store/delOrderForUser";
	public static String ORDER_DETAIL = SERVERIP_ORDER + "/Api/Store/detailForOrder";
	public static String ORDER_MODIFY = SERVERIP_ORDER + "/Api/Store/updateOrder";
	public static String ORDER_ISSHOP = SERVERIP_ORDER + "/Api/Store/isStoreAppUser";
	
	
	
	
	
	//获取关联栏目列表
	public static String RELATION_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=relation";
	//兴趣列表地址
	public static String INTERST_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=interest";
	//头部栏目列表地址
	public static String HEAD_CATS_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=category";
	//頭部栏目Detail接口
	public static String HEAD_CAT_DET = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=category";
	//栏目展示页接口
	public static String WEB_DET = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=category_show";
	//头部栏目内容列表
	public static String HEAD_CONTS_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=lists";
	//获取栏目列表
	public static String CAT_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=categorys";
	//底部栏目(非新闻)列表
	public static String HEAD_CATCONTS_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=category_index";
	//获取内容详情
	public static String HEAD_CONTDET = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=show&nocleanstyle=1";
	//首页浏览最多、最新信息
	public static String HEAD_TOUTIAO = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=toutiao";
	//搜索接口
	public static String HEAD_SEARCH = SERVERIP_MOB + "/mob.php?m=mobile&c=search&a=init";
	//注册接口
	public static String HEAD_REG = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=register";
	//腾讯登录
	public static String HEAD_TENCENT_WEIBO_LOGIN  =  SERVERIP_MOB +"/mob.php?m=mobile&c=member&a=public_qq_login";
	//列表点击数统计
	public static final String HITS_ADD =SERVERIP_MOB +"/mob.php?m=mobile&c=index&a=listclick";
	//评论列表
	public static String HEAD_COMMENT_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvcomment&a=init2";
	//评论发表
	public static String HEAD_SEND_COMMENT = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvcomment&a=post";
	//添加收藏接口
	public static String HEAD_ADD_FAV = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=addfavorite";
	//获取收藏列表接口
	public static String HEAD_FAV_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=favorite";
	//删除收藏接口
	public static String HEAD_FAV_DEL = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=favorite";
	//添加书签接口
	public static String HEAD_ADD_BOOKMARK = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=addbookmark";
	//获取书签列表
	public static String HEAD_BOOKMARK_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=bookmark";
	//删除书签接口
	public static String HEAD_BOOKMARK_DEL = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=bookmark";
	//直播列表接口
	public static String HEAD_LIVELIST = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvplay&a=live";
	//直播节目单接口
	public static String HEAD_PLAYBILL_LIST = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvplay&a=playbill";
	//点播播放地址接口
	public static String HEAD_PLAYURL_DB = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvplay&a=getvideourl";
	//直播播放地址接口
	public static String HEAD_PLAYURL_ZB = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvplay&a=getliveurl";
	/**
	 * When setMobPath rebuilds this playback endpoint, it is one of three entries built without
	 * the _version=v2 suffix; the other two are WEB_DET and INTERST_LIST.
	 */
	public static String HEAD_PLAYURL_HF = SERVERIP_MOB + "/mob.php?m=mobile&c=cditvplay&a=gethfurl";
	//获取首页滚动图接口
	public static String HEAD_WEL_ADIMGS = SERVERIP_MOB + "/mob.php?m=mobile&c=showposter&a=newst";
	//获取个人账号信息
	public static String HEAD_PG_AUTH = SERVERIP_MOB + "/mob.php?m=mobile&c=member&a=account_get_auth";
	//爆料
	public static String HEAD_BAOLIAO =SERVERIP_MOB + "/mobweb.php?m=mobileweb&c=index&a=baoliao";

	//实时路况
	public static String REALTIMR_ROAD = SERVERIP_MOB + "/mob.php?m=mobile&c=index&a=getRoadInfo";

	//饭控接口
	public static String GET_COMMODITY_LIST = SERVERIP_FUN + "/award/lists";//获取商品列表
	public static String GET_COMMODITY = SERVERIP_FUN + "/award/info";//获取商品具体信息
	public static String GET_COMMODITY_RECOMMEND_LIST = SERVERIP_FUN + "/award/tuijian";//热门推荐列表
	public static String GET_RANKINFO = SERVERIP_FUN + "/usercenter/rank";//获取排行信息
	public static String GET_SHAKE_RESULT = SERVERIP_FUN + "/game/shake";//获取摇一摇结果
	public static String GET_TV_LIST = SERVERIP_FUN + "/systemdata/channel";//获取频道分类与电视台信息列表
	public static String EXCHANGE_GIFT = SERVERIP_FUN + "/award/exchange";//兑换奖品
	public static String EXCHANGE_CHANGE_RECORD = SERVERIP_FUN + "/award/exchangerecord";//兑换记录
	public static String GET_TV_SOUND = SERVERIP_FUN + "/systemdata/sound";//获取指定电视台节目音频片段
	//获取未兑奖信息
	public static String AWARD_UNDONE_PATH =  SERVERIP_FUN+"/award/itemgetrecord";
	//领取中獎記錄
	public static String AWARD_DONE_PATH =  SERVERIP_FUN+"/award/exchangerecord";
	//刷新兑奖码
	public static String FRESH_NEWCODE_PATH =  SERVERIP_FUN+"/award/renewcode";
	//公告接口
	public static String NOTICE_PATH =  SERVERIP_FUN+"/award/announcement";
	//奖品兑换
	public static String EXCHANGE_PATH =  SERVERIP_FUN+"/award/exchange";
	//奖品领取
	public static String RECEIVE_GET_PATH =  SERVERIP_FUN+"/award/itemget";
	//签到
	public static String REGISTRATION_PATH="/usercenter/qiandao";
	//签到查询
	public static String REGISTRATION_CHECK_PATH="/usercenter/qiandaocheck";
	//便民缴费查询
	public static String BM_QUERY_PATH=SERVERIP_FUN+"/pay/bianmin/check";
	//单点广播频道信息查询
	public static String ROOM_INFO_PATH=SERVERIP_FUN+"/single/getroominfo";
	//单点广播房间密码验证
	public static String ROOM_CHECK_PATH=SERVERIP_FUN+"/single/chkpass";
	//单点广播房间游戏
	public static String ROOM_SHAKE_PATH=SERVERIP_FUN+"/single/game";
	//公告接口
	public static String NOTICE_SINGLE_PATH = SERVERIP_FUN+"/single/announcement";
	//语音上传及无结果更新查询
	public static String VOIC_UPLOAD_PATH = SERVERIP_FUN+"/voice/recognize";
	//语音返回播放地址
	public static String VOIC_CHECKRESULT_PATH = SERVERIP_FUN+"/voice/checkresult";

	//百度地图周边搜索接口
	public static String GET_BAIDU_MAP_MESSAGE_PATH ="http://api.map.baidu.com/geosearch/v3/nearby?";
	//百度地图本地搜索接口
	public static String GET_BAIDU_MAP_MESSAGE_LOCATION_PATH ="http://api.map.baidu.com/geosearch/v3/local?";
	public static String LJCD_PATH ="http://m.ljcd.gov.cn/index.php?m=wap&siteid=1";
	//获取天气信息地址
	public static String WEATHER_PATH = "http://www.tvportal.example/webservice/weather/data.php";
	//获取车生活数据
	public static String CSH_PATH = "http://sys.tvcenter.example/downfiles.php?file=KanDuCarLife";
	//讨论区
	public static String BBS_PATH = "http://q.tvportal.example/m/";
	//讨论区图片上传
	public static String BBS_PATH_PIC = "http://q.tvportal.example/upload/upload_pic";
	/**
	 * Both hold complete URLs on their own literal hosts, and no setter here rewrites them.
	 */
	public static String CYCD_PATH = "http://www.tvportal.example/index.php?m=sbai&c=m&a=index";
	public static String CDQ_URL = "http://q.tvportal.example/index.php/api/forum/app";

	//用户中心新接口
	public static String USER_CENTER_LOGIN = SERVERIP_USER+"/api/2/login";
	/**
	 * The registration, profile and password endpoints share SERVERIP_USER, and setUserPath
	 * reassigns them together with the address and avatar endpoints below.
	 */
	public static String USER_CENTER_REGISTER = SERVERIP_USER+"/api/2/register";
	public static String USER_REGISTER_GETCODE = SERVERIP_USER+"/api/2/register/getcode";
	public static String USER_CHANGE_USERNAME = SERVERIP_USER+"/api/2/profile/changeUsername";
	public static String USER_GET_USERINFO = SERVERIP_USER+"/api/2/profile/index";
	public static String USER_FORGET_PASS_GETCODE = SERVERIP_USER+"/api/2/forgetpassword/getcode";
	public static String USER_FORGET_PASS = SERVERIP_USER+"/api/2/forgetpassword";
	public static String USER_CHANGE_PASSWORD = SERVERIP_USER+"/api/2/profile/changePassword";
	public static String USER_REGISTER_LiCENSE = SERVERIP_USER+"/api/2/register/license";
	//获取登录验证码
	public static String GET_LOGIN_CODE_PATH = SERVERIP_USER+"/api/user/code/get";
	public static  String USER_ADDRESS_ADD = SERVERIP_USER+"/api/2/address/add";
	public static  String USER_ADDRESS_GET_LIST = SERVERIP_USER+"/api/2/address/ls";
	public static  String USER_ADDRESS_DELETE = SERVERIP_USER+"/api/2/address/delete";
	public static  String USER_ADDRESS_EDIT = SERVERIP_USER+"/api/2/address/edit";
	public static  String USER_ADDRESS_SET_DEFAULT = SERVERIP_USER+"/api/2/address/setDefault";
	public static  String USER_HEAD_UPLOAD_PATH = SERVERIP_USER+"/api/2/avatar/upload";
	public static  String CHECK_PATH = SERVERIP_USER+"/api/2/certify/mobile";

	public static final String UPDATE_APP_FLAG ="1";
	/*******************************************************绑定新接口*****************************************************/
	public static  String CHECK_FOR_BIND = SERVERIP_USER+"/api/2/check/bind";
	/**
	 * Neither bind endpoint is reassigned by setUserPath, so both stay on the host SERVERIP_USER
	 * held when the class was initialized.
	 */
	public static  String BIND_MOBILE = SERVERIP_USER+"/api/2/profile/bindmobile";


	public static final String VOIC_SET_PATH = "http://www.tvportal.example/list-1492-1.html";//设置里语音域上传界面
	public static final String SJJR = "http://www.tvportal.example/index.php?m=formguide&c=index&a=show&formid=64&siteid=1";//视频接入协议地址
	public static final String APK_DOWN_PATH = "http://city.tvportal.example/index.php?m=content&c=index&a=lists&catid=60";//apk下载地址
	public static final String PAGE_FK = "http://city.tvportal.example/index.php?m=formguide&c=index&a=show&formid=63&siteid=1";  //页面反馈

	public static final String HEAD_NICKNAME = ""; //默认昵称
	/*********************************************************【获取配置接口】*********************************/
	public static String GET_SERVER_TIME = "http://sys.city.tvportal.example/api/config";  //获取接口服务器时间
	/**
	 * The value ends with '?', so callers append the query string directly to it.
	 */
	public static String ZHENG_WU_MENU  = "http://sys.city.tvportal.example/api/menu/tree?";
	/**
	 * It is built on a literal host rather than SERVERIP_MOB, so setMobPath leaves it unchanged.
	 */
	public static String  CONTENT_ZAN ="http://app.citytv.example/mob.php?m=mobile&c=index&a=like";
	public static String GET_CENTER = "http://sys.city.tvportal.example/api/config/getCenterConfig" ;    //个人中心配置接口

	/*********************************************************【获取配置接口】*********************************/

	/*********************************************获取更多奖品列表*************************************************/
	public static String GET_ALL_GOODS = "/usercenter/getAllGoods";

	// 奖品随机送
	public static String GET_RANDOM_PRIZE = "/usercenter/getRandomPrize";
	// 获取奖品详情
	public static String PRIZE_DETAIL = "/usercenter/prizeDetail";
	// 获取用户奖品列表
	public static String PRIZE_LIST = "/usercenter/getPrizeList";
	// 领取奖品请求放回奖品二维码
	public static String PRIZE_COMMIT = "/usercenter/receivePrize";
	// 奖品兑换请求
	public static String PRIZE_EXCHANGE = "/usercenter/exchangePrize";



	/*******************************拼装某些请求路径*******************************/

    /**
     * API路径换成新的
     * @param USER_IP
     */
    public static void setUserPath(String USER_IP){
		GET_LOGIN_CODE_PATH = USER_IP+"/api/user/code/get";
		USER_CENTER_LOGIN = USER_IP+"/api/2/login";
		USER_CENTER_REGISTER = USER_IP+"/api/2/register";
		USER_REGISTER_GETCODE = USER_IP+"/api/2/register/getcode";
		USER_CHANGE_USERNAME = USER_IP+"/api/2/profile/changeUsername";
		USER_GET_USERINFO = USER_IP+"/api/2/profile/index";
		USER_FORGET_PASS_GETCODE = USER_IP+"/api/2/forgetpassword/getcode";
		USER_FORGET_PASS = USER_IP+"/api/2/forgetpassword";
		USER_CHANGE_PASSWORD = USER_IP+"/api/2/profile/changePassword";
		USER_ADDRESS_ADD = USER_IP+"/api/2/address/add";
		USER_ADDRESS_GET_LIST = USER_IP+"/api/2/address/ls";
		USER_ADDRESS_DELETE = USER_IP+"/api/2/address/delete";
		USER_ADDRESS_EDIT = USER_IP+"/api/2/address/edit";
		USER_ADDRESS_SET_DEFAULT = USER_IP+"/api/2/address/setDefault";
		USER_HEAD_UPLOAD_PATH = USER_IP+"/api/2/avatar/upload";
		CHECK_PATH = USER_IP+"/api/2/certify/mobile";
		USER_REGISTER_LiCENSE = SERVERIP_USER+"/api/2/register/license";
	}

	/**
	 * 拼装参数字符串
	 */
	public static String gParamsStr(HashMap<String, String> params) {
		// Every pair, including the first, is prefixed with '&', so {a=1, b=2} yields '&a=1&b=2'.
		// The pair order follows HashMap iteration and is not guaranteed. Keys and values are
		// appended as-is without URL encoding, and a null or empty map yields an empty string.
		StringBuffer sb = new StringBuffer("");
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append("&").append(e.getKey()).append("=").append(e.getValue());
			}
		}
		return sb.toString();
	}
	/**
	 *
	 * @param obj 参数对象
	 * @return 拼装好参数的对象(参数信息目前包含t,v)
	 * @throws JSONException
	 */
	public static JSONObject wrapperJson(JSONObject obj) throws JSONException {
		// The request time is in whole seconds, shifted by the offset returned from
		// SpServerTimeUtil.gTimeDiff() so that it follows the server clock. For example, a local
		// 1000 s with an offset of 5 gives t = 1005.
		long current = System.currentTimeMillis()/1000 + SpServerTimeUtil.gTimeDiff();
		obj.put("t", current);
		// v is the MD5 of the decimal time followed by CommonData.KS, for example md5("1005" +
		// KS). Both t and v come from the same current value, so they always match. The passed
		// object is modified in place and also returned.
		obj.put("v", MD5Tool.md5(current+CommonData.KS));
		return obj;
	}

	public static String wrapperJsonFunKey(JSONObject obj) throws JSONException {
		// Returns only the signature string of the form '__=<md5>'. Unlike wrapperJson, it adds
		// nothing to obj, so the caller decides where to attach it.
		String funApiKeyK = signJsonValues(obj);
		return funApiKeyK;
	}

	/**
	 * The signature depends only on the values, in key order, and on the first 16 characters of
	 * the shared key. Changing any value, adding a key or renaming a key so that it sorts
	 * differently changes the result.
	 */
	private static String signJsonValues(JSONObject obj) throws JSONException {

		// 按Key字母排序后依次拼接各值，再附加密钥前16位，取MD5作为签名
		Iterator<String> keys = obj.keys();
		List<String> keysLst = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		// JSONObject.keys() has no defined order, so the keys are copied into a list that can be
		// sorted.
		while (keys.hasNext()){
			String keyn = keys.next();
			keysLst.add(keyn);
		}
		// String natural ordering is case-sensitive: 'B' sorts before 'a', and 'a10' sorts before
		// 'a2'.
		Collections.sort(keysLst);
		for(String key:keysLst){
			// Values are appended in their string form with no separator, so {"b":"2","a":"1"}
			// contributes "12" before the key characters. Nested objects and arrays contribute
			// their JSON text.
			sb.append(obj.get(key));
		}
		// If getKsFun() returns fewer than 16 characters, substring throws a runtime
		// StringIndexOutOfBoundsException rather than JSONException.
		sb.append(MemoryTempData.getKsFun().substring(0, 16));
		String signs = MD5Tool.md5(sb.toString());
		return "__="+signs;
	}

    /**
     * * 重设客户端IP
     * 重设用户设置网址方法
     * @param MOB_IP
     */
    public static void setMobPath(String MOB_IP){
		 // Rebinds the mobile-content endpoints to MOB_IP and appends _version=v2 to most of them.
		 // HITS_ADD is final, and REALTIMR_ROAD and CONTENT_ZAN are not assigned here, so those
		 // keep their original hosts. As with setUserPath, MOB_IP is used verbatim as the prefix.
		 WEB_DET = MOB_IP+"/mob.php?m=mobile&c=index&a=category_show";
		 RELATION_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=relation&_version=v2";
		 INTERST_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=interest";
		 CAT_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=categorys&_version=v2";
		 HEAD_CATS_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=category&_version=v2";
		 HEAD_CAT_DET = MOB_IP+"/mob.php?m=mobile&c=index&a=category&_version=v2";
		 HEAD_CONTS_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=lists&_version=v2";
		 HEAD_CATCONTS_LIST = MOB_IP+"/mob.php?m=mobile&c=index&a=category_index&_version=v2";
		 HEAD_CONTDET = MOB_IP+"/mob.php?m=mobile&c=index&a=show&nocleanstyle=1&_version=v2";
		 HEAD_TOUTIAO = MOB_IP+"/mob.php?m=mobile&c=index&a=toutiao&_version=v2";
		 HEAD_SEARCH = MOB_IP+"/mob.php?m=mobile&c=search&a=init&_version=v2";
		 HEAD_REG = MOB_IP+"/mob.php?m=mobile&c=member&a=register&_version=v2";
		 HEAD_TENCENT_WEIBO_LOGIN  =  MOB_IP +"/mob.php?m=mobile&c=member&a=public_qq_login&_version=v2";
		 HEAD_COMMENT_LIST = MOB_IP+"/mob.php?m=mobile&c=cditvcomment&a=init2&_version=v2";
		 HEAD_SEND_COMMENT = MOB_IP+"/mob.php?m=mobile&c=cditvcomment&a=post&_version=v2";
		 HEAD_ADD_FAV = MOB_IP+"/mob.php?m=mobile&c=member&a=addfavorite&_version=v2";
		 HEAD_FAV_LIST = MOB_IP+"/mob.php?m=mobile&c=member&a=favorite&_version=v2";
		 HEAD_FAV_DEL = MOB_IP+"/mob.php?m=mobile&c=member&a=favorite&_version=v2";
		 HEAD_ADD_BOOKMARK = MOB_IP+"/mob.php?m=mobile&c=member&a=addbookmark&_version=v2";
		 HEAD_BOOKMARK_LIST = MOB_IP+"/mob.php?m=mobile&c=member&a=bookmark&_version=v2";
		 HEAD_BOOKMARK_DEL = MOB_IP+"/mob.php?m=mobile&c=member&a=bookmark&_version=v2";
		 HEAD_LIVELIST = MOB_IP+"/mob.php?m=mobile&c=cditvplay&a=live&_version=v2";
		 HEAD_PLAYBILL_LIST = MOB_IP+"/mob.php?m=mobile&c=cditvplay&a=playbill&_version=v2";
		 HEAD_PLAYURL_DB = MOB_IP+"/mob.php?m=mobile&c=cditvplay&a=getvideourl&_version=v2";
		 HEAD_PLAYURL_ZB = MOB_IP+"/mob.php?m=mobile&c=cditvplay&a=getliveurl&_version=v2";
		 HEAD_PLAYURL_HF = MOB_IP+"/mob.php?m=mobile&c=cditvplay&a=gethfurl";
		 HEAD_WEL_ADIMGS = MOB_IP+"/mob.php?m=mobile&c=showposter&a=newst&_version=v2";
		 HEAD_PG_AUTH = MOB_IP+"/mob.php?m=mobile&c=member&a=account_get_auth&_version=v2";
		 HEAD_BAOLIAO =MOB_IP+"/mobweb.php?m=mobileweb&c=index&a=baoliao&_version=v2";
	}
	/**设置饭控IP*/
	public static void setFunPath(String FUN_IP){
		// Rebinds the fun-service endpoints to FUN_IP. AWARD_DONE_PATH is not reassigned here and
		// keeps the SERVERIP_FUN host from initialization, and the relative usercenter paths
		// declared above are not touched.
		GET_COMMODITY_LIST = FUN_IP + "/award/lists";//获取商品列表
		GET_COMMODITY = FUN_IP + "/award/info";//获取商品具体信息
		GET_COMMODITY_RECOMMEND_LIST = FUN_IP + "/award/tuijian";//热门推荐列表
		GET_RANKINFO = FUN_IP + "/usercenter/rank";//获取排行信息
		GET_SHAKE_RESULT = FUN_IP + "/game/shake";//获取摇一摇结果
		GET_TV_LIST = FUN_IP + "/systemdata/channel";//获取频道分类与电视台信息列表
		EXCHANGE_GIFT = FUN_IP + "/award/exchange";//兑换奖品
		EXCHANGE_CHANGE_RECORD = FUN_IP + "/award/exchangerecord";//兑换记录
		GET_TV_SOUND = FUN_IP + "/systemdata/sound";//获取指定电视台节目音频片段
		//获取未兑奖信息
		AWARD_UNDONE_PATH =  FUN_IP+"/award/itemgetrecord";
		//刷新兑奖码
		FRESH_NEWCODE_PATH =  FUN_IP+"/award/renewcode";
		//公告接口
		NOTICE_PATH =  FUN_IP+"/award/announcement";
		//奖品兑换
		EXCHANGE_PATH =  FUN_IP+"/award/exchange";
		//奖品领取
		RECEIVE_GET_PATH =  FUN_IP+"/award/itemget";
		//便民缴费查询
		BM_QUERY_PATH=FUN_IP+"/pay/bianmin/check";
		//单点广播频道信息查询
		ROOM_INFO_PATH=FUN_IP+"/single/getroominfo";
		//单点广播房间密码验证
		ROOM_CHECK_PATH=FUN_IP+"/single/chkpass";
		//单点广播房间游戏
		ROOM_SHAKE_PATH=FUN_IP+"/single/game";
		//公告接口
		NOTICE_SINGLE_PATH = FUN_IP+"/single/announcement";
		//语音上传及无结果更新查询
		VOIC_UPLOAD_PATH = FUN_IP+"/voice/recognize";
		//语音返回播放地址
		VOIC_CHECKRESULT_PATH = FUN_IP+"/voice/checkresult";

	}
	/**
	 * 设置网络基本Header
	 * @return
	 */
	public static Map<String, String> getBaseHeaderParams(){
		// A new map is built on every call, so the size check below always passes and each caller
		// gets its own mutable copy to extend.
		Map<String, String> paramsMapHeader = new HashMap<String, String>();
		if( paramsMapHeader.size()==0 ){
			paramsMapHeader.put("Content-type", "application/x-www-form-urlencoded");
			paramsMapHeader.put("client","app");
			paramsMapHeader.put("tvmob", "");
			paramsMapHeader.put("tvos", "Android");
			// These values are read from static state on CustomApplication and from PhoneUtil at
			// call time, so a map kept by a caller holds the values from the moment it was built.
			paramsMapHeader.put("User-Agent", CustomApplication.USER_AGENT);
			paramsMapHeader.put("HTTP-Version", "HTTP/1.1");
			paramsMapHeader.put("tvosver", PhoneUtil.getPhoneVersion());
			paramsMapHeader.put("X-OS","Android");
			paramsMapHeader.put("X-Client", "Mobile");
			// The client id, version and system id headers are added only when ObjTool.isNotNull
			// reports the application context as present; otherwise those four keys are absent
			// from the map.
			if(ObjTool.isNotNull(CustomApplication.mContext)){
				paramsMapHeader.put("X-ClientId", PhoneUtil.getDeviceId(CustomApplication.mContext));
				paramsMapHeader.put("X-Version", PhoneUtil.getApplicationVersion(CustomApplication.mContext));
				paramsMapHeader.put("tvver", PhoneUtil.getApplicationVersion(CustomApplication.mContext));
				paramsMapHeader.put("tvsysid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			}
			// tvgps and tvquest are put even when the location fields are null, since HashMap
			// accepts null values. How a null is sent is left to the HTTP layer that consumes the
			// map.
			paramsMapHeader.put("tvgps",CustomApplication.location);
			paramsMapHeader.put("tvquest",CustomApplication.clickLocation);
		}
		return paramsMapHeader;
	}

}
