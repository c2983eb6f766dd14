/*
 * Installs and uninstalls packages through the binder proxy "PmInstallService", and can ask it to
 * clear internal flash. Before an install, it reads the package name from the APK file locally
 * through PackageManager. It then passes the path, observer, package name and a reinstall flag to
 * the service. A null path, or a file that yields no package name, fails locally with -1 without
 * calling the service. All public calls are synchronized and turn exceptions into -1.
 */
package com.dravazo.manager.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IPmDeleteObserver;
import com.dravazo.manager.IPmInstallObserver;
import com.dravazo.manager.IPmInstallService;
import com.dravazo.manager.IStateObserver;

import java.io.File;

public class PmInstallManagerService {
	private final String TAG = "PmInstallManagerService";

	/**
	 * Both fields are static, so the latest construction sets the PackageManager and proxy that
	 * every instance uses.
	 */
	private static PackageManager mPM;
	private static IPmInstallService mPmInstallService;

	public PmInstallManagerService(Context context) {
		Log.i(TAG, "Start new PmInstallManagerService .....");
		mPM = context.getPackageManager();

		mPmInstallService = IPmInstallService.Stub.asInterface(ServiceManager
				.getService("PmInstallService"));

		if (mPmInstallService == null) {
			Log.e(TAG, "error , mPmInstallService = " + mPmInstallService);
		}
	}
	
	/**
	 * The observer is forwarded to the service; returns -1 if the call throws.
	 */
	public synchronized int ClearInternalFlash(IStateObserver observer) {
		try {
			return mPmInstallService.ClearInternalFlash(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Behaves like the three-argument form with reinstall set to 0.
	 */
	public synchronized int pmInstall(String path, IPmInstallObserver observer) {
		String packagename;

		if (path == null) {
			Log.e(TAG, "error , pmInstall fun input param path == null !!!");
			return -1;
		}

		// The package name is resolved first, so a missing file or an unparsable archive returns
		// -1 before the service is called.
		packagename = apkInfo(path);
		if (packagename == null) {
			Log.e(TAG, "error, pmInstall fun no found packagename!");
			return -1;
		}

		try {
			return mPmInstallService.pmInstall(path, observer, packagename, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}
	
	/**
	 * The reinstall value is forwarded unchanged, and the service gives it its meaning.
	 */
	public synchronized int pmInstall(String path, IPmInstallObserver observer,
			int reinstall) {
		String packagename;

		if (path == null) {
			Log.e(TAG, "error , pmInstall fun1 input param path == null !!!");
			return -1;
		}

		packagename = apkInfo(path);
		if (packagename == null) {
			Log.e(TAG, "error, pmInstall fun1 no found packagename!");
			return -1;
		}

		try {
			return mPmInstallService
					.pmInstall(path, observer, packagename, reinstall);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Only a null name is rejected here; whether the package exists is left to the service.
	 */
	public synchronized int pmUninstall(String packagename,
			IPmDeleteObserver observer) {
		if (packagename == null) {
			Log.e(TAG, "error, pmUninstall input param  packagename == null!");
			return -1;
		}

		try {
			return mPmInstallService.pmUninstall(packagename, observer);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Reads the package name from an APK file.
	 * @param archiveFilePath
	 * @return null or string != null
	 */
	private String apkInfo(String archiveFilePath) {
		String packagename = null;
		PackageInfo pkgInfo;

		if (archiveFilePath == null) {
			Log.e(TAG, "error, apkInfo fun archiveFilePath == null");
			return packagename;
		}

		File f = new File(archiveFilePath);
		// isFile is false both for a path that does not exist and for a directory.
		if (!f.isFile()) {
			Log.e(TAG, "error, apkInfo fun archiveFilePath file is not exist!");
			return packagename;
		}

		if (mPM == null) {
			Log.e(TAG, "apkInfo fun mPM == null");
		}

		// getPackageArchiveInfo parses the archive and gives null when it cannot, leaving
		// packagename null.
		pkgInfo = mPM.getPackageArchiveInfo(archiveFilePath,
				PackageManager.GET_ACTIVITIES);
		Log.i(TAG, "apkInfo fun pkgInfo = " + pkgInfo);

		if (pkgInfo != null) {
			ApplicationInfo appInfo = pkgInfo.applicationInfo;
			// Only the package name is taken from the parsed information; the activity list
			// requested by the flag is not used.
			packagename = appInfo.packageName;
		}

		return packagename;
	}
}
