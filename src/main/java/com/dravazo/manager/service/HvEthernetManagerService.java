/*
 * Synchronized client for the Ethernet service reached through the binder proxy
 * "hvethernetservice". It switches the interface on and off, reads its status, type and address
 * settings, and applies DHCP or static configuration. It also starts and stops PPPoE dial-up,
 * passing the caller's observer to the service. Every call catches any exception, a null proxy
 * included, and returns false, -1 or "" instead.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IHvEthernetService;
import com.dravazo.manager.IPppoeObserver;

public class HvEthernetManagerService {
	private final String TAG = "HvEthManagerService";
	/**
	 * Static, so each new instance replaces the proxy shared by all instances.
	 */
	private static IHvEthernetService mHvEthernetService;

	public HvEthernetManagerService() {
		Log.i(TAG, "Start new HvEthManagerService .....");
		mHvEthernetService = IHvEthernetService.Stub
				.asInterface(ServiceManager.getService("hvethernetservice"));

		if (mHvEthernetService == null) {
			Log.e(TAG, "error, mHvEthernetService = " + mHvEthernetService);
		}
	}
	
	public synchronized boolean isEthernetAvailable() {
		try {
			Log.i(TAG, "Start new isEthernetAvailable .....");
			return mHvEthernetService.isEthernetAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the service's boolean, or false if the call throws.
	 */
	public synchronized boolean setEthernetSwitch(boolean enable) {
		try {
			return mHvEthernetService.setEthernetSwitch(enable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public synchronized boolean getEthernetStatus() {
		try {
			return mHvEthernetService.getEthernetStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns -1 on failure; the type codes themselves come from the service.
	 */
	public synchronized int getEthernetType() {
		try {
			return mHvEthernetService.getEthernetType();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Returns the address text in whatever form the service gives it, or "" when the call fails;
	 * the netmask, gateway and DNS getters below follow the same rule.
	 */
	public synchronized String getEthernetIpAddress() {
		try {
			return mHvEthernetService.getEthernetIpAddress();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public synchronized String getEthernetNetmask() {
		try {
			return mHvEthernetService.getEthernetNetmask();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public synchronized String getEthernetGateway() {
		try {
			return mHvEthernetService.getEthernetGateway();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public synchronized String getEthernetDns() {
		try {
			return mHvEthernetService.getEthernetDns();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	
	/**
	 * Returns false on failure, the same as an inactive PPPoE state.
	 */
	public synchronized boolean getPppoeState() {
		try {
			return mHvEthernetService.getPppoeState();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public synchronized boolean terminate() {
		try {
			return mHvEthernetService.terminate();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * The username, password and observer go straight to the service, which can use the observer
	 * to report back across binder. False covers both a refusal and a thrown call.
	 */
	public synchronized boolean connectPppoe(String mUsername, String mPassword, IPppoeObserver observer) {
		try {
			return mHvEthernetService.connectPppoe(mUsername, mPassword, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Takes an observer as well; returns false if the call throws.
	 */
	public synchronized boolean disconnectPppoe(IPppoeObserver observer) {
		try {
			return mHvEthernetService.disconnectPppoe(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	public synchronized boolean isEthernetDhcp() {
		try {
			return mHvEthernetService.isEthernetDhcp();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * All five values are forwarded in this order whatever isDhcp is; this wrapper does not decide
	 * how the service treats the static fields in DHCP mode.
	 */
	public synchronized boolean setEthernetIpConfiguration(boolean isDhcp, String staticIp, String staticNetmask, String staticGw, String staticDns) {
		try {
			return mHvEthernetService.setEthernetIpConfiguration(isDhcp, staticIp, staticNetmask, staticGw, staticDns);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
}
