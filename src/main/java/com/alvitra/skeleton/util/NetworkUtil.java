/*
 * Reports connection type, Wi-Fi signal level and name, and the device's local IP address. The
 * constructor takes one snapshot of the active network and the current Wi-Fi connection.
 * isEthernet, isWifi, is4G, getWifiLevel and getNetName read only that snapshot, so a fresh
 * instance is needed to see later changes. getNetStatus, getIP and getWifiIP query the system
 * services again on each call. getNetStatus returns this class's own type codes, while the
 * snapshot checks compare against ConnectivityManager's types.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {

	private final String TAG = this.getClass().getSimpleName();
	/**
	 * 满格信号强度
	 */
	public static final int WIFI_MAX_LEVEL = 4;
	
	/**
	 * 无效连接类型
	 */
	public static final int TYPE_NONE = 0;
	/**
	 * 移动网络（3G,4G）
	 */
	public static final int TYPE_MOBILE = 1;
	/**
	 * wifi
	 */
	public static final int TYPE_WIFI = 0x02;
	
	/**
	 * 以太网
	 */
	public static final int TYPE_ENTER_NET = 0x09;
	
	/**
	 * 网络不可用
	 */
	public static final int TYPE_UNAVAILABLE = -999;

	/**
	 * 监测网络状态的延迟时间（毫秒）
	 */
	public static final int CHECK_NETWORK_STATE_DELAY = 5000;

	private Context mContext;
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	/**
	 * Captured once in the constructor; null when no network is active, which makes every snapshot
	 * type check return false.
	 */
	private NetworkInfo networkInfo;
	/**
	 * Wi-Fi connection captured at construction, read by getWifiLevel and getNetName.
	 */
	private WifiInfo wifiInfo;
	/**
	 * Set only as a side effect of getNetName.
	 */
	private int deviceVersion;

	public NetworkUtil(Context context) {
		this.mContext = context;
		this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.networkInfo = connectivityManager.getActiveNetworkInfo();
		this.wifiInfo = wifiManager.getConnectionInfo();
	}

	/**
	 * Below Lollipop the legacy per-type lookups are checked in the order mobile, Wi-Fi, Ethernet,
	 * so a connected mobile network wins even when Wi-Fi is also up. From Lollipop on, each
	 * connected mobile, Wi-Fi or Ethernet network overwrites netType, so the last one in
	 * getAllNetworks order decides. With nothing connected, TYPE_NONE is returned.
	 */
	public int getNetStatus() {
		int netType = TYPE_NONE;
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		int apiVersion = android.os.Build.VERSION.SDK_INT;
		if (apiVersion < Build.VERSION_CODES.LOLLIPOP) {
			NetworkInfo nmobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo ethernetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			if ((nmobile != null && !nmobile.isConnected()) && (wifiInfo != null && !wifiInfo.isConnected()) && (ethernetInfo != null && !ethernetInfo.isConnected())) {
				netType = TYPE_NONE;
				Log.i(TAG + "通知", "网络不可以用");
			} else if (nmobile != null && nmobile.isConnected()) {
				Log.i(TAG + "通知", "仅移动网络可用");
				netType = TYPE_MOBILE;
			} else if (wifiInfo != null && wifiInfo.isConnected()) {
				Log.i(TAG + "通知", "Wifi网络可用");
				netType = TYPE_WIFI;
			} else if (ethernetInfo != null && ethernetInfo.isConnected()) {
				Log.i(TAG + "通知", "以太网网络可用");
				netType = TYPE_ENTER_NET;
			}
		} else {
			// 5.0以上  
			Network[] networks = manager.getAllNetworks();
			for (int i = 0; i < networks.length; i++) {
				try {
					NetworkInfo mNetworkInfo = manager.getNetworkInfo(networks[i]);
					if (mNetworkInfo != null) {
						switch (mNetworkInfo.getType()) {
							case ConnectivityManager.TYPE_MOBILE:
								if (mNetworkInfo.isConnected()) {
									Log.i(TAG, "TYPE_MOBILE");
									netType = TYPE_MOBILE;
								}
								break;
							case ConnectivityManager.TYPE_ETHERNET:
								if (mNetworkInfo.isConnected()) {
									Log.i(TAG, "TYPE_ETHERNET");
									netType = TYPE_ENTER_NET;
								}
								break;
							case ConnectivityManager.TYPE_WIFI:
								if (mNetworkInfo.isConnected()) {
									Log.i(TAG, "TYPE_WIFI");
									netType = TYPE_WIFI;
								}
								break;
							default:
								if (!mNetworkInfo.isConnected() && netType == TYPE_NONE) {
									Log.i(TAG, "网络不可以用");
									netType = TYPE_NONE;
								}
								break;
						}
					}
				} catch (Exception e) {
					// A failure on one network is logged and the loop carries on with the rest.
					e.printStackTrace();
				}
			}
		}

		return netType;
	}
	
	public boolean isEthernet() {
		if (networkInfo == null) {
			return false;
		} else {
			if (ConnectivityManager.TYPE_ETHERNET == networkInfo.getType()) {
				return true;
			}
			return false;
		}
	}

	public boolean isWifi() {
		if (networkInfo == null) {
			return false;
		} else {
			Log.i("resetNetstatus", "isWifi: type = " + networkInfo.getType());
			if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
				return true;
			}
			return false;
		}
	}

	public boolean is4G() {
		if (networkInfo == null) {
			return false;
		} else {
			Log.i("resetNetstatus", "is4G: type = " + networkInfo.getType());
			if (ConnectivityManager.TYPE_MOBILE == networkInfo.getType()) {
				return true;
			}
			return false;
		}
	}

	public int getWifiLevel() {
		if (wifiInfo == null) {
			return 0;
		}
		// calculateSignalLevel spreads RSSI over WIFI_MAX_LEVEL buckets, giving 0 to 3; a missing
		// snapshot gives 0.
		return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), WIFI_MAX_LEVEL);
	}

	public String getNetName() {
		if (wifiInfo != null) {
			deviceVersion = android.os.Build.VERSION.SDK_INT;
			String name = wifiInfo.getSSID();
			// From API 17 the SSID is usually wrapped in double quotes, which are stripped, so
			// "\"Home\"" becomes Home; an SSID without both quotes is returned unchanged.
			if (deviceVersion >= 17) {
				// 4.2版本获取wifi名称多了两个双引号  
				if (name.startsWith("\"") && name.endsWith("\"")) {
					name = name.substring(1, name.length() - 1);
				}
			}
			return name;
		} else {
			return "";
		}
	}

	/**
	 * 返回有线网或wifi对应的IP地址
	 * @return
	 */
	public String getIP(){
		String ipStr = "0.0.0.0";
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo net = cm.getActiveNetworkInfo();
		    int networkType = net.getType();
		    if (networkType == TYPE_ENTER_NET) {
		    	ipStr = getEtherNetIP();
		    } else if(networkType == TYPE_MOBILE){
		    	ipStr = getWifiIP();
		    }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ipStr;
	}

	/**
	 * 遍历（枚举）所有网络接口，如果是有线网，将其对应的ip地址取出即可
	 *
	 * @return 有线网ip地址
	 */
	public String getEtherNetIP() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					//因为对于手机而言，有线网ip地址是不会有ipv6地址的
					if (!(inetAddress instanceof Inet6Address)) {
						if (!inetAddress.isLoopbackAddress() && inetAddress.isSiteLocalAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return "0.0.0.0";
	}

	/**
	 * 当手机处于无线局域网环境下，获取无线局域网IP地址
	 * @return 该WIFI网络IP地址
	 */
	public String getWifiIP() {
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		int ipAddress = info.getIpAddress();
		// getIpAddress stores the first octet in the lowest byte, so bytes are taken from the low
		// end: 0x0101A8C0 yields 192.168.1.1.
		byte[] ips = new byte[]{(byte) (ipAddress & 0xff), (byte) ((ipAddress >> 8) & 0xff), (byte) ((ipAddress >> 16) & 0xff), (byte) ((ipAddress >> 24) & 0xff)};
		InetAddress ina = null;
		try {
			ina = InetAddress.getByAddress(ips);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ina.getHostAddress();
	}

}
