/*
 * Wraps the calls to the readily-shoot server behind one shared controller. Each request method
 * puts its fields into a JSON object and usually passes it through ServerPath.wrapperJson. It then
 * adds ServerPath.wrapperJsonFunKey of that object to the endpoint as a query string and posts the
 * JSON text with the base headers through OkHttpUtils, handing the reply to the caller's
 * ObjectCallback. Article submit and edit instead build their body by string concatenation in
 * makeAticleToJson or makeAticleToJson1, which write their own auth, time and MD5 signature. Two
 * reads switch to a plain GET when there is no auth, and uploadLog is the one request method that
 * blocks and returns the raw Response.
 */
package com.jalrirex.readilyshoot.async;

import android.text.TextUtils;

import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.SingleResult;
import com.evnoto.util.LogUtils;
import com.evnoto.util.ObjTool;
import com.jalrirex.readilyshoot.ServerConfig;
import com.jalrirex.readilyshoot.model.ArticleConEntity;
import com.jalrirex.readilyshoot.model.ArticleEntity;
import com.jalrirex.readilyshoot.model.AticleBean;
import com.jalrirex.readilyshoot.model.AticleCountBean;
import com.jalrirex.readilyshoot.model.CommonConfig;
import com.jalrirex.readilyshoot.model.FileItem;
import com.jalrirex.readilyshoot.model.FtpConfig;
import com.jalrirex.readilyshoot.model.PlayUrlBean;
import com.jalrirex.readilyshoot.model.ReadilyShootTypeBean;
import com.jalrirex.util.ObjectCallback;
import com.jalrirex.util.common.UserUtil;
import com.jalrirex.util.sp.SpServerTimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evnoto.security.MD5Tool;
import com.evnoto.util.PhoneUtil;
import com.zgtv.app.CustomApplication;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随手拍
 */
public class ReadliyShootController {
	
	/**
	 * Holds the single shared controller; it is created on the first getInstance call and never
	 * cleared here.
	 */
	public static ReadliyShootController instance;
	
	private ReadliyShootController() {}
	
	/**
	 * Creates the controller lazily on first use and returns that same object on every later call.
	 */
	public static ReadliyShootController getInstance() {
		if (instance == null) {
			instance = new ReadliyShootController();
		}
		return instance;
	}
	
