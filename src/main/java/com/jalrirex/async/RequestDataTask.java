/*
 * Sends a JSON POST to the URL given as the first parameter and maps the reply onto a model type
 * chosen by comparing that URL with ServerPath constants. The body is either the optional second
 * parameter serialized through Gson, or an empty object passed through ServerPath.wrapperJson, and
 * a key computed from the body is appended to the URL as a query string. Five list and system
 * endpoints also save the raw reply to a file, and getLocalData parses such saved text back into
 * the same types. The inherited flag is set from the reply's code field, and any exception gives
 * an error ObjResult instead.
 */
package com.jalrirex.async;

import com.jalrirex.common.CommonData;
import com.jalrirex.common.ServerPath;
import com.jalrirex.model.AdInfo;
import com.jalrirex.model.CateListStruct;
import com.jalrirex.model.ChengDuQuanList;
import com.jalrirex.model.ChildrenMenuList;
import com.jalrirex.model.CommentStruct;
import com.jalrirex.model.ContentListResult;
import com.jalrirex.model.ContentStruct;
import com.jalrirex.model.FavAddResult;
import com.jalrirex.model.LiveListStruct;
import com.jalrirex.model.NewPlayUrl;
import com.jalrirex.model.Notice;
import com.jalrirex.model.OrderDetailStruct;
import com.jalrirex.model.OrderStruct;
import com.jalrirex.model.PlayBillListStruct;
import com.jalrirex.model.ReCommonStruct;
import com.jalrirex.model.ReviewDetails;
import com.jalrirex.model.ShakeResult;
import com.jalrirex.model.ShopDetailStruct;
import com.jalrirex.model.ShopListBean;
import com.jalrirex.model.SystemInfo;
import com.jalrirex.model.TakeOutCommentStruct;
import com.jalrirex.model.UserAddress;
import com.jalrirex.model.UserInfo;
import com.jalrirex.model.ZhuanTiInfo;
import com.jalrirex.model.request.ColumnListReq;
import com.jalrirex.model.request.ConListReq;
import com.jalrirex.model.request.DaZhuanTiListReq;
import com.jalrirex.model.request.InterestListReq;
import com.jalrirex.model.response.ColumnListData;
import com.jalrirex.model.response.ConListData;
import com.jalrirex.model.response.RoadInfoData;
import com.jalrirex.model.template.ListResult;
import com.jalrirex.model.template.ObjResult;
import com.jalrirex.model.template.SingleResult;
import com.jalrirex.util.app.AppUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnoto.net.NetCallBack;
import com.evnoto.util.FileTool;
import com.evnoto.util.LogUtils;
import com.evnoto.util.NetConUtil;
import com.evnoto.util.ObjTool;

import org.json.JSONObject;

public class RequestDataTask extends BaseTask {
    /**
     * A single Gson instance is shared by every task and by the static getLocalData; Gson
     * instances are thread-safe, so concurrent tasks can use it.
     */
    private static Gson gson = new Gson();

    public RequestDataTask(NetCallBack callback) {
        this.callback = callback;
    }

