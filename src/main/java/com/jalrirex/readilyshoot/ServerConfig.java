/*
 * Holds static server settings for the readily-shoot screens: a base address, endpoint paths that
 * callers join to it, a gallery id and one shared article.
 */
package com.jalrirex.readilyshoot;

import com.jalrirex.common.ServerPath;
import com.jalrirex.readilyshoot.model.AticleBean;

public class ServerConfig {

    public static final String FTP_IP = "";
    public static final String FTP_PORT = "";
    public static final String FTP_NAME = "";
    public static final String FTP_PWD = "";

    /**
     * Static and mutable, so any screen can set it and any other read it for the life of the
     * process.
     */
    public static AticleBean baseArticle;

    /**
     * Starts as ServerPath.SERVERIP_PAI and can be replaced at runtime through setBaseIp.
     */
    private static String baseIp = ServerPath.SERVERIP_PAI;
    public static String common_cofig = "/api/common/config";
    public static String ftp_config = "/api/common/ftpaccount";
    public static String article_submit = "/api/article/post";
    public static String article_detail = "/api/article/get";
    public static String article_list = "/api/article/lists/";
    public static String article_index = "/api/article/index";
    public static String article_publish = "/api/article/pub";
    public static String video_getUrl = "/api/video/url";
    public static String article_delete = "/api/article/delete";
    public static String article_count = "/api/article/user_count";
    public static String channels_get = "/api/article/channels/";
    public static String article_edit = "";
    public static String article_con_list = "/api/article/contentList";//图文混编
    public static String article_category_list = "/api/channel/categoryList";//子频道
    public static String article_search = "/api/article/search";
    public static String commentlist = "/api/comment/lists";
    public static String comment_publish = "/api/comment/post";
    public static String my_article_list = "/api/article/userLists";
    public static String my_commented_list = "/api/article/userCommentedLists";
    public static String UPLOAD_FILE = "";
    public static String Upload_token = "/api/sliceUpload/getToken";
    public static String Upload = "/api/sliceUpload/upload";
    public static String my_article_published = "/api/article/userLists";
    public static String my_article_commented = "/api/article/userCommentedLists";
    public static String ssp_revicew_list = "/api/comment/lists";
    public static String ssp_like_revicew = "/api/comment/support";
    public static String ssp_cancel_like_revicew = "/api/comment/cancelSupport";
    public static String ssp_send_revicew = "/api/comment/post";
    public static String ssp_like_article = "/api/article/zan";
    public static String ssp_cancel_like_article = "/api/article/cancelZan";
    /**
     * Id of the gallery whose first page of list items supplies the banner on the home feed.
     */
    public static String galleryId = "208";
    public static String ssp_iszan = "/api/article/isZan";
    public static final String LOG_UPLOAD = "/api/upload/complete";

    /**
     * Returns baseIp without its last character, so an address ending in a slash comes back
     * without it and can be joined to the paths above, which all begin with one; a one-character
     * value gives an empty string.
     */
    public static String getBaseIp() {
        return baseIp.substring(0, baseIp.length() - 1);
    }

    /**
     * Replaces the address for every later getBaseIp call, which still cuts one trailing
     * character, so the value passed needs that character at its end.
     */
    public static void setBaseIp(String baseIp) {
        ServerConfig.baseIp = baseIp;
    }
}
