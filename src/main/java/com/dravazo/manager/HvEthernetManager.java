package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.HvEthernetManagerService;

/**
 * Facade over one HvEthernetManagerService. It also holds one PppoeNetwork and one DhcpNetwork,
 * which forward to the same service.
 */
public class HvEthernetManager {

	private final String TAG = "HvEthernetManager";
	private static HvEthernetManager hveManager = null;
	/**
	 * Static so the nested static classes can reach it. They read this field directly, and it is
	 * set only when HvEthernetManager is constructed.
	 */
	private static HvEthernetManagerService eManagerService = null;
	private static PppoeNetwork ppManager = null;
	private static DhcpNetwork hdcpManager = null;

	/**
	 * The nested classes have private constructors, so this is the only place they are created,
	 * always together with the service.
	 */
	private HvEthernetManager() {
		eManagerService = new HvEthernetManagerService();
		ppManager = new PppoeNetwork();
		hdcpManager = new DhcpNetwork();
	}

	public static HvEthernetManager getHvEthernetManager() {
		if (hveManager == null) {
			hveManager = new HvEthernetManager();
		}
		return hveManager;
	}

	/**
	 * Returns the same PppoeNetwork on every call. Its methods lock on that object, not on this
	 * manager, so PPPoE calls are not serialized with the calls made here.
	 */
	public synchronized PppoeNetwork getPppoeNetwork() {
		return ppManager;
	}

	public synchronized DhcpNetwork getDhcpNetwork() {
		return hdcpManager;
	}

	public synchronized boolean setEthernetSwitch(boolean enable) {
		boolean result = false;
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[setEthernetSwitch] is null");
			return result;
		}
		result = eManagerService.setEthernetSwitch(enable);
		return result;
	}

	/**
	 * the method can get ethernet status
	 * 
	 * @return true-- positive; false-- negative
	 */
	public synchronized boolean getEthernetStatus() {
		boolean result = false;
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetStatus] is null");
			return result;
		}
		result = eManagerService.getEthernetStatus();
		return result;
	}

	/**
	 * judging Ethernet whether is available.
	 * 
	 * @return true-- positive; false-- negative
	 */
	public synchronized boolean isEthernetAvailable() {
		boolean result = false;
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[isEthernetAvailable] is null");
			return result;
		}
		result = eManagerService.isEthernetAvailable();
		return result;
	}

	/**
	 * get ethernet type
	 * 
	 * @return ethernet type, -1 if the service is unavailable
	 */
	public synchronized int getEthernetType() {
		int result = -1;
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetType] is null");
			return result;
		}
		result = eManagerService.getEthernetType();
		return result;
	}

	/**
	 * get Ip Address
	 * 
	 * @return network's IP address
	 */
	public synchronized String getEthernetIpAddress() {
		// Address getters fall back to an empty string when no service exists.
		String result = "";
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetIpAddress] is null");
			return result;
		}
		result = eManagerService.getEthernetIpAddress();
		return result;
	}

	/**
	 * get netmask
	 * 
	 * @return network's netmask
	 */
	public synchronized String getEthernetNetmask() {
		String result = "";
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetNetmask] is null");
			return result;
		}
		result = eManagerService.getEthernetNetmask();
		return result;
	}

	/**
	 * get gateway
	 * 
	 * @return network's gateway
	 */
	public synchronized String getEthernetGateway() {
		String result = "";
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetGateway] is null");
			return result;
		}
		result = eManagerService.getEthernetGateway();
		return result;
	}

	/**
	 * get dns Address
	 * 
	 * @return network's dns address
	 */
	public synchronized String getEthernetDns() {
		String result = "";
		if (eManagerService == null) {
			Log.e(TAG, "error, eManagerService[getEthernetDns] is null");
			return result;
		}
		result = eManagerService.getEthernetDns();
		return result;
	}

	/** This class configures ethernet IP settings (dhcp or static) */
	public static class DhcpNetwork {
		private static final String TAG = "DhcpNetwork";

		private DhcpNetwork() {

		}

		/**
		 * get the ethernet's type static or dhcp
		 * @return boolean dhcp
		 */
		public synchronized boolean isEthernetDhcp() {
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[isEthernetDhcp] is null");
				return result;
			}
			result = eManagerService.isEthernetDhcp();
			return result;
		}

		/**
		 * All five values are forwarded unchanged. Nothing here checks the addresses or whether
		 * they are used when dhcp is true.
		 */
		public synchronized boolean setEthernetIpConfiguration(boolean dhcp, String ipaddress, String netmask, String gateway,
				String dns) {
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[setEthernetIpConfiguration] is null");
				return result;
			}
			result = eManagerService.setEthernetIpConfiguration(dhcp, ipaddress, netmask, gateway, dns);
			return result;
		}
	}

	/**
	 * This class sets ethernet in pppoe state
	 */
	public static class PppoeNetwork {
		private final static String TAG = "PppoeNetwork";

		private PppoeNetwork() {

		}

		/**
		 * get Pppoe's connection statue
		 * 
		 * @return false disconnect ; true connected
		 */
		public synchronized boolean getPppoeState() {
			// Like the DHCP helper, this returns false rather than throwing when the service is
			// missing.
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[getPppoeState] is null");
				return result;
			}
			result = eManagerService.getPppoeState();
			return result;
		}

		/**
		 * disconnect Pppoe
		 * 
		 * @return false, operation fail; true operation success
		 */
		public synchronized boolean terminate() {
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[terminate] is null");
				return result;
			}
			result = eManagerService.terminate();
			return result;
		}

		/**
		 * @param user : user name
		 * @param passwd: password for user
		 * @param observer observer to deal with connecting events
		 * @return true:call success, you can continue to other operation; false: operation failure
		 */
		public synchronized boolean connectPppoe(String user, String passwd, IPppoeObserver observer) {
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[connectPppoe] is null");
				return result;
			}
			// user, passwd and observer are passed to the service as given, with no null checks at
			// this level.
			result = eManagerService.connectPppoe(user, passwd, observer);
			return result;
		}

		/**
		 * disconnect Pppoe
		 * 
		 * @param observer
		 *            observer to deal with disconnecting events
		 * @return true:call success, you can continue other operation; false: operation failure, it need to try again.
		 */
		public synchronized boolean disconnectPppoe(IPppoeObserver observer) {
			boolean result = false;
			if (eManagerService == null) {
				Log.e(TAG, "error, eManagerService[disconnectPppoe] is null");
				return result;
			}
			result = eManagerService.disconnectPppoe(observer);
			return result;
		}
	}
}
