/*
 * Wraps a binder proxy to the system service registered as "displayservice" and forwards each call
 * to it unchanged. The calls cover the profile mode, named display parameters and their limits,
 * zoom steps, HDMI output modes and display position. Every method is synchronized on the
 * instance, so calls through one object run one at a time. Each method turns any exception,
 * including the NullPointerException from a missing proxy, into a fallback: -1 for ints, "" for
 * the mode name and null for the mode list.
 */
package com.dravazo.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IDisplayService;

import java.util.ArrayList;

public class DisplayManagerService {
	private final String TAG = "DisplayManagerService";
	/**
	 * Static, so each construction replaces the proxy that every instance shares; it stays null if
	 * the lookup found nothing, and later calls then fall through to their fallbacks.
	 */
	private static IDisplayService mDisplayService;
	
	public DisplayManagerService(){
		Log.i(TAG, "Start new DisplayManagerService .....");
		mDisplayService = IDisplayService.Stub.asInterface(ServiceManager
				.getService("displayservice"));
		// A missing service is only logged here, not thrown, so construction always succeeds.
		if(mDisplayService == null){
			Log.e(TAG, "error , mDisplayService = " + mDisplayService);
		}
	}

	/**
	 * Callers get -1 both when the call fails and when the service itself returns -1.
	 */
	public synchronized int setProfileMode(int mode) {
		try {
			return mDisplayService.setProfileMode(mode);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public synchronized int getProfileMode() {
		try {
			return mDisplayService.getProfileMode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * The typeName is passed on unchecked, and the service decides which names and values it
	 * accepts; getDisplayParamMin and getDisplayParamMax report the limits for the same name.
	 */
	public synchronized int setDisplayParam(String typeName, int value) {
		try {
			return mDisplayService.setDisplayParam(typeName, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	public synchronized int getDisplayParam(String typeName) {
		try {
			return mDisplayService.getDisplayParam(typeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public synchronized int getDisplayParamMax(String typeName){
		try {
			return mDisplayService.getDisplayParamMax(typeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	public synchronized int getDisplayParamMin(String typeName){
		try {
			return mDisplayService.getDisplayParamMin(typeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The boolean is forwarded as is, and the service gives it its meaning; the three methods
	 * below follow the same pattern for the other directions.
	 */
	public synchronized int setDownOrUpZoomOut(boolean varietyValue) {
		try {
			return mDisplayService.setDownOrUpZoomOut(varietyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public synchronized int setDownOrUpZoomIn(boolean varietyValue) {
		try {
			return mDisplayService.setDownOrUpZoomIn(varietyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public synchronized int setLeftOrRightZoomOut(boolean varietyValue) {
		try {
			return mDisplayService.setLeftOrRightZoomOut(varietyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public synchronized int setLeftOrRightZoomIn(boolean varietyValue) {
		try {
			return mDisplayService.setLeftOrRightZoomIn(varietyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * On failure this returns an empty string rather than null, so callers can print it directly.
	 */
	public synchronized String getCurrentHDMIOutputMode() {
		try {
			return mDisplayService.getCurrentHDMIOutputMode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public synchronized int setHTMIOutputMode(String name) {
		try {
			return mDisplayService.setHTMIOutputMode(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public synchronized ArrayList<String> getHTMIOutputmodeList() {
		try {
			// The cast is checked at runtime: if the service returns a List that is not an
			// ArrayList, the ClassCastException is caught and the method returns null.
			return (ArrayList<String>)mDisplayService.getHTMIOutputmodeList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This fallback is null, unlike the "" from getCurrentHDMIOutputMode, so callers must
		// check for null before iterating.
		return null;
	}
	
	/**
	 * Takes no arguments and returns the service's int, or -1 if the call throws.
	 */
	public synchronized int restoreDisplayPositon() {
		try {
			return mDisplayService.restoreDisplayPositon();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Forwarded like restoreDisplayPositon, with the same -1 on any exception.
	 */
	public synchronized int recoreyDisplayPosition(){
		try {
			return mDisplayService.recoreyDisplayPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

}
