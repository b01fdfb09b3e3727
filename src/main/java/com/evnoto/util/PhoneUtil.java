/*
 * Reads device, app, network and screen facts from Android system services. getDeviceId builds an
 * identifier from the first source that yields a value: Wi-Fi MAC, then telephony device id, then
 * SIM serial, then a UUID derived from several ids. It caches the result in mUUID so later calls
 * skip the lookup. Screen size is cached the same way in DM_WIDTH and DM_HEIGHT, both filled by
 * whichever getter runs first. The other methods check network type and packages, launch another
 * app and convert between dp and px.
 */
package com.evnoto.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public class PhoneUtil {

	/**
	 * Zero means not yet measured; the first call to getDMWidth or getDMHeight fills both fields.
	 */
	public static int DM_WIDTH = 0;
	public static int DM_HEIGHT = 0;

	/**
	 * Holds the result of getDeviceId; the empty string means not yet computed, and once set it is
	 * returned for the rest of the process.
	 */
	private static String mUUID = "";

	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}

	public static String getPhoneVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Returns versionName from this app's package info, or the fixed text
	 * can_not_find_version_name if the lookup throws.
	 */
	public static String getApplicationVersion(Context context) {
		String result = null;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			result = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			result = "can_not_find_version_name";
		}
		return result;
	}

	/**
	 * Scans installed packages for packageName, and the first match decides the result. Returns
	 * true only when that package's versionCode is lower than the given one; a missing package, or
	 * an equal or higher version, gives false.
	 */
	public static boolean isUpdata(Context mContext, String packageName,
			int versionCode) {
		boolean isUpdata = false;
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> pakeageinfo = pm.getInstalledPackages(0);
		if (ObjTool.isNotNull(pakeageinfo)) {
			for (int i = 0; i < pakeageinfo.size(); i++) {
				PackageInfo pinfo = pakeageinfo.get(i);
				if (packageName.equals(pinfo.applicationInfo.packageName)) {
					if (pinfo.versionCode < versionCode) {
						return true;
					} else {
						return isUpdata;
					}
				}
			}
		}
		return isUpdata;
	}

	public static String getDeviceId(Context context) {

		StringBuilder deviceId = new StringBuilder();

		// Each successful branch below stores its result in mUUID before returning, so later calls
		// take the else branch.
		if (null == mUUID || mUUID.equals("")) {
			try {

				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				String wifiMac = info.getMacAddress();
				// When getMacAddress returns either of these fixed addresses, the address is read
				// from the wlan0 interface instead.
				if (wifiMac.equals("02:00:00:00:00:00")
						|| wifiMac.equals("00:00:00:00:00:00")) {
					wifiMac = getWifiMacOnM();
				}
				// The prefix (mac_, imei_, sn_ or id_) records which source produced the
				// identifier.
				if (ObjTool.isNotNull(wifiMac)) {

					deviceId.append("mac_");
					deviceId.append(wifiMac);
					mUUID = deviceId.toString();
					return deviceId.toString();
				}

				/**
				 * 如果上面都没有取到 phone的 相应标示符 则用手机的IMEI来标示
				 */
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tm.getDeviceId();
				if (ObjTool.isNotNull(imei)) {
					deviceId.append("imei_");
					deviceId.append(imei);
					mUUID = deviceId.toString();
					return deviceId.toString();
				}

				/**
				 * 如果上面都没有取到 phone的 相应标示符 则用手机的序列号来标示
				 */
				String sn = tm.getSimSerialNumber();
				if (ObjTool.isNotNull(sn)) {
					deviceId.append("sn_");
					deviceId.append(sn);
					LogUtils.e("---getDeviceId-->sn_");
					mUUID = deviceId.toString();
					return deviceId.toString();
				}

				/**
				 * 如果上面都没有取到 phone的 相应标示符 则用手机的UUID来标示
				 */
				String uuid = getUUID(context);
				if (ObjTool.isNotNull(uuid)) {
					deviceId.append("id_");
					deviceId.append(uuid);
					LogUtils.e("---getDeviceId-->uuid");
					mUUID = deviceId.toString();
					return deviceId.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the id falls back to id followed by the derived UUID, without
				// the underscore used on the normal path.
				deviceId.append("id").append(getUUID(context));
			}
			mUUID = deviceId.toString();
			return deviceId.toString();
		} else {
			return mUUID;
		}
	}

	/**
	 * Finds the first interface whose name starts with wlan0 and has a non-empty hardware address.
	 * It formats that address as uppercase hex pairs joined by colons: bytes 0A 1B 2C 3D 4E 5F
	 * give 0A:1B:2C:3D:4E:5F. Returns an empty string when nothing matches and null when listing
	 * the interfaces throws SocketException.
	 */
	private static String getWifiMacOnM() {
		String xClientId = new String();

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface iF = en.nextElement();
				String name = iF.getName();
				if (name.startsWith("wlan0") == false) {
					continue;
				}
				byte[] macAddr = new byte[0];
				if (Build.VERSION.SDK_INT >= 9) {
					macAddr = iF.getHardwareAddress();
				}
				if (macAddr == null || macAddr.length == 0) {
					continue;
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : macAddr) {
					// Each byte becomes two hex digits followed by a colon; the trailing colon is
					// removed below.
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				xClientId = buf.toString();
				return xClientId;
			}
		} catch (SocketException e) {
			e.printStackTrace();
			xClientId = null;
		}

		return xClientId;
	}

	/**
	 * Builds a UUID whose high 64 bits come from the ANDROID_ID hash. The low 64 bits combine the
	 * device id hash, shifted into the top 32 bits, with the SIM serial hash. Prefixing with an
	 * empty string makes a null id hash as the text null instead of throwing.
	 */
	public static String getUUID(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * 获取本地IP地址
	 * 
	 * @return String
	 */
	public static String getLocalIpAddress() {
		// Returns the first non-loopback IPv4 address, in the order the interfaces and their
		// addresses are listed. Gives null if none is found or the listing fails.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
				for (Enumeration<InetAddress> enumIpAddr = nif
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress mInetAddress = enumIpAddr.nextElement();
					if (!mInetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(mInetAddress
									.getHostAddress()))
						return mInetAddress.getHostAddress().toString();
				}
			}
		} catch (SocketException ex) {
			Log.e("getLocalIpAddress()", "获取本地IP地址失败");
		}
		return null;
	}

	public static int getDMWidth(Context context) {

		// Width and height are read and cached together, so a later getDMHeight call reuses this
		// measurement.
		if (DM_WIDTH == 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			display.getWidth();

			DM_WIDTH = display.getWidth();
			DM_HEIGHT = display.getHeight();

			return DM_WIDTH;
		} else {
			return DM_WIDTH;
		}
	}

	public static int getDMHeight(Context context) {

		// Fills both cached dimensions, so a later getDMWidth call skips the lookup.
		if (DM_HEIGHT == 0) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			display.getWidth();

			DM_WIDTH = display.getWidth();
			DM_HEIGHT = display.getHeight();

			return DM_HEIGHT;
		} else {
			return DM_HEIGHT;
		}
	}

	public static boolean isNetAvaiable(Context context) {
		// True whenever getActiveNetworkInfo returns a network, and false only when it returns
		// null.
		boolean flag = true;
		ConnectivityManager mag = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mag.getActiveNetworkInfo();
		if (info == null) {
			flag = false;
		}

		return flag;
	}

	public String getPhoneIMEI(Context context, TelephonyManager tm) {
		return tm.getDeviceId();
	}

	/**
	 * The context must be an Activity; any other Context makes the cast throw ClassCastException.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displaysMetrics);
		return displaysMetrics;
	}

	/**
	 * 根据手机的分辨率从 dp(像素) 的单位 转成为 px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Adds 0.5 before truncating to round half up: 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(像素)
	 */
	public static int px2dip(Context context, float pxValue) {
		// Rounds half up the same way: 25 px at density 2 gives 12.5 + 0.5 = 13.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * A null or empty name gives false without a lookup. GET_UNINSTALLED_PACKAGES also matches
	 * packages that were uninstalled but kept their data.
	 */
	public static boolean checkApkExist(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Finds the launcher activity of packageName and starts it; an unknown package is ignored
	 * without an error.
	 */
	public static void startApkActivity(Context ctx, String packageName) {
		PackageManager pm = ctx.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(pi.packageName);
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);

			// Takes the first matching launcher activity; next throws NoSuchElementException when
			// the package has none.
			ResolveInfo ri = apps.iterator().next();

			if (ri != null) {
				String className = ri.activityInfo.name;
				intent.setComponent(new ComponentName(packageName, className));

				ctx.startActivity(intent);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

	}

	/**
	 * True for an active Wi-Fi network; otherwise falls back to checkEthernet, so a connected
	 * Ethernet link also counts.
	 */
	public static boolean isWifi(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}

		return checkEthernet(mContext);
	}

	/**
	 * Returns the connected state of the Ethernet network, or false when the connectivity service
	 * or that network's info is missing.
	 */
	public static boolean checkEthernet(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo networkInfo = conn
					.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
		}
		return false;
	}

}