    /**
     * params[0] is the endpoint URL, turned into text by concatenation. params[1] is an optional
     * request object, and some branches also read it as a specific request class or need an exact
     * params length. With no parameters nothing is sent, flag is left untouched and the inherited
     * result is returned as it is.
     */
    @Override
    protected Object doInBackground(Object... params) {
        try {
            JSONObject jsonObject;
            String jsonStr;
            if (ObjTool.isNotNull(params) && params.length>=1) {
                reqUrl = params[0] + "";
                JSONObject objParams = new JSONObject();
                String mk;
                // A caller-supplied object is posted as given and only the key is computed from
                // it; only the no-argument case goes through wrapperJson.
                if (params.length >= 2) {
                    objParams = new JSONObject(gson.toJson(params[1]));
                    mk = ServerPath.wrapperJsonFunKey(objParams);
                } else {
                    objParams = ServerPath.wrapperJson(objParams);
                    mk = ServerPath.wrapperJsonFunKey(objParams);
                }

                // The key is joined with & when the URL already has a query string, so "a?x=1"
                // becomes "a?x=1&key", and otherwise "a" becomes "a?key". reqUrl keeps the bare
                // URL, which is what the branches below compare.
                if (reqUrl.contains("?")) {
                    jsonStr = NetConUtil.sendPostRequestByJson(reqUrl+"&"+mk, objParams);
                } else {
                    jsonStr = NetConUtil.sendPostRequestByJson(reqUrl+"?"+mk, objParams);
                }

                // The reply is parsed into a JSONObject first, so text that is not a JSON object
                // throws here and reaches the catch block before any model mapping. The object is
                // also kept for the code check at the end.
                jsonObject = new JSONObject(jsonStr);
                // Each branch compares the exact URL string and the first match wins. A URL that
                // matches no branch leaves result unassigned by this call.
                if (reqUrl.equals(ServerPath.USER_CENTER_LOGIN) || reqUrl.equals(ServerPath.USER_CENTER_REGISTER) ||
                        reqUrl.equals(ServerPath.USER_CHANGE_USERNAME) || reqUrl.equals(ServerPath.USER_GET_USERINFO) ||
                        reqUrl.equals(ServerPath.USER_CHANGE_PASSWORD)) {
                   result = gson.fromJson(jsonStr, new TypeToken<SingleResult<UserInfo>>(){}.getType());
                } else {
                    if (reqUrl.equals(ServerPath.USER_REGISTER_GETCODE) || reqUrl.equals(ServerPath.USER_FORGET_PASS_GETCODE) ||
                            reqUrl.equals(ServerPath.USER_FORGET_PASS) || reqUrl.equals(ServerPath.CHECK_PATH)) {
                       result = gson.fromJson(jsonStr, new TypeToken<SingleResult<Object>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.USER_ADDRESS_DELETE) || reqUrl.equals(ServerPath.HEAD_SEND_COMMENT)) {
                        result = gson.fromJson(jsonStr, ObjResult.class);
                    } else if (reqUrl.equals(ServerPath.USER_ADDRESS_GET_LIST)) {
                        result = gson.fromJson(jsonStr, new TypeToken<ListResult<UserAddress>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.USER_ADDRESS_EDIT) || reqUrl.equals(ServerPath.USER_ADDRESS_SET_DEFAULT) ||
                            reqUrl.equals(ServerPath.USER_ADDRESS_ADD)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<UserAddress>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.HEAD_CONTS_LIST)) {
                        // Only the first page of a content list is saved, under LIST_CONTENT_PATH
                        // plus the category id, so the file holds the latest page-1 reply.
                        // params[1] must be a ConListReq here. Any other type, or a lone
                        // parameter, throws ClassCastException or ArrayIndexOutOfBoundsException
                        // and ends in the catch block.
                        if (((ConListReq)params[1]).getPage() == 1) {
                            FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + ((ConListReq)params[1]).getCatid(),jsonStr);
                        }
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ConListData>>(){}.getType());
                    }else if(reqUrl.equals(ServerPath.INTERST_LIST)){
                        // Interest lists are saved on every call, named by the uuid of the
                        // InterestListReq in params[1], under the same path prefix as content
                        // lists.
                        FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + ((InterestListReq)params[1]).getUuid(),jsonStr);
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ConListData>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_CATS_LIST)) {
                        // Column lists are saved under COLUMN_PATH plus the catid of the
                        // ColumnListReq in params[1].
                        FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + ((ColumnListReq)params[1]).getCatid(),jsonStr);
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ColumnListData>>(){}.getType());
                    }else if(reqUrl.equals(ServerPath.GET_SERVER_TIME)){
                        // The server-time reply is saved under the fixed name "sys" next to the
                        // column files.
                        FileTool.writeFileSdcardFile(CommonData.COLUMN_PATH + "sys",jsonStr);
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<SystemInfo>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.HEAD_LIVELIST)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<LiveListStruct>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.CAT_LIST)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<CateListStruct>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_CONTDET)) {
                        // Unlike the other branches, result becomes the unwrapped ContentStruct
                        // rather than the SingleResult around it. A reply without data throws a
                        // NullPointerException here, which the catch block handles.
                        SingleResult<ContentStruct> results = (SingleResult<ContentStruct>) gson.fromJson
                                (jsonStr, new TypeToken<SingleResult<ContentStruct>>(){}.getType());
                        if(ObjTool.isNotNull(results.getData().getComment_recent_lists())){
                            // Each recent comment is replaced in place by the CommentStruct that
                            // AppUtil.setComments returns, which keeps the list's order and size.
                            // The loop is skipped when ObjTool.isNotNull rejects the list.
                            for (int i = 0; i < results.getData().getComment_recent_lists().size(); i++) {
                                CommentStruct cs = AppUtil.setComments(results.getData().getComment_recent_lists().get(i));
                                results.getData().getComment_recent_lists().set(i,cs);
                            }
                        }
                        result = results.getData();
                    }else if(reqUrl.equals(ServerPath.CDQ_URL)){
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ChengDuQuanList>>(){}.getType());
                    }else if(reqUrl.equals(ServerPath.HEAD_CATCONTS_LIST)){
                        // Topic lists are saved under LIST_CONTENT_PATH plus the catid of the
                        // DaZhuanTiListReq in params[1].
                        FileTool.writeFileSdcardFile(CommonData.LIST_CONTENT_PATH + ((DaZhuanTiListReq)params[1]).getCatid(),jsonStr);
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ZhuanTiInfo>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.NOTICE_PATH)) {
                        result = gson.fromJson(jsonStr, new TypeToken<ListResult<Notice>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_PLAYBILL_LIST)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<PlayBillListStruct>>(){}.getType());
                    }else  if (reqUrl.equals(ServerPath.HEAD_COMMENT_LIST)){
                        SingleResult<ReviewDetails> re = (SingleResult<ReviewDetails>) gson.fromJson
                                (jsonStr, new TypeToken<SingleResult<ReviewDetails>>(){}.getType());
                        // Every comment on the page is replaced by the result of
                        // AppUtil.setComments. The list is not checked first, so absent data or
                        // lists throw and end in the catch block.
                        for (int i = 0; i < re.getData().getLists().size(); i++) {
                            CommentStruct cs = AppUtil.setComments(re.getData().getLists().get(i));
                            re.getData().getLists().set(i,cs);
                        }
                        result = re;
                    }else if (reqUrl.equals(ServerPath.HEAD_ADD_FAV)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<FavAddResult>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_FAV_DEL)
                            && params.length == 2) {
                        // This branch is reached only with exactly two parameters; with any other
                        // count the URL goes on to the later checks.
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<FavAddResult>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_FAV_LIST)
                            && params.length == 3) {
                        // This branch needs exactly three parameters, although only the first two
                        // shape the request.
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ContentListResult>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.HEAD_BOOKMARK_LIST)
                            ||reqUrl.equals(ServerPath.RELATION_LIST)
                            ||reqUrl.equals(ServerPath.HEAD_SEARCH)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ContentListResult>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.HEAD_PLAYURL_DB)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<NewPlayUrl>>(){}.getType());
                    }  else if (reqUrl.equals(ServerPath.GET_SHAKE_RESULT)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ShakeResult>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.ZHENG_WU_MENU)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ChildrenMenuList>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.HEAD_WEL_ADIMGS)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<AdInfo>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.REALTIMR_ROAD)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<RoadInfoData>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.SHOP_LIST)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ShopListBean>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.SHOP_DETAIL)
                            || reqUrl.equals(ServerPath.FOOD_DETAIL)) {
                        result = gson.fromJson(jsonStr, new TypeToken<SingleResult<ShopDetailStruct>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.ZAN)
                            || reqUrl.equals(ServerPath.ZAN_CANCEL)
                            || reqUrl.equals(ServerPath.ORDER_SUB)
                            || reqUrl.equals(ServerPath.ORDER_DELETE)
                            || reqUrl.equals(ServerPath.ORDER_MODIFY)) {
                        result = gson.fromJson(jsonStr,new TypeToken<ListResult<String>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.COMMENT_LIST)) {
                        result = gson.fromJson(jsonStr,new TypeToken<SingleResult<TakeOutCommentStruct>>(){}.getType());
                    } else if (reqUrl.equals(ServerPath.COMMENT_SUB)) {
                        result = gson.fromJson(jsonStr,new TypeToken<ListResult<String>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.RECOMMENT_DISH)) {
                        result = gson.fromJson(jsonStr,new TypeToken<SingleResult<ReCommonStruct>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.ORDER_SEND)
                            ||reqUrl.equals(ServerPath.ORDER_RECEIVE)) {
                        result = gson.fromJson(jsonStr,new TypeToken<SingleResult<OrderStruct>>(){}.getType());
                    }else if (reqUrl.equals(ServerPath.ORDER_DETAIL)) {
                        result = gson.fromJson(jsonStr,new TypeToken<SingleResult<OrderDetailStruct>>(){}.getType());
                    }

                }

                // Success comes only from the reply's code field, whatever type result has. optInt
                // gives 0 when code is absent or cannot be read as a number, so such replies also
                // count as success. For example, {"code":0} gives FLAG_SUCCESS and {"code":1}
                // gives FLAG_FAILED.
                if (0 == jsonObject.optInt("code")) {
                    flag = FLAG_SUCCESS;
                } else {
                    flag = FLAG_FAILED;
                }
            }
        } catch (Exception e) {
            // Any failure, whether from the network, parsing, a cast or an absent field, replaces
            // result with ObjResult code 99999 and marks the task failed.
            LogUtils.e("request data fail: "+e);
            result = new ObjResult(99999,"数据异常");
            flag = FLAG_FAILED;
        }
        return result;
    }

    /**
     * Parses text saved by doInBackground back into the model type used when it was fetched,
     * covering the same five URLs that save replies. It returns an empty SingleResult when
     * ObjTool.isNotNull rejects either argument or the URL matches none of them. It does the same
     * when parsing fails, because a throwing fromJson leaves o unchanged and the error is only
     * logged.
     */
    public static Object getLocalData(String reqUrl,String jsonStr){
        Object o = new SingleResult<>();

        if(ObjTool.isNotNull(reqUrl) && ObjTool.isNotNull(jsonStr)){
            try {
            if (reqUrl.equals(ServerPath.HEAD_CONTS_LIST)) {
                o = gson.fromJson(jsonStr, new TypeToken<SingleResult<ConListData>>(){}.getType());
            }else if(reqUrl.equals(ServerPath.INTERST_LIST)){
                o = gson.fromJson(jsonStr, new TypeToken<SingleResult<ConListData>>(){}.getType());
            }else if (reqUrl.equals(ServerPath.HEAD_CATS_LIST)) {
                o = gson.fromJson(jsonStr, new TypeToken<SingleResult<ColumnListData>>(){}.getType());
            }else if(reqUrl.equals(ServerPath.GET_SERVER_TIME)){
                o = gson.fromJson(jsonStr, new TypeToken<SingleResult<SystemInfo>>(){}.getType());
            }else if(reqUrl.equals(ServerPath.HEAD_CATCONTS_LIST)){
                o = gson.fromJson(jsonStr, new TypeToken<SingleResult<ZhuanTiInfo>>(){}.getType());
            }
            } catch (Exception e) {
                LogUtils.e("获取本地数据异常jsonStr："+jsonStr);
            }
        }
        return o;
    }

}
