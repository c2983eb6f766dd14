/*
 * Forwards sound-mode queries and changes to the binder proxy "soundservice". Each synchronized
 * method returns null or -1 when the call throws, a null proxy included.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.ISoundService;

import java.util.ArrayList;

public class SoundManagerService {
	private final String TAG = "SoundManagerService";
	private static ISoundService mSoundservice;

	public SoundManagerService() {
		Log.i(TAG, "Start new SoundManagerService .....");
		mSoundservice = ISoundService.Stub.asInterface(ServiceManager
				.getService("soundservice"));

		if (mSoundservice == null) {
			Log.e(TAG, "error , mSoundservice = " + mSoundservice);
		}
	}

	public synchronized ArrayList<String> getSoundModeTitleList() {
		try {
			// The runtime cast to ArrayList can throw; the catch then makes the method return
			// null.
			return (ArrayList<String>) mSoundservice.getSoundModeTitleList();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public synchronized String getCurrentSoundMode() {
		try {
			return mSoundservice.getCurrentSoundMode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The mode name is passed on unchanged; returns -1 on failure.
	 */
	public synchronized int setSoundMode(String str) {
		try {
			return mSoundservice.setSoundMode(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
}
