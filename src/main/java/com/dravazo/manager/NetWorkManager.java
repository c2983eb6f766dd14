/*
 * Wraps a NetWorkManagerService built from the given Context and forwards network-status queries
 * and listener registration to it. Every public method is synchronized on the instance and checks
 * the service first. When the constructor got a null Context the service stays null, so each call
 * only logs an error and returns null or -1 instead of throwing.
 */
package com.dravazo.manager;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.service.NetWorkManagerService;

/**
 * 网络管理器
 */
public class NetWorkManager {

	private static final String TAG = "NetWorkManager";

	public NetWorkManager(Context context) {
		if (context != null) {
			netManagerService = new NetWorkManagerService(context);
		}else{
			Log.e(TAG, "error, NetWorkManager context is null");
		}
	}

	/**
	 * Set only by the constructor, and only for a non-null Context; it then stays null for the
	 * life of the object.
	 */
	private NetWorkManagerService netManagerService;

	/**
	 * 取网络状态
	 * 
	 * @return NetInfo 返回网络连接类型，是否已连接，网络信号强度
	 */
	public synchronized NetWorkInfo getNewWorkConnectedType() {
		if (netManagerService != null) {
			return netManagerService.getNewWorkConnectedType();
		}else{
			Log.e(TAG, "error, netManagerService[getNewWorkConnectedType] is null");
			return null;
		}
	}

	/**
	 * 注册网络状态变化监听器
	 * 
	 * @param mListener 网络状态变化监听器
	 */
	public synchronized int regCallBackListener(NetWorkListener mListener) {
		if (netManagerService != null) {
			return netManagerService.regCallBackListener(mListener);
		}else{
			Log.e(TAG, "error, netManagerService[regCallBackListener] is null");
			return -1;
		}
	}

	/**
	 * 解注册网络状态变化监听器
	 * 
	 * @param mListener 网络状态变化监听器
	 */
	public synchronized int unregCallBackListener(NetWorkListener mListener) {
		if (netManagerService != null) {
			return netManagerService.unregCallBackListener(mListener);
		}else{
			Log.e(TAG, "error, netManagerService[unregCallBackListener] is null");
			return -1;
		}
	}
}
