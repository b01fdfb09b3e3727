package com.jalrirex.util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网页中的图片上传（multipart表单）
 */
public class UploadWebFileUtil {

	/**
	 * @param authcode 用户授权码
	 * @param url      上传地址
	 * @param filePath 本地文件
	 * @param fileName 上传的文件名
	 * @return 服务器返回内容
	 */
	public static String httpUpload(String authcode, String url, String filePath, String fileName) throws Exception {
		RequestBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("authcode", authcode == null ? "" : authcode)
				.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/*"), new File(filePath)))
				.build();
		Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute();
		try {
			return response.body().string();
		} finally {
			response.close();
		}
	}
}
