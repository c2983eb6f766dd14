package com.dravazo.manager;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * USB storage manager: the USB storage devices mounted on the box, from the box's
 * "usbdeviceservice".
 */
public class UsbDeviceManager {

	private static final String TAG = "UsbDeviceManager";
	private IUsbDeviceService mUsbService;

	/**
	 * The service is looked up by name; the context is not needed for that.
	 */
	public UsbDeviceManager(Context context) {
		mUsbService = IUsbDeviceService.Stub.asInterface(ServiceManager.getService("usbdeviceservice"));
		if (mUsbService == null) {
			Log.e(TAG, "error , mUsbService = " + mUsbService);
		}
	}

	/**
	 * The mounted devices; an empty list when the service isn't there or the call fails.
	 */
	public synchronized List<UsbDevice> getUsbDevicePool() {
		if (mUsbService != null) {
			try {
				return mUsbService.getUsbDevicePool();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e(TAG, "error, mUsbService[getUsbDevicePool] is null");
		}
		return new ArrayList<>();
	}
}
