/*
 * Sends HTTP GET and POST requests and returns the response body as text. Nearly every request
 * carries the same client headers: user agent, OS name and release, and the location fields from
 * BaseApplication. App version and device id are added only when BaseApplication.mContext is set.
 * GET goes through HttpURLConnection and is read by readInputStream. The JSON POST overloads call
 * a private post helper in a loop, catch IOException on each attempt and rethrow the last one once
 * the attempts run out. The shared isLogOpen flag decides whether URLs, parameters, codes and
 * bodies are logged.
 */
package com.evnoto.util;

import android.util.Log;

import com.evnoto.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetConUtil {
	/**
	 * The GET methods and the two-argument post add a host header only when this is non-null; the
	 * other post helpers never read it.
	 */
	private static final String HOST = null;
	/**
	 * This counts attempts, not extra retries: with 2, post is called at most twice by the
	 * overloads that don't take their own count.
	 */
	static int RETRY_COUNT = 2;

	/**
	 * When true, request URLs are logged at error level, and the POST helpers also log parameters,
	 * status code and body.
	 */
	public static boolean isLogOpen = false;
	static String tag = "NetConUtil";

	/**
	 * Returns the body decoded with the platform default charset only when the status is exactly
	 * 200; any other status, including other 2xx codes, gives null. Both timeouts are 15 s (15 *
	 * 1000 ms).
	 */
	public static String sendGetRequest(String urlPath)
			throws MalformedURLException, IOException, Exception {

		if (isLogOpen) {
			LogUtils.e("sendGetRequest==" + urlPath);
		}

		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("Content-Type",
				"text/plain;charset=UTF-8");
		if (HOST != null) {
			conn.setRequestProperty("host", HOST);
		}
		conn.setRequestProperty("User-Agent", BaseApplication.USER_AGENT);
		conn.setRequestProperty("HTTP-Version", "HTTP/1.1");
		conn.setRequestProperty("tvmob", "");
		conn.setRequestProperty("tvos", "Android");
		conn.setRequestProperty("media_os", "android");
		conn.setRequestProperty("media_api", "2");
		conn.setRequestProperty("tvosver", PhoneUtil.getPhoneVersion());
		// The version and device id headers need a Context, so they are left out while
		// BaseApplication.mContext is not set.
		if (ObjTool.isNotNull(BaseApplication.mContext)) {
			conn.setRequestProperty("tvver",
					PhoneUtil.getApplicationVersion(BaseApplication.mContext));
			conn.setRequestProperty("tvsysid",
					PhoneUtil.getDeviceId(BaseApplication.mContext));
		}
		conn.setRequestProperty("tvgps", BaseApplication.location);
		conn.setRequestProperty("tvquest", BaseApplication.clickLocation);

		conn.setRequestMethod("GET");
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		// getResponseCode connects, so every request property has to be set before this call.
		if (conn.getResponseCode() == 200) {
			// readInputStream closes the stream after reading it to the end.
			byte[] data = readInputStream(conn.getInputStream());
			return new String(data);
		} else {
			conn.disconnect();
			return null;
		}
	}

	/**
	 * Caller headers are applied after media_api and before tvosver. setRequestProperty replaces
	 * an earlier value, so a caller key that matches one of the fixed headers set above wins. The
	 * headers set afterwards (tvosver, tvver, tvsysid, tvgps, tvquest) override any caller value
	 * with the same key.
	 */
	public static String sendGetRequest(String urlPath,
			HashMap<String, String> header) throws MalformedURLException,
			IOException, Exception {
		if (isLogOpen) {
			LogUtils.e("sendGetRequest==" + urlPath);
		}

		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestProperty("Content-Type",
				"text/plain;charset=UTF-8");
		if (HOST != null) {
			conn.setRequestProperty("host", HOST);
		}
		conn.setRequestProperty("User-Agent", BaseApplication.USER_AGENT);
		conn.setRequestProperty("HTTP-Version", "HTTP/1.1");
		conn.setRequestProperty("tvmob", "");
		conn.setRequestProperty("tvos", "Android");
		conn.setRequestProperty("media_os", "android");
		conn.setRequestProperty("media_api", "2");
		if (header != null && header.size() > 0) {
			Iterator iter = header.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				// Concatenating with an empty string turns a null key or value into the text null
				// instead of throwing.
				String key = entry.getKey() + "";
				String val = entry.getValue() + "";
				conn.setRequestProperty(key, val);
			}
		}
		conn.setRequestProperty("tvosver", PhoneUtil.getPhoneVersion());
		if (ObjTool.isNotNull(BaseApplication.mContext)) {
			conn.setRequestProperty("tvver",
					PhoneUtil.getApplicationVersion(BaseApplication.mContext));
			conn.setRequestProperty("tvsysid",
					PhoneUtil.getDeviceId(BaseApplication.mContext));
		}
		conn.setRequestProperty("tvgps", BaseApplication.location);
		conn.setRequestProperty("tvquest", BaseApplication.clickLocation);

		conn.setRequestMethod("GET");
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		if (conn.getResponseCode() == 200) {
			byte[] data = readInputStream(conn.getInputStream());
			return new String(data);
		} else {
			conn.disconnect();
			return null;
		}
	} 
	
	/**
	 * Returns the first body post delivers, so a non-200 reply also ends the loop; only
	 * IOException leads to another attempt. ClientProtocolException is a subclass of IOException,
	 * so it is retried too.
	 */
	public static String sendPostRequestByJson(final String url,
			final JSONObject objParams) throws ClientProtocolException,
			IOException {
		int count = 1;
		IOException ex = null;
		for (; count <= RETRY_COUNT; count++) {
			try {
				LogUtils.d("count:" + count + "::: ---->  surl:" + url);
				return post(url, objParams);
			} catch (IOException e) {
				LogUtils.e("count:" + count + "   surl:" + url, e);
				ex = e;
			}
		}

		// Reached only after every attempt failed; ex holds the exception from the last attempt.
		throw ex;
	}

	/**
	 * Passes a timeout of 0, so post keeps the client's default connection timeout.
	 */
	public static String sendPostRequestByJson(final String url,
			final JSONObject objParams, final HashMap<String, String> header)
			throws ClientProtocolException, IOException {
		int count = 1;
		IOException ex = null;
		for (; count <= RETRY_COUNT; count++) {
			try {
				LogUtils.d("count:" + count + "::: ---->  surl:" + url);
				return post(url, objParams, header, 0);
			} catch (IOException e) {
				LogUtils.e("count:" + count + "   surl:" + url, e);
				ex = e;
			}
		}

		throw ex;
	}

	/**
	 * timeout is the connection timeout in milliseconds; 0 or below keeps the default.
	 */
	public static String sendPostRequestByJson(final String url,
			final JSONObject objParams, final HashMap<String, String> header,
			final int timeout) throws ClientProtocolException, IOException {

		int count = 1;
		IOException ex = null;
		for (; count <= RETRY_COUNT; count++) {
			try {
				LogUtils.d("count:" + count + "::: ---->  surl:" + url);
				return post(url, objParams, header, timeout);
			} catch (IOException e) {
				LogUtils.e("count:" + count + "   surl:" + url, e);
				ex = e;
			}
		}

		throw ex;

	}

	/**
	 * Uses the caller's attempt count instead of RETRY_COUNT and sends no extra headers.
	 * retrycount is unboxed in the loop test, so a null count throws NullPointerException.
	 */
	public static String sendPostRequestByJson(final String url,
			final JSONObject objParams, Integer retrycount, final int timeOut)
			throws ClientProtocolException, IOException {
		int count = 1;
		IOException ex = null;
		for (; count <= retrycount; count++) {
			try {
				LogUtils.d(tag + "count:" + count + "::: ---->  surl:" + url);
				return post(url, objParams, null, timeOut);
			} catch (IOException e) {
				LogUtils.e(tag + "count:" + count + "   surl:" + url, e);
				ex = e;
			}
		}

		throw ex;
	}

	/**
	 * Builds one POST with a new DefaultHttpClient and a 20 s connection timeout, and sends
	 * objParams.toString() as the UTF-8 body. The response body is read for every status, so
	 * callers get the server's body rather than null on non-200; the code is only logged.
	 */
	private static String post(String url, JSONObject objParams)
			throws ClientProtocolException, IOException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 20 * 1000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type",
				"text/plain;charset=UTF-8");
		if (HOST != null) {
			httppost.addHeader("host", HOST);
		}
		httppost.addHeader("User-Agent", BaseApplication.USER_AGENT);
		httppost.addHeader("HTTP-Version", "HTTP/1.1");
		httppost.addHeader("tvmob", "");
		httppost.addHeader("tvos", "Android");
		httppost.addHeader("media_os", "android");
		httppost.addHeader("media_api", "2");
		httppost.addHeader("tvosver", PhoneUtil.getPhoneVersion());
		if (ObjTool.isNotNull(BaseApplication.mContext)) {
			httppost.addHeader("tvver",
					PhoneUtil.getApplicationVersion(BaseApplication.mContext));
			httppost.addHeader("tvsysid",
					PhoneUtil.getDeviceId(BaseApplication.mContext));
		}
		httppost.addHeader("tvgps", BaseApplication.location);
		httppost.addHeader("tvquest", BaseApplication.clickLocation);

		StringEntity se = new StringEntity(objParams.toString(), "UTF-8");
		httppost.setEntity(se);

		// Network failures surface here as IOException, which the sendPostRequestByJson loops
		// catch and retry.
		HttpResponse response = httpclient.execute(httppost);
		int code = response.getStatusLine().getStatusCode();

		String result = null;
		if (code == 200) {
			result = EntityUtils.toString(response.getEntity());
		} else {
			Log.v(url, "sendPostRequestByJson:code:" + code);
			result = EntityUtils.toString(response.getEntity());
		}

		if (isLogOpen) {
			LogUtils.e("post==url==" + url);
			LogUtils.e("params=" + objParams);
			LogUtils.e("code==" + code);
			LogUtils.e("result==" + result);
		}

		return result;
	}

	/**
	 * Sets a connection timeout only when timeOut is positive and sends no host header. Caller
	 * headers are added last with addHeader, which appends, so a key that repeats a fixed header
	 * is sent twice.
	 */
	private static String post(String url, JSONObject objParams,
			HashMap<String, String> header, int timeOut)
			throws ClientProtocolException, IOException {
		HttpParams httpParameters = new BasicHttpParams();
		if (timeOut > 0) {
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeOut);
		}

		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type",
				"text/plain;charset=UTF-8");
		httppost.addHeader("User-Agent", BaseApplication.USER_AGENT);
		httppost.addHeader("HTTP-Version", "HTTP/1.1");
		httppost.addHeader("tvmob", "");
		httppost.addHeader("tvos", "Android");
		httppost.addHeader("media_os", "android");
		httppost.addHeader("media_api", "2");
		httppost.addHeader("tvosver", PhoneUtil.getPhoneVersion());
		if (ObjTool.isNotNull(BaseApplication.mContext)) {
			httppost.addHeader("tvver",
					PhoneUtil.getApplicationVersion(BaseApplication.mContext));
			httppost.addHeader("tvsysid",
					PhoneUtil.getDeviceId(BaseApplication.mContext));
		}
		httppost.addHeader("tvgps", BaseApplication.location);
		httppost.addHeader("tvquest", BaseApplication.clickLocation);

		if (header != null && header.size() > 0) {
			Iterator iter = header.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String key = entry.getKey() + "";
				String val = entry.getValue() + "";
				httppost.addHeader(key, val);
			}
		}

		StringEntity se = new StringEntity(objParams.toString(), "UTF-8");
		httppost.setEntity(se);
		HttpResponse response = httpclient.execute(httppost);
		int code = response.getStatusLine().getStatusCode();
		String result = null;
		if (code == 200) {
			result = EntityUtils.toString(response.getEntity());
		} else {
			Log.v(url, "sendPostRequestByJson:code:" + code);
			result = EntityUtils.toString(response.getEntity());
		}

		if (isLogOpen) {
			LogUtils.e("post==url==" + url);
			LogUtils.e("params=" + objParams);
			LogUtils.e("code==" + code);
			LogUtils.e("result==" + result);
		}

		return result;
	}

	/**
	 * Posts params as a URL-encoded form in encoding enc and reports only whether the status was
	 * 200, without reading the body. The finally block shuts the client down whether execute
	 * returns or throws. Each value goes through toString, so a null value throws
	 * NullPointerException.
	 */
	public static boolean sendRequestFromHttpClient(String path,
			Map<String, Object> params, String enc) throws Exception {
		List<NameValuePair> paramPairs = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				paramPairs.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue().toString()));
			}
		}
		UrlEncodedFormEntity entitydata = new UrlEncodedFormEntity(paramPairs,
				enc);
		HttpPost post = new HttpPost(path);
		post.setEntity(entitydata);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(post);
			return (response.getStatusLine().getStatusCode() == 200);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Sends the pairs in p as a UTF-8 form body with the same client headers as the JSON posts.
	 * Returns the body on 200 and null otherwise. The client's connection manager is shut down
	 * only on the non-200 path.
	 */
	public static String httpDoPostByValuePair(String url, List<NameValuePair> p)
			throws ClientProtocolException, IOException {
		String result = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
		httppost.addHeader("User-Agent", BaseApplication.USER_AGENT);
		httppost.addHeader("HTTP-Version", "HTTP/1.1");
		httppost.addHeader("tvmob", "");
		httppost.addHeader("tvos", "Android");
		httppost.addHeader("media_os", "android");
		httppost.addHeader("media_api", "2");
		httppost.addHeader("tvosver", PhoneUtil.getPhoneVersion());
		if (ObjTool.isNotNull(BaseApplication.mContext)) {
			httppost.addHeader("tvver",
					PhoneUtil.getApplicationVersion(BaseApplication.mContext));
			httppost.addHeader("tvsysid",
					PhoneUtil.getDeviceId(BaseApplication.mContext));
		}
		httppost.addHeader("tvgps", BaseApplication.location);
		httppost.addHeader("tvquest", BaseApplication.clickLocation);

		HttpEntity se = new UrlEncodedFormEntity(p, "utf-8");
		httppost.setEntity(se);
		HttpResponse response = httpclient.execute(httppost);

		int code = response.getStatusLine().getStatusCode();
		if (code == 200) {
			result = EntityUtils.toString(response.getEntity());
		} else {
			Log.v(url, "sendPostRequestByJson:code:" + code);
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then returns every byte. The
	 * input is closed in finally even when a read throws. The in-memory output needs no closing.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			inStream.close();
		}
		return outStream.toByteArray();
	}

}
