/*
 * Looks up the binder service registered as "SystemInfoService" through ServiceManager when
 * constructed, and forwards device-information queries to it: MAC addresses, serial numbers,
 * model, firmware, build and Android versions, screen size and hardware version. Every query
 * method is synchronized, calls the remote interface directly, and on any exception prints the
 * stack trace and returns an empty string instead of throwing.
 */
package com.dravazo.manager.service;

import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.ISystemInfoService;

/**
 * 通过 ServiceManager 获取 SystemInfoService 并转发查询
 */
public class SystemInfoManagerService {

    private final String TAG = "SysInfoManagerService";
    /**
     * Static, so all instances share one proxy, and each new instance replaces it with a fresh
     * lookup.
     */
    private static ISystemInfoService mSysInfoService = null;

    public SystemInfoManagerService() {
        Log.i(TAG, "Start new SystemInfoManagerService .....");
        // Returns null when no service is registered under this name, and the AIDL asInterface
        // then yields null as well.
        IBinder b = ServiceManager.getService("SystemInfoService");
        mSysInfoService = ISystemInfoService.Stub.asInterface(b);
        // A failed lookup is only logged, so construction still succeeds and later queries go
        // through the catch path.
        if (mSysInfoService == null) {
            Log.e(TAG, "error , mSysInfoService = " + mSysInfoService);
        }
    }

    /**
     * 获取mac的地址
     *
     * @return mac
     */
    public synchronized String getMacInfo() {
        // Any exception, including a RemoteException from a dead service, falls through to the
        // empty-string return below.
        try {
            return mSysInfoService.getMacInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string tells the caller the query failed, since no exception reaches it.
        return "";
    }

    /**
     * 获取SN
     *
     * @return sn
     */
    public synchronized String getSnInfo() {
        try {
            return mSysInfoService.getSnInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getCustomerSnInfo() {
        try {
            return mSysInfoService.getCustomerSnInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getProductModel() {
        try {
            return mSysInfoService.getProductModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getFirmwareVersion() {
        try {
            return mSysInfoService.getFirmwareVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getBuildIncremental() {
        try {
            return mSysInfoService.getBuildIncremental();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getAndroidVersion() {
        try {
            return mSysInfoService.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getScreenSize() {
        try {
            return mSysInfoService.getScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getHWVersion() {
        try {
            return mSysInfoService.getHWVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getWMacInfo() {
        try {
            return mSysInfoService.getWMacInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
