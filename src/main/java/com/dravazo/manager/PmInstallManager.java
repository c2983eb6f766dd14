/*
 * Gives one shared entry point for install, uninstall and flash-clearing requests, each forwarded
 * to a PmInstallManagerService built from the caller's Context. The first call to
 * getPmInstallManager with a non-null Context creates the instance, and later Contexts are
 * ignored. Each request method is synchronized and returns the service's token, or -1 with a
 * logged error when the service is absent. Result codes are offsets from 40960: install results
 * use 1 to 5 and delete results use 16 to 18.
 */
package com.dravazo.manager;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.service.PmInstallManagerService;

/**
 * 安装卸载apk的管理器
 * 
 * 该类提供安装、卸载修复apk的接口 该类使用了IPmInstallObserver和IPmDeleteObserver接口作为监听器，
 * 监听器中有返回函数，能够得知安装卸载的结果
 */
public class PmInstallManager {

	private static final String TAG = "PmInstallManager";

	/**
	 * Static, but assigned in the private constructor, so every caller of the singleton shares the
	 * service built from the first accepted Context.
	 */
	private static PmInstallManagerService pmManagerService;
	private static PmInstallManager pManager = null;

	/**
	 * 初始化接口
	 * 
	 * @param context
	 *            启动该管理器的Context
	 * @return PmInstallManager 返回pm安装卸载管理器的实例
	 */
	public static PmInstallManager getPmInstallManager(Context context) {
		// A null Context returns null without touching pManager, so a later call with a valid
		// Context can still create the instance.
		if (context == null) {
			Log.e(TAG, "error, input param error, context is null");
			return null;
		}

		// Only the first successful call uses its Context; later calls get back the instance
		// holding that Context's service.
		if (pManager == null) {
			pManager = new PmInstallManager(context);
			return pManager;
		} else {
			return pManager;
		}
	}

	private PmInstallManager(Context context) {
		pmManagerService = new PmInstallManagerService(context);
	}

	/**
	 * 返回码，安装成功，监听器INSTALL_SUCCEEDED会响应
	 */
	public static final int PM_INSTALL_SUCCEEDED = 40960 + 1;
	/**
	 * 返回码，存储不足导致安装失败,监听器INSTALL_FAILED_INSUFFICIENT_STORAGE会响应
	 */
	public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 40960 + 2;
	/**
	 * 返回码，安装失败，监听器INSTALL_FAILED会响应
	 */
	public static final int PM_INSTALL_FAILD = 40960 + 3;
	/**
	 * 返回码，该安装包版本低于当前包版本，导致安装失败，监听器INSTALL_FAILED_VERSION_DOWNGRADE会响应
	 */
	public static final int PM_INSTALL_FAILED_VERSION_DOWNGRADE = 40960 + 4;
	/**
	 * 返回码，系统服务丢失失败,监听器INSTALL_FAILED_DEADOBJ_SERVER会响应
	 */
	public static final int PM_INSTALL_FAILED_DEADOBJ_SERVER = 40960 + 5;

	/**
	 * 返回码，删除失败，监听器DELETE_FAILED会响应
	 */
	public static final int PM_DELETE_FAILD = 40960 + 17;
	/**
	 * 返回码，删除成功，监听器DELETE_SUCCEEDED会响应
	 */
	public static final int PM_DELETE_SUCCEEDED = 40960 + 16;

	/**
	 * Delete result code 40960 + 18 = 40978, after PM_DELETE_SUCCEEDED (40976) and PM_DELETE_FAILD
	 * (40977).
	 */
	public static final int PM_DELETE_FAILD_DEAOBJ_SERVER = 40960 + 18;

	/**
	 * 清除flash
	 * 
	 * @param mDelObserver
	 *            清flash结果监听
	 * @return int 返回请求token，在监听器中会响应相同的token
	 */
	public synchronized int ClearInternalFlash(IStateObserver mDelObserver) {
		if (pmManagerService != null) {
			return pmManagerService.ClearInternalFlash(mDelObserver);
		}else{
			Log.e(TAG, "error, pmManagerService[ClearInternalFlash] is null");
			return -1;
		}
	}

	/**
	 * 安装apk
	 * 
	 * @param packageURI
	 *            安装包的的路径
	 * @param mPmInstallObserver
	 *            安装结果监听
	 * @param flags
	 *            安装参数
	 * @return int 返回请求token，在监听器中会响应相同的token
	 */
	public synchronized int pmInstall(String packageURI, IPmInstallObserver mPmInstallObserver, int flags) {
		// flags is passed to the service unchanged; the two-argument overload below calls a
		// separate service method rather than this one with a default value.
		if (pmManagerService != null) {
			return pmManagerService.pmInstall(packageURI, mPmInstallObserver, flags);
		}else{
			Log.e(TAG, "error, pmManagerService[pmInstall fun1] is null");
			return -1;
		}
	}

	/**
	 * 安装apk
	 * 
	 * @param packageURI
	 *            安装包的的路径
	 * @param mPmInstallObserver
	 *            安装结果监听
	 * @return int 返回请求token，在监听器中会响应相同的token
	 */
	public synchronized int pmInstall(String packageURI, IPmInstallObserver mPmInstallObserver) {

		if (pmManagerService != null) {
			return pmManagerService.pmInstall(packageURI, mPmInstallObserver);
		}else{
			Log.e(TAG, "error, pmManagerService[pmInstall] is null");
			return -1;
		}
	}

	/**
	 * 卸载apk
	 * 
	 * @param packageName
	 *            需要卸载的应用包名
	 * @param mPmDeleteObserver
	 *            卸载结果监听
	 * @return int 返回请求token，在监听器中会响应相同的token
	 */
	public synchronized int pmUninstall(String packageName, IPmDeleteObserver mPmDeleteObserver) {

		if (pmManagerService != null) {
			return pmManagerService.pmUninstall(packageName, mPmDeleteObserver);
		}else{
			Log.e(TAG, "error, pmManagerService[pmUninstall] is null");
			return -1;
		}
	}

}
