/*
 * Forwards two integer settings to the binder proxy "spfunservice" and returns its int result, or
 * -1 if the call throws, a null proxy included.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.ISpFunService;

public class SpFunManagerService {
	private final String TAG = "SpFunManagerService";
	private static ISpFunService mSpFunService;

	public SpFunManagerService() {
		Log.i(TAG, "Start new SpFunManagerService .....");

		mSpFunService = ISpFunService.Stub.asInterface(ServiceManager
				.getService("spfunservice"));

		if (mSpFunService == null) {
			Log.e(TAG, "error , mSpFunService = " + mSpFunService);
		}
	}
	
	/**
	 * The value is passed on as given; a -1 from the service reads the same as a failed call.
	 */
	public synchronized int deviceProvisioned(int provisioned) {
		try {
			return mSpFunService.deviceProvisioned(provisioned);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return -1;
	}
	
	/**
	 * Forwarded the same way, with -1 as the fallback.
	 */
	public synchronized int setLastFrameMode(int freezemode) {
		try {
			return mSpFunService.setLastFrameMode(freezemode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
}
