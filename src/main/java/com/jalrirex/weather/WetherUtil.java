/*
 * Fetches a six-day forecast for a city id on a background thread and hands the parsed result back
 * through a Callback. getWetherInfo stores the callback in a field of the singleton, then a new
 * thread requests the city's page over HTTP and maps its weatherinfo JSON object into a
 * WetherBean. The bean, or an empty message on failure, is posted to handler, which calls the
 * stored callback with msg.obj. A failed request therefore yields a null bean. Because the
 * callback field is shared, a second call made before the first completes replaces the callback
 * that both results are delivered to.
 */
package com.jalrirex.weather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.evnoto.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WetherUtil {

	private static final String url = "http://m.weather.com.cn/data/";
	private static WetherUtil instant = null;

	private WetherUtil() {
	}

	/**
	 * Creates the single instance lazily. The check and the creation are inside one lock on the
	 * class, so concurrent first calls still build just one instance.
	 */
	public static WetherUtil getInstance() {
		synchronized (WetherUtil.class) {
			if (instant == null) {
				instant = new WetherUtil();
			}
		}
		return instant;
	}

	private Callback callback;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the singleton,
	 * which is the first caller of getInstance. That thread must have a Looper, and handleMessage,
	 * and so every callback sent through it, runs there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Empty messages from the failure paths have a null obj, so the callback receives
			// null.
			callback.callback((WetherBean) msg.obj);
		}
	};

	/**
	 * Returns immediately; the result arrives later through callback, either via handler or, for a
	 * null or empty city id, directly.
	 */
	public void getWetherInfo(final Context context, final String cityId, Callback callback) {
		this.callback = callback;

		new Thread() {

			@Override
			public void run() {
				String city_ID = cityId;
				Resources res = context.getResources();
				InputStream in = null;
				InputStreamReader isr;
				BufferedReader br;

				try {
					in = res.getAssets().open("citys.txt");
					isr = new InputStreamReader(in, "UTF-8");
					br = new BufferedReader(isr);

					String brStr = "";
					while ((brStr = br.readLine()) != null) {
						brStr.split("=");
					}

					isr.close();
				} catch (IOException e3) {
					e3.printStackTrace();
				} finally {
					try {
						if (in != null)
							in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				HttpClient httpclient = new DefaultHttpClient();
				// A null or empty city id skips the network entirely. The callback is then invoked
				// with null straight from the worker thread rather than through handler.
				if (null != city_ID && !city_ID.equals("")) {

					// The page name is the city id plus ".html"; for cityId "123" the request goes
					// to 123.html under the base url.
					HttpGet httpGet = new HttpGet(url + city_ID + ".html");
					try {
						HttpResponse httpResponse = httpclient.execute(httpGet);
						String result = EntityUtils.toString(httpResponse.getEntity());
						LogUtils.e("result=" + result);
						WetherBean bean = new WetherBean();
						JSONObject json = new JSONObject(result);
						// Every field comes from the weatherinfo object; getString throws on any
						// missing key, and the catch below then posts a null bean.
						JSONObject weather = json.getJSONObject("weatherinfo");
						bean.setToday(weather.getString("date_y"));
						bean.setWeekday(weather.getString("week"));
						bean.setSuggest(weather.getString("index_d"));

						// 6天的天气描述
						Map<String, String> wethersDes_6 = new HashMap<String, String>();
						// Reads the keys weather1 to weather6, since i runs from 1 to 6, and
						// stores each under its own key.
						for (int i = 1; i < 7; i++) {
							wethersDes_6.put("weather" + i, weather.getString("weather" + i));
						}
						bean.setWethersDes_6(wethersDes_6);

						// 6天的天气标志
						Map<String, int[]> wethersIncons_6 = new HashMap<String, int[]>();
						String packageName = context.getPackageName();
						// Each day's entry pairs two icon ids, so day k takes img(2k-1) and
						// img(2k); "img3" holds img5 and img6. Each icon is looked up as a
						// drawable named "p" plus the JSON value, and getIdentifier returns 0 when
						// no such drawable exists. weather.get throws JSONException for a missing
						// key.
						int iconIDs1[] = { res.getIdentifier("p" + weather.get("img1"), "drawable", packageName), res.getIdentifier("p" + weather.get("img2"), "drawable", packageName) };
						wethersIncons_6.put("img1", iconIDs1);
						int iconIDs2[] = { res.getIdentifier("p" + weather.get("img3"), "drawable", packageName), res.getIdentifier("p" + weather.get("img4"), "drawable", packageName) };
						wethersIncons_6.put("img2", iconIDs2);
						int iconIDs3[] = { res.getIdentifier("p" + weather.get("img5"), "drawable", packageName), res.getIdentifier("p" + weather.get("img6"), "drawable", packageName) };
						wethersIncons_6.put("img3", iconIDs3);
						int iconIDs4[] = { res.getIdentifier("p" + weather.get("img7"), "drawable", packageName), res.getIdentifier("p" + weather.get("img8"), "drawable", packageName) };
						wethersIncons_6.put("img4", iconIDs4);
						int iconIDs5[] = { res.getIdentifier("p" + weather.get("img9"), "drawable", packageName), res.getIdentifier("p" + weather.get("img10"), "drawable", packageName) };
						wethersIncons_6.put("img5", iconIDs5);
						int iconIDs6[] = { res.getIdentifier("p" + weather.get("img11"), "drawable", packageName), res.getIdentifier("p" + weather.get("img12"), "drawable", packageName) };
						wethersIncons_6.put("img6", iconIDs6);
						bean.setWethersIncons_6(wethersIncons_6);

						// 6天的风
						Map<String, String> wethersWinds_6 = new HashMap<String, String>();
						for (int i = 1; i < 7; i++) {
							wethersWinds_6.put("wind" + i, weather.getString("wind" + i));
						}
						bean.setWethersWinds_6(wethersWinds_6);

						// 6天的温度
						Map<String, String> wethersTemp_6 = new HashMap<String, String>();
						for (int i = 1; i < 7; i++) {
							String tem = weather.getString("temp" + i);
							// Rewrites the Celsius sign as "°C", so "20℃~10℃" becomes "20°C~10°C".
							// The contains check skips the regex replace when there is nothing to
							// change.
							if (tem.contains("℃")) {
								tem = tem.replaceAll("℃", "°C");
							}
							wethersTemp_6.put("temp" + i, tem);
						}
						bean.setWethersTemp_6(wethersTemp_6);
						// Only the complete bean is posted; the message's what stays 0, matching
						// the failure messages, and handleMessage distinguishes the two only by
						// obj.
						Message message = new Message();
						message.obj = bean;
						handler.sendMessage(message);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				} else {
					callback.callback(null);
				}
			}
		}.start();

	}

	public interface Callback {
		public void callback(WetherBean wbean);
	}

	/**
	 * As a non-static inner class, each bean keeps a reference to the WetherUtil instance and can
	 * only be created through one.
	 */
	public class WetherBean {
		String today;
		String weekday;
		Map<String, String> wethersDes_6; // six days' wethers
		Map<String, String> wethersWinds_6; // six days' wind
		Map<String, int[]> wethersIncons_6; // six days' iconID
		Map<String, String> wethersTemp_6; // 温度
		String suggest; // 穿衣建议

		public String getToday() {
			return today;
		}

		public void setToday(String today) {
			this.today = today;
		}

		public String getWeekday() {
			return weekday;
		}

		public void setWeekday(String weekday) {
			this.weekday = weekday;
		}

		public Map<String, String> getWethersDes_6() {
			return wethersDes_6;
		}

		public void setWethersDes_6(Map<String, String> wethersDes_6) {
			this.wethersDes_6 = wethersDes_6;
		}

		public Map<String, int[]> getWethersIncons_6() {
			return wethersIncons_6;
		}

		public void setWethersIncons_6(Map<String, int[]> wethersIncons_6) {
			this.wethersIncons_6 = wethersIncons_6;
		}

		public Map<String, String> getWethersWinds_6() {
			return wethersWinds_6;
		}

		public void setWethersWinds_6(Map<String, String> wethersWinds_6) {
			this.wethersWinds_6 = wethersWinds_6;
		}

		public String getSuggest() {
			return suggest;
		}

		public void setSuggest(String suggest) {
			this.suggest = suggest;
		}

		public Map<String, String> getWethersTemp_6() {
			return wethersTemp_6;
		}

		public void setWethersTemp_6(Map<String, String> wethersTemp_6) {
			this.wethersTemp_6 = wethersTemp_6;
		}

		@Override
		public String toString() {
			return "WetherBean [today=" + today + ", weekday=" + weekday + ", wethersDes_6=" + wethersDes_6 + ", wethersWinds_6=" + wethersWinds_6 + ", wethersIncons_6=" + wethersIncons_6 + ", wethersTemp_6=" + wethersTemp_6 + ", suggest=" + suggest + "]";
		}

	}

}
