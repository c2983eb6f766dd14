/*
 * Holds a lazily created singleton that owns a SoundManagerService and forwards listing, reading
 * and setting of sound modes to it. The service is created in the private constructor, so once
 * getSoundEffectManager returns it is non-null, and the null branches only log and return null or
 * -1. The log tag is DisplayManager, so this class's messages appear under that tag.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.SoundManagerService;

import java.util.ArrayList;

/**
 * 音效管理器
 * 
 * 该类提供获取支持的所有模式列表，当前模式，和对指定模式生效的接口
 */
public class SoundManager {
	private static SoundManager soundManager = null;
	private final String TAG = "DisplayManager";

	private static SoundManagerService sManagerService;

	/**
	 * 初始化接口
	 * 
	 * @return 该管理器的实例
	 */
	public static SoundManager getSoundEffectManager() {
		if (soundManager == null) {
			soundManager = new SoundManager();
			return soundManager;
		} else {
			return soundManager;
		}
	}

	private SoundManager() {
		sManagerService = new SoundManagerService();
	}

	/**
	 * 取所有模式列表
	 * 
	 * @return ArrayList<String> 返回模式名称list
	 */
	public synchronized ArrayList<String> getSoundModeList() {
		if (sManagerService != null) {
			return sManagerService.getSoundModeTitleList();
		}else{
			Log.e(TAG, "error, sManagerService[getSoundModeList] is null");
			return null;
		}
	}

	/**
	 * 取当前音效模式
	 * 
	 * @return String 返回当前音效模式
	 */
	public synchronized String getCurrentSoundMode() {
		if (sManagerService != null) {
			return sManagerService.getCurrentSoundMode();
		}else{
			Log.e(TAG, "error, sManagerService[getCurrentSoundMode] is null");
			return null;
		}
	}

	/**
	 * 设置音效模式
	 *
	 * @param sMode
	 *            模式名称
	 * @return int 返回状态码
	 */
	public synchronized int setSoundMode(String sMode) {
		if (sManagerService != null) {
			// The service's status code is returned unchanged; -1 comes from here only when there
			// is no service.
			return sManagerService.setSoundMode(sMode);
		}else{
			Log.e(TAG, "error, sManagerService[setSoundMode] is null");
			return -1;
		}
	}
}
