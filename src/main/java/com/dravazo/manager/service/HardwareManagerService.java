/*
 * Forwards hardware queries to the binder proxy registered as "hardwareservice". These cover
 * feature flags, the HDCP key state, counts of USB, HDMI and AV slots, CPU frequency limits, and
 * storage and memory sizes. Each synchronized method turns any exception, a null proxy included,
 * into a neutral value: false for flags, 0 for counts and sizes, and "N/A" for frequencies.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IHardwareService;

public class HardwareManagerService {
	private final String TAG = "HardwareManagerService";
	/**
	 * Static, so each construction replaces the proxy shared by all instances; it stays null when
	 * the service is absent.
	 */
	private static IHardwareService mHardwareService;

	public HardwareManagerService() {
		Log.i(TAG, "Start new HardwareManagerService .....");
		mHardwareService = IHardwareService.Stub
				.asInterface(ServiceManager.getService("hardwareservice"));

		if (mHardwareService == null) {
			Log.e(TAG, "error, mHardwareService = " + mHardwareService);
		}
	}

	/**
	 * If the service cannot be reached, the flag reads as false, which is the same answer as the
	 * feature being absent.
	 */
	public synchronized boolean isHardwareDolby() {
		try {
			return mHardwareService.isHardwareDolby();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public synchronized boolean isHardwareDTV() {
		try {
			return mHardwareService.isHardwareDTV();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public synchronized boolean isHardwareATV() {
		try {
			return mHardwareService.isHardwareATV();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Returns false on failure, so a failed query reads the same as a key that was never burned.
	 */
	public synchronized boolean isHdcpKeyBurned() {
		try {
			return mHardwareService.isHdcpKeyBurned();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	/**
	 * Returns 0 on failure, which is the same value a product with no such slot would report.
	 */
	public synchronized int getProductUsbSlot() {
		try {
			return mHardwareService.getProductUsbSlot();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	public synchronized int getProductHdmiSlot() {
		try {
			return mHardwareService.getProductHdmiSlot();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	public synchronized int getProductAvSlot() {
		try {
			return mHardwareService.getProductAvSlot();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * The frequency string's format comes from the service; the "N/A" fallback keeps the result
	 * non-null.
	 */
	public synchronized String getCpuMaxFreq() {
		try {
			return mHardwareService.getCpuMaxFreq();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "N/A";
	}

	public synchronized String getCpuMinFreq() {
		try {
			return mHardwareService.getCpuMinFreq();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "N/A";
	}

	/**
	 * Sizes are longs in units set by the service; 0 is returned when the call throws.
	 */
	public synchronized long getStroageDeviceAllSize() {
		try {
			return mHardwareService.getStroageDeviceAllSize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public synchronized long getStroageDeviceAvailSize() {
		try {
			return mHardwareService.getStroageDeviceAvailSize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Follows the same pattern, with 0 as the fallback.
	 */
	public synchronized long getMemeoTotalSize() {
		try {
			return mHardwareService.getMemeoTotalSize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

}