	/** 请求公共配置 */
	public void requestCommonConfig(ObjectCallback<SingleResult<CommonConfig>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.common_cofig + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	/** 请求ftp配置 */
	public void requestFtpConfig(ObjectCallback<SingleResult<FtpConfig>> callback){
		// Unlike requestCommonConfig, the request is sent inside the try block, so a JSONException
		// while building params means no request goes out and the callback is never called.
		JSONObject params = new JSONObject();
		try {
			params.put("auth", UserUtil.getOpAuth());
			params = ServerPath.wrapperJson(params);
			String mk = ServerPath.wrapperJsonFunKey(params);
			String url = ServerConfig.getBaseIp() + ServerConfig.ftp_config + "?" + mk;
			OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/** 提交文章 */
	public void submitarticle(final AticleBean aticle,ObjectCallback<SingleResult<String>> callback){
		// The body that is finally posted is the object returned by makeAticleToJson, which
		// replaces params and builds its own auth, t and v fields.
		JSONObject params = new JSONObject();
		String url = "";
		try {
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			// When the bean carries its authors only as a JSON string, it is parsed into the
			// authors list first, because makeAticleToJson reads only getAuthors.
			if(ObjTool.isNotNull(aticle.getAuthorStr())&&!ObjTool.isNotNull(aticle.getAuthors())){
            	makeAuthorStrToList(aticle);
			}
			params = makeAticleToJson(aticle);
			url = ServerConfig.getBaseIp() + ServerConfig.article_submit + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	
	/** 编辑文章 */
	public void editArticle(final AticleBean aticle,ObjectCallback<SingleResult<String>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			// Same author-string conversion as in submitarticle, needed before makeAticleToJson1
			// reads getAuthors.
			if(ObjTool.isNotNull(aticle.getAuthorStr())&&!ObjTool.isNotNull(aticle.getAuthors())){
            	makeAuthorStrToList(aticle);
			}
			params = makeAticleToJson1(aticle);
			url = ServerConfig.getBaseIp() + ServerConfig.article_edit + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
		
	}
	
	/** 随手拍列表 */
	public void articleList(String type,int page,ObjectCallback<SingleResult<ArticleEntity>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params.put("article_status", type);
			params.put("page", page);
			// Page size is fixed at 15 here, so callers page by number only, for example page 2
			// asks for items 16 to 30 if the server counts pages from 1.
			params.put("pagesize",15);
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_list + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
		
	}
	
	
	/** 获取随手拍首页插入列表 */
	public void readilyshotIndex(int page,ObjectCallback<SingleResult<ArticleEntity>> callback){
		JSONObject params = new JSONObject();
		try {
			params.put("auth", UserUtil.getOpAuth());
			params.put("pagesize",15);
			params.put("page", page);
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			params = ServerPath.wrapperJson(params);
			String url = "";
			// A logged-in user gets the signed POST with the key in the query string. Otherwise
			// the same wrapped fields are sent as GET query parameters through toHashMap.
			if(UserUtil.isLogin()) {
			    url = ServerConfig.getBaseIp() + ServerConfig.article_index + "?" + ServerPath.wrapperJsonFunKey(params);
				OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
			}else {
				url = ServerConfig.getBaseIp() + ServerConfig.article_index;
				OkHttpUtils.get().url(url).headers(ServerPath.getBaseHeaderParams()).params(toHashMap(params)).build().execute(callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Flattens a JSON object into string pairs for GET query parameters by turning each value into
	 * text with "" + value. A page number 2 becomes "2", and a nested object or array becomes its
	 * JSON text. If reading a key throws, that key is still stored with a null value.
	 */
	private static HashMap<String, String> toHashMap(JSONObject jsonObject) {
		HashMap<String, String> data = new HashMap<>();
		Iterator<String> it = jsonObject.keys();
		while (it.hasNext()) {
			String key = String.valueOf(it.next());
			String value = null;
			try {
				value = "" + jsonObject.get(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			data.put(key, value);
		}
		return data;
	}
	
	/** 随手拍详情  **/
	public void articleDetail(String aticleId,ObjectCallback<SingleResult<AticleBean>> callback){
		JSONObject params = new JSONObject();
		String url;
		try {
			// The auth is read once so that the same value decides the branch below and goes into
			// the body.
			String auth = UserUtil.getOpAuth();
			params.put("auth", auth);
			params.put("isDetail", "1");
			params.put("article_id", aticleId);
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			params = ServerPath.wrapperJson(params);
			// With a non-empty auth the detail is fetched by signed POST. Without one, only
			// article_id is put in a GET query string and the params built above are not sent.
			if(com.evnoto.util.ObjTool.isNotNull(auth)){
				url = ServerConfig.getBaseIp() + ServerConfig.article_detail + "?" + ServerPath.wrapperJsonFunKey(params);
				OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
			}else{
				url = ServerConfig.getBaseIp() + ServerConfig.article_detail + "?" +"article_id="+aticleId;
				OkHttpUtils.get().url(url).headers(ServerPath.getBaseHeaderParams()).build().execute(callback);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 *  统计已发布 待审核 未发布 审核失败
	 *  @param callback
	 */
	public void articleCount(ObjectCallback<ListResult<AticleCountBean>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params = ServerPath.wrapperJson(params);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_count + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	/**
	 *  删除文章
	 *  @param id 文章id
	 *  @param callback
	 */
	public void articleDel(String id,ObjectCallback<SingleResult<String>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			// Both the article id and the current auth go into the signed body, so the delete runs
			// as the logged-in user.
			params.put("article_id", id);
			params.put("auth", UserUtil.getOpAuth());
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_delete + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	/** 获取视频播放路径 */
	public void requestVideoUrl(FileItem file,ObjectCallback<SingleResult<PlayUrlBean>> callback){
		JSONObject params = new JSONObject();
		String url = "";
		try {
			// Only the file's URL is sent, taken from getFileurl and not from getFilepath, which
			// the article body builders use.
			params.put("filepath", file.getFileurl());
			params.put("auth", UserUtil.getOpAuth());
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.video_getUrl + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	/**
	 * Parses the bean's author JSON string with Gson into a List of UserInfo and stores it back on
	 * the bean. The bean is changed in place, and a null or empty string leaves it untouched.
	 */
	private void makeAuthorStrToList(AticleBean bean){
		if(ObjTool.isNotNull(bean.getAuthorStr())) {
			Gson gson = new Gson();
			List<UserInfo> infoList = gson.fromJson(bean.getAuthorStr(), new TypeToken<List<UserInfo>>(){}.getType());
			bean.setAuthors(infoList);
		}
	}

	/**
	 * Builds the submit body as a JSON string and then parses it into a JSONObject. It returns
	 * null if that string does not parse, and the caller then posts whatever params holds. The
	 * body does not pass through ServerPath.wrapperJson.
	 */
	protected JSONObject makeAticleToJson(final AticleBean aticle){
		JsonArray files  = new JsonArray();
        if(aticle.getFiles()!=null && aticle.getFiles().size()>0) {
            for(FileItem item:aticle.getFiles()) {
            	// File entries without a filepath are skipped, so a list of three items where one
            	// has an empty path yields a two-element files array.
            	if(!ObjTool.isNotNull(item.getFilepath()))continue;
            	JsonObject jo = new JsonObject();
            	jo.addProperty("filepath", item.getFilepath());
            	jo.addProperty("filetype", item.getFiletype());
            	// A missing description is sent as an empty string and not left out.
            	jo.addProperty("description", TextUtils.isEmpty(item.getDescription())?"":item.getDescription());
            	jo.addProperty("filesize", item.getFilesize());
            	files.add(jo);
            }
        }
        LogUtils.e("files=="+files);
		// Time is in seconds, shifted by the stored server time difference. For example 123456789
		// ms gives 123456 s, and a difference of -3 gives t = 123453. The signature v is the MD5
		// of that t followed by CommonData.KS, so t and v must come from the same value.
		long t = System.currentTimeMillis()/1000+ SpServerTimeUtil.gTimeDiff();
		JsonArray authors = new JsonArray();
        if(aticle.getAuthors()!=null && aticle.getAuthors().size()>0) {
            try{
                for(UserInfo item:aticle.getAuthors()) {
                	// Only authors with a user id are kept, and each one is sent as an object with
                	// a single user_id field.
                	if(!ObjTool.isNotNull(item.getUserid()))continue;
                	JsonObject jo = new JsonObject();
                	jo.addProperty("user_id", item.getUserid());
                	authors.add(jo);
                }
            }catch(com.alibaba.fastjson.JSONException e){
                e.toString();
            }
        }
		// Free-text fields go through jsonEscape so that quotes or line breaks in them keep the
		// string valid JSON. Latitude and longitude become "" when they are null or 0. authors and
		// files are added as raw JSON arrays without quotes.
		String str = "{\"auth\":\"" + UserUtil.getOpAuth() +
				"\",\"t\":" + t +
				",\"v\":\"" + MD5Tool.md5(t + CommonData.KS) +
				"\",\"article_content\":\"" + jsonEscape(aticle.getArticle_content()) +
				"\",\"channel_id\":\"" + aticle.getChannel_id() +
				"\",\"position\":\"" + jsonEscape(TextUtils.isEmpty(aticle.getPosition())?"":aticle.getPosition()) +
				"\",\"latitude\":\"" + (!isNotNull(aticle.getLatitude())?"":aticle.getLatitude()) +
				"\",\"longitude\":\"" + (!isNotNull(aticle.getLongitude())?"":aticle.getLongitude()) +
				"\",\"article_title\":\"" + jsonEscape(TextUtils.isEmpty(aticle.getArticle_title())?"":aticle.getArticle_title())+
				"\",\"authors\":" +authors+
				",\"files\":" + files+ "}";
		JSONObject body = null;
		try {
			body = new JSONObject(str);
		}catch (Exception e){
			e.printStackTrace();
		}
		return body;
	}

	/**
	 * Returns false for null and for a value equal to zero. A latitude of 0.0 is therefore sent as
	 * an empty string, just like a missing one.
	 */
	public static boolean isNotNull(Double obj) {
		if(obj==null||obj==0){
			return false;
		}else {
			return true;
		}
	}

	/** 转义拼接进JSON字符串中的值 */
	private static String jsonEscape(Object value) {
		// JSONObject.quote escapes the text and wraps it in double quotes, and the substring
		// strips those two quotes. For example, He said "hi" becomes He said \"hi\". A null value
		// becomes the text null, because String.valueOf is applied first.
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}
	
	/**
	 * Builds the edit body the same way as makeAticleToJson, with article_id and article_version
	 * added and position, latitude and longitude left out. It also returns null when the assembled
	 * string does not parse.
	 */
	protected JSONObject makeAticleToJson1(final AticleBean aticle){
		JsonArray files  = new JsonArray();
        if(aticle.getFiles()!=null && aticle.getFiles().size()>0) {
            try{
                for(FileItem item:aticle.getFiles()) {
                	if(!ObjTool.isNotNull(item.getFilepath()))continue;
                	JsonObject jo = new JsonObject();
                	jo.addProperty("filepath", item.getFilepath());
                	jo.addProperty("filetype", item.getFiletype());
                	// Unlike the submit builder, the description is passed through as it is, with
                	// no empty-string default.
                	jo.addProperty("description",item.getDescription());
                	jo.addProperty("filesize", item.getFilesize());
                	files.add(jo);
                }
                LogUtils.e("jsonText==="+files);
            }catch(com.alibaba.fastjson.JSONException e){
                e.toString();
            }
        }
		// Same seconds-plus-server-difference time and MD5 signature as in makeAticleToJson.
		long t = System.currentTimeMillis()/1000+ SpServerTimeUtil.gTimeDiff();
		JsonArray authors = new JsonArray();
        if(aticle.getAuthors()!=null && aticle.getAuthors().size()>0) {
            try{
                for(UserInfo item:aticle.getAuthors()) {
                	if(!ObjTool.isNotNull(item.getUserid()))continue;
                	JsonObject jo = new JsonObject();
                	jo.addProperty("user_id", item.getUserid());
                	authors.add(jo);
                }
            }catch(com.alibaba.fastjson.JSONException e){
                e.toString();
                e.printStackTrace();
            }
        }
		// article_id, channel_id and article_version are inserted as quoted text without
		// jsonEscape, while the content and title are escaped.
		String str = "{\"auth\":\"" + UserUtil.getOpAuth() +
				"\",\"t\":" + t +
				",\"v\":\"" + MD5Tool.md5(t + CommonData.KS) +
				"\",\"article_content\":\"" + jsonEscape(aticle.getArticle_content()) +
				"\",\"article_id\":\"" + aticle.getArticle_id() +
				"\",\"channel_id\":\"" + aticle.getChannel_id() +
				"\",\"article_version\":\"" + aticle.getArticle_version() +
				"\",\"article_title\":\"" + jsonEscape(TextUtils.isEmpty(aticle.getArticle_title())?"":aticle.getArticle_title())+
				"\",\"authors\":" +authors+
				",\"files\":" + files+ "}";
		
		JSONObject body = null;
		try {
			body = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
		
	}

	/**
	 * 随手拍分类
	 */
	public void requestChannels(String channel_id,String children,ObjectCallback<ListResult<ReadilyShootTypeBean>> callback) {
		JSONObject params = new JSONObject();
		String url = "";
		try {
			params.put("auth",UserUtil.getOpAuth());
			// channel_id and children are sent exactly as the caller passes them. The same
			// category endpoint is also used by readilyshotCategoryList, with paging fields
			// instead of children.
			params.put("channel_id",channel_id);
			params.put("children",children);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_category_list + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
	
	/**
	 *  同步视频
	 *  @param filenameVideo 视频路径
	 *  @return
	 */
	public Response uploadLog(String filenameVideo, ObjectCallback<SingleResult<String>> objectCallback){
		// Runs the upload-complete request synchronously, so it blocks the calling thread until a
		// reply arrives. It returns the response, or null if execute throws IOException.
		Response response = null;
		JSONObject objParams = new JSONObject();
		String url = "";
		try {
			objParams.put("auth", UserUtil.getOpAuth());
			objParams.put("filepath", filenameVideo);
			objParams = ServerPath.wrapperJson(objParams);
			url = ServerConfig.getBaseIp() + "/api/upload/complete?" + ServerPath.wrapperJsonFunKey(objParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			response = OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(objParams.toString()).build().execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	public void readilyshotConList(String id, int page, ObjectCallback<SingleResult<ArticleConEntity>> objectCallback) {
		// The body starts from a copy of the base header map, so those header entries are sent in
		// the JSON body as well as in the request headers.
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params.put("pagesize",15);
			params.put("page", page);
			params.put("channel_id",id);
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.mContext));
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_con_list + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(objectCallback);

	}

	public void readilyshotCategoryList(String id, int page, ObjectCallback<ListResult<ReadilyShootTypeBean>> objectCallback) {
		JSONObject params = new JSONObject();
		String url = "";
		try {
			// Pages through the categories under one channel, 15 per page, with no device uuid.
			params.put("auth", UserUtil.getOpAuth());
			params.put("pagesize",15);
			params.put("page", page);
			params.put("channel_id",id);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.article_category_list + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(objectCallback);
	}

	public void getMyArticles(String catId, int defaultPageSize, int mPage, ObjectCallback<ListResult<AticleBean>> netCallBack) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params.put("pagesize",defaultPageSize);
			params.put("page", mPage);
			params = ServerPath.wrapperJson(params);
			// catId "0" selects the published-articles endpoint and "1" the commented-articles
			// endpoint. Any other value leaves url as the empty string.
			if ("0".equals(catId)) {
				url = ServerConfig.getBaseIp() + ServerConfig.my_article_published + "?" + ServerPath.wrapperJsonFunKey(params);
			} else if ("1".equals(catId)) {
				url = ServerConfig.getBaseIp() + ServerConfig.my_article_commented + "?" + ServerPath.wrapperJsonFunKey(params);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(netCallBack);
	}

	public void getReviewList(String articleId, int mPage, int pageSize, ObjectCallback<ListResult<CommentStruct>> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("auth", UserUtil.getOpAuth());
			params.put("pagesize",pageSize);
			params.put("page", mPage);
			// The uuid here comes from CustomApplication.getInstance(), while the older methods
			// above pass CustomApplication.mContext.
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.getInstance()));
			params.put("article_id", articleId);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_revicew_list + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}

	/**
	 * Likes a single review identified by id, sending the current auth and the device uuid. The
	 * reply reaches the callback as a String and not as a SingleResult.
	 */
	public void likeReview(String id, ObjectCallback<String> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("auth",UserUtil.getOpAuth());
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.getInstance()));
			params.put("id", id);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_like_revicew + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}

	/**
	 * Mirror of likeReview that hits the cancel endpoint with the same three fields.
	 */
	public void cancelLikeReview(String id, ObjectCallback<String> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("auth",UserUtil.getOpAuth());
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.getInstance()));
			params.put("id", id);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_cancel_like_revicew + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}

	/**
	 * The caller supplies auth here instead of it being read from UserUtil, and comment_id is sent
	 * as passed.
	 */
	public void sendReview(String article_id, String comment_id, String auth, String content, ObjectCallback<JSONObject> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("article_id",article_id);
			params.put("comment_id",comment_id);
			params.put("auth",auth);
			params.put("content",content);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_send_revicew + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}

	/**
	 * auth and uuid are taken from the caller instead of being read here, so the caller decides
	 * which user and device the like is counted for.
	 */
	public void likeArticle(String article_id, String auth, String uuid, ObjectCallback<SingleResult<String>> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("article_id",article_id);
			params.put("auth",auth);
			params.put("uuid",uuid);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_like_article + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}

	/**
	 * Mirror of likeArticle with the same caller-supplied fields, sent to the cancel endpoint.
	 */
	public void cancelLikeArticle(String article_id, String auth, String uuid, ObjectCallback<SingleResult<String>> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			params.put("article_id",article_id);
			params.put("auth",auth);
			params.put("uuid",uuid);
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_cancel_like_article + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);

	}


	/**
	 * Sends the whole list of article ids as one JSON array, so a single request covers many
	 * articles. The reply is typed as a map from string keys to AticleBean.
	 */
	public void getIsZan(List list, ObjectCallback<SingleResult<HashMap<String,AticleBean>>> callback) {
		JSONObject params = new JSONObject(ServerPath.getBaseHeaderParams());
		String url = "";
		try {
			// The raw List is wrapped in a JSONArray, so each element is written as whatever JSON
			// value it converts to.
			params.put("article_id", new JSONArray(list));
			params.put("isDetail","1");
			params.put("auth", UserUtil.getOpAuth());
			params.put("uuid", PhoneUtil.getDeviceId(CustomApplication.getContext()));
			params = ServerPath.wrapperJson(params);
			url = ServerConfig.getBaseIp() + ServerConfig.ssp_iszan + "?" + ServerPath.wrapperJsonFunKey(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString().url(url).headers(ServerPath.getBaseHeaderParams()).content(params.toString()).build().execute(callback);
	}
}
