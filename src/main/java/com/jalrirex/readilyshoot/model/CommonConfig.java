/*
 * Holds a flat set of configuration values as boxed numbers and strings: length bounds for article
 * titles, content and file descriptions, image and video limits, allowed upload extensions, a
 * system time, log server settings, a per-login limit, a message password and a banner. Each field
 * is reached only through its own getter and setter, with no checks or derived values between
 * them, and toString prints every field. No field has an initializer, so each starts as null until
 * it is set.
 */
package com.jalrirex.readilyshoot.model;

/**
 * 通用配置
 */
public class CommonConfig extends BaseEntity{
	/**
	 * Java serialization compares this id when it reads an instance back. Leaving it fixed keeps
	 * earlier serialized forms loadable after compatible field changes, and altering it makes them
	 * fail to load.
	 */
	private static final long serialVersionUID = 8020477397903663776L;
	
	/**
	 * Bounds are boxed Integers stored as given, null included, so a caller that unboxes one to
	 * int to compare a length gets a NullPointerException when the bound was never set.
	 */
	private Integer article_title_minlen;  //标题最少长度
	private Integer article_title_maxlen;//标题最多长度
	private Integer article_content_minlen;// 内容最少长度
	private Integer article_content_maxlen;// 内容最多长度
	
	
	/**
	 * The limits below carry no unit in this class, and the setters pass each value through
	 * unchanged.
	 */
	private Integer article_img_num;//图片张数限制
	private Integer article_img_filesize;//图片大小限制
	private Integer article_video_num;//视频个数限制
	private Integer article_video_filesize;//视频大小限制
	private Integer article_video_time;// 视频时长
	
	/**
	 * Each extension limit is a single String, not a list, so any splitting into several
	 * extensions happens outside this class.
	 */
	private String upload_img_ext;//图片扩展名限制
	private String upload_video_ext;//视频扩展名限制
	
	private Integer file_description_minlen; //其他文件描述最小长度
	private Integer file_description_maxlen; //其他文件描述最大长度
	/**
	 * This is a boxed Long, so an unset system time reads as null rather than 0.
	 */
	private Long sys_time; //系统时间
	
	
	
	private String log_server;    // 日志服务器
	private Integer log_port;         	//日志端口号
	
	private Integer artielc_author_num;         //单次登陆最大订阅数量
	private String msg_repasswd; 		//系统消息提醒发布密码
	
	private String banner; //系统推送banner
	
	public Integer getArticle_title_minlen() {
		return article_title_minlen;
	}
	public void setArticle_title_minlen(Integer article_title_minlen) {
		this.article_title_minlen = article_title_minlen;
	}
	
	public Integer getArticle_title_maxlen() {
		return article_title_maxlen;
	}
	public void setArticle_title_maxlen(Integer article_title_maxlen) {
		this.article_title_maxlen = article_title_maxlen;
	}
	public Integer getArticle_content_minlen() {
		return article_content_minlen;
	}
	public void setArticle_content_minlen(Integer article_content_minlen) {
		this.article_content_minlen = article_content_minlen;
	}
	public Integer getArticle_content_maxlen() {
		return article_content_maxlen;
	}
	public void setArticle_content_maxlen(Integer article_content_maxlen) {
		this.article_content_maxlen = article_content_maxlen;
	}
	public Integer getArticle_img_num() {
		return article_img_num;
	}
	public void setArticle_img_num(Integer article_img_num) {
		this.article_img_num = article_img_num;
	}
	public Integer getArticle_img_filesize() {
		return article_img_filesize;
	}
	public void setArticle_img_filesize(Integer article_img_filesize) {
		this.article_img_filesize = article_img_filesize;
	}
	public Integer getArticle_video_num() {
		return article_video_num;
	}
	public void setArticle_video_num(Integer article_video_num) {
		this.article_video_num = article_video_num;
	}
	public Integer getArticle_video_filesize() {
		return article_video_filesize;
	}
	public void setArticle_video_filesize(Integer article_video_filesize) {
		this.article_video_filesize = article_video_filesize;
	}
	public Integer getArticle_video_time() {
		return article_video_time;
	}
	public void setArticle_video_time(Integer article_video_time) {
		this.article_video_time = article_video_time;
	}
	public String getUpload_img_ext() {
		return upload_img_ext;
	}
	public void setUpload_img_ext(String upload_img_ext) {
		this.upload_img_ext = upload_img_ext;
	}
	public String getUpload_video_ext() {
		return upload_video_ext;
	}
	public void setUpload_video_ext(String upload_video_ext) {
		this.upload_video_ext = upload_video_ext;
	}
	public Integer getFile_description_minlen() {
		return file_description_minlen;
	}
	public void setFile_description_minlen(Integer file_description_minlen) {
		this.file_description_minlen = file_description_minlen;
	}
	public Integer getFile_description_maxlen() {
		return file_description_maxlen;
	}
	public void setFile_description_maxlen(Integer file_description_maxlen) {
		this.file_description_maxlen = file_description_maxlen;
	}
	public Long getSys_time() {
		return sys_time;
	}
	public void setSys_time(Long sys_time) {
		this.sys_time = sys_time;
	}
	public String getMsg_repasswd() {
		return msg_repasswd;
	}
	public void setMsg_repasswd(String msg_repasswd) {
		this.msg_repasswd = msg_repasswd;
	}
	public String getLog_server() {
		return log_server;
	}
	public void setLog_server(String log_server) {
		this.log_server = log_server;
	}
	public Integer getLog_port() {
		return log_port;
	}
	public void setLog_port(Integer log_port) {
		this.log_port = log_port;
	}
	
	public Integer getArtielc_author_num() {
		return artielc_author_num;
	}
	public void setArtielc_author_num(Integer artielc_author_num) {
		this.artielc_author_num = artielc_author_num;
	}
	
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	@Override
	public String toString() {
		// Prints every field, starting with article_content_maxlen rather than in declaration
		// order. Strings appear in single quotes and numbers bare, and a null string prints as
		// banner='null', which can't be told apart from the literal text null.
		return "CommonConfig{article_content_maxlen=" + article_content_maxlen
				+ ", article_title_minlen=" + article_title_minlen
				+ ", article_title_maxlen=" + article_title_maxlen
				+ ", article_content_minlen=" + article_content_minlen
				+ ", article_img_num=" + article_img_num
				+ ", article_img_filesize=" + article_img_filesize
				+ ", article_video_num=" + article_video_num
				+ ", article_video_filesize=" + article_video_filesize
				+ ", article_video_time=" + article_video_time
				+ ", upload_img_ext='" + upload_img_ext + "', upload_video_ext='"
				+ upload_video_ext + "', file_description_minlen="
				+ file_description_minlen + ", file_description_maxlen="
				+ file_description_maxlen + ", sys_time=" + sys_time
				+ ", log_server='" + log_server + "', log_port=" + log_port
				+ ", artielc_author_num=" + artielc_author_num + ", msg_repasswd='"
				+ msg_repasswd + "', banner='" + banner + "'}";
	}
	
}
