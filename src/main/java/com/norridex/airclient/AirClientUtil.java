/*
 * A process-wide singleton that discovers network services of type SERVICE_TYPE with jmdns and
 * sends them HTTP playback commands. init starts discovery once on a background thread, holding a
 * Wi-Fi multicast lock when it has a context. The jmdns callbacks ask for details on each added
 * service and keep resolved ones in a name-keyed map, which getServices copies under the map's
 * lock. ClientService sends each POST on a new thread and reads only the response status.
 */
package com.norridex.airclient;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

/**
 * 投屏：用jmdns搜索局域网内的AirPlay设备（按名称保存），向选中的设备发送播放地址
 */
public class AirClientUtil {

	public static final String SERVICE_TYPE = "_airplay._tcp.local.";

	private static AirClientUtil instance;

	/**
	 * Guarded by its own monitor, because jmdns callbacks and callers reach it from different
	 * threads.
	 */
	private final HashMap<String, ServiceInfo> services = new HashMap<String, ServiceInfo>();
	private final ClientService clientService = new ClientService();
	private boolean started;
	private WifiManager.MulticastLock multicastLock;

	public static synchronized AirClientUtil getInstance() {
		if (instance == null) {
			instance = new AirClientUtil();
		}
		return instance;
	}

	/**
	 * 开始搜索设备，只在第一次调用时启动
	 * @param address 绑定的本机地址，为空时自动选择
	 */
	public synchronized void init(final InetAddress address, Context context) {
		// Repeated calls return at once; the flag is cleared again only when start fails, which
		// allows a retry.
		if (started) {
			return;
		}
		started = true;
		if (context != null) {
			// 安卓默认丢弃组播包，搜索期间需要持有组播锁
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			multicastLock = wifi.createMulticastLock("AirClient");
			// Not reference-counted, so a single release frees the lock.
			multicastLock.setReferenceCounted(false);
			multicastLock.acquire();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// With no address given, localAddress picks one; any failure resets the state
					// below.
					start(address == null ? localAddress() : address);
				} catch (Exception e) {
					e.printStackTrace();
					synchronized (AirClientUtil.this) {
						started = false;
						if (multicastLock != null) {
							multicastLock.release();
						}
					}
				}
			}
		}).start();
	}

	private void start(InetAddress address) throws Exception {
		final JmDNS dns = JmDNS.create(address, "AirClient");
		dns.addServiceListener(SERVICE_TYPE, new ServiceListener() {
			@Override
			public void serviceAdded(ServiceEvent event) {
				// An added event carries only a name; requesting the info leads to
				// serviceResolved, where the service enters the map.
				dns.requestServiceInfo(event.getType(), event.getName());
			}

			@Override
			public void serviceRemoved(ServiceEvent event) {
				synchronized (services) {
					services.remove(event.getName());
				}
			}

			@Override
			public void serviceResolved(ServiceEvent event) {
				synchronized (services) {
					services.put(event.getName(), event.getInfo());
				}
			}
		});
	}

	/** 本机第一个可组播的IPv4地址，没有时用回环地址 */
	public static InetAddress localAddress() throws Exception {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			// Skips interfaces that are down, loopback, or unable to multicast, since discovery
			// needs multicast.
			if (!ni.isUp() || ni.isLoopback() || !ni.supportsMulticast()) {
				continue;
			}
			for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
				if (addr instanceof Inet4Address) {
					return addr;
				}
			}
		}
		return InetAddress.getLoopbackAddress();
	}

	/** 已发现的设备（名称 -> 设备信息）的副本 */
	public HashMap<String, ServiceInfo> getServices() {
		synchronized (services) {
			return new HashMap<String, ServiceInfo>(services);
		}
	}

	public ClientService getClientService() {
		return clientService;
	}

	/** 向AirPlay设备发送播放/停止命令，在后台线程中执行 */
	public static class ClientService {

		public void playVideoByUrl(URL url, ServiceInfo serviceInfo) {
			// Uses the first advertised address; the body holds "name: value" lines, with playback
			// starting at position 0.
			InetAddress host = serviceInfo.getInetAddresses()[0];
			post(host.getHostAddress(), serviceInfo.getPort(), "/play",
					"Content-Location: " + url + "\nStart-Position: 0\n");
		}

		/** @param serviceUrl 设备地址（ServiceInfo.getURL()） */
		public void stopVideo(String serviceUrl) throws Exception {
			// Host and port come from the service URL; a malformed URL throws before any thread
			// starts.
			URL u = new URL(serviceUrl);
			post(u.getHost(), u.getPort(), "/stop", "");
		}

		private void post(final String host, final int port, final String path, final String body) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) new URL("http", host, port, path).openConnection();
						conn.setRequestMethod("POST");
						conn.setDoOutput(true);
						conn.setRequestProperty("User-Agent", "MediaControl/1.0");
						conn.setRequestProperty("Content-Type", "text/parameters");
						OutputStream out = conn.getOutputStream();
						out.write(body.getBytes("UTF-8"));
						out.close();
						// Reading the status code completes the request; the value itself is
						// discarded.
						conn.getResponseCode();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (conn != null) {
							// Runs whether the request succeeded or threw.
							conn.disconnect();
						}
					}
				}
			}).start();
		}
	}
}
