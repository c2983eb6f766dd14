/*
 * Exposes a lazily created singleton that forwards two device-flag writes, the provisioned state
 * and the last frame mode, to a SpFunManagerService created in its private constructor. Both
 * methods are synchronized and return the service's status code, or -1 after logging when the
 * service is missing.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.SpFunManagerService;

/**
 * 特殊功能处理管理器
 * 
 * 该类提供产线状态下开机是否首次开机
 * 在芯片Flash中置位或设置
 */
public class SpFunManager {
	
	private final String TAG = "SpFunManager";
	private static SpFunManagerService spManagerService;
	private static SpFunManager spManager = null;

	/**
	 * 获取SPFunManager管理器
	 * 
	 * @return SPFunManager SPFunManager管理器的实例
	 */
	public static SpFunManager getSpFunManager() {
		if (spManager == null) {
			spManager = new SpFunManager();
			return spManager;
		} else {
			return spManager;
		}
	}

	private SpFunManager() {
		spManagerService = new SpFunManagerService();
	}

	/**
	 * 设置是否在产线测试结束后首次开机
	 * 
	 * @param state
	 *            1：已开机引导过，0：未开机引导过
	 * @return int 返回状态码
	 */
	public synchronized int deviceProvisioned(int state) {
    	// state is passed through without a range check, so values other than the documented 1 and
    	// 0 reach the service as given.
    	if(spManagerService != null)
    		return spManagerService.deviceProvisioned(state);
    	else{
    		Log.e(TAG,"error, spManagerService[deviceProvisioned] is null");
    		return -1;
    	}	
	}

	/**
	 * 设置记忆上次关机前模式
	 *
	 * @param systemBootMode
	 *            关机前模式
	 * @return int 返回状态码
	 */
	public synchronized int setLastFrameMode(int systemBootMode) {
		if (spManagerService != null)
			return spManagerService.setLastFrameMode(systemBootMode);
		else {
			Log.e(TAG, "error, spManagerService[setLastFrameMode] is null");
			return -1;
		}
	}
}
