/*
 * Provides a lazily created singleton that reads device hardware and software identifiers through
 * a SystemInfoManagerService. Creating the instance also publishes this layer's version name and
 * code as system properties. The string getters are synchronized pass-throughs that return an
 * empty string, not null, when the service is absent. getSofewareInfo builds on
 * getFirmwareVersion: it splits the result on dots and maps the first and third fields to a small
 * integer flag.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.dravazo.manager.service.SystemInfoManagerService;

/**
 * 系统信息管理器
 * 
 * 该类提供获取当前系统的硬件信息和软件信息的接口
 * 信息如：网卡/无线网卡地址，机顶盒版本号，屏幕分辨率等
 */
public class SystemInfoManager {
	/**
	 * The constructor writes this to a system property; VersionCode is written as the string
	 * "101".
	 */
	public static final String VersionName = "V1.0.1";
	public static final int VersionCode = 101;
	private static SystemInfoManager sManager = null;
	private static final String TAG = "SystemInfoManager";
	private SystemInfoManagerService sManagerService;
	private ISystemInfoService mSysService;

	/**
	 * 初始化接口
	 * 
	 * @return 系统信息管理器的实例
	 */
	public static SystemInfoManager getSystemInfoManager() {
		if (sManager == null) {
			sManager = new SystemInfoManager();
			return sManager;
		} else {
			return sManager;
		}
	}

	/**
	 * The properties are set before the service is built, so they are already written even if the
	 * service constructor throws.
	 */
	private SystemInfoManager() {
		/**
		 * @Prop:hiveviewcore2.versionname
		 * @Description: Java层HiveviewSystemManager版本名
		 */
		SystemProperties.set("hiveviewcore2.versionname", VersionName);
		/**
		 * @Prop:hiveviewcore2.versioncode
		 * @Description: Java层HiveviewSystemManager版本号
		 */
		SystemProperties.set("hiveviewcore2.versioncode", String.valueOf(VersionCode));
		sManagerService = new SystemInfoManagerService();
	}
	
	/**
	 * 取mac地址
	 * 
	 * @return String 返回mac地址
	 */
	public synchronized String getMacInfo() {
		if (sManagerService != null) {
			return sManagerService.getMacInfo();
		}
		else {
			Log.e(TAG, "error, sManagerService[getMacInfo] is null");
			// Returning an empty string instead of null lets callers such as getSofewareInfo call
			// split without a null check.
			return "";
		}
	}
	/**
	 * 获取sn号,由字符串构成
	 * 
	 * @return String
	 */
	public synchronized String getSnInfo() {
		if (sManagerService != null) {
			return sManagerService.getSnInfo();
		}
		else {
			Log.e(TAG, "error, sManagerService[getSnInfo] is null");
			return "";
		}
	}

	/**
	 * 客户定制获取sn号,由字符串构成
	 * 
	 * @return String
	 */
	public synchronized String getCustomerSnInfo() {
		if (sManagerService != null) {
			return sManagerService.getCustomerSnInfo();
		} else {
			Log.e(TAG, "error, sManagerService[getCustomerSnInfo] is null");
			return "";
		}
	}

	/**
	 * 获取板型号,由字符串构成
	 * 
	 * @return String
	 */
	public synchronized String getProductModel() {
		if (sManagerService != null) {
			return sManagerService.getProductModel();
		}
		else {
			Log.e(TAG, "error, sManagerService[getProductModel] is null");
			return "";
		}
	}

	/**
	 * 获取系统软件版本信息
	 * 
	 * @return String
	 */
	public synchronized String getFirmwareVersion(){
		if (sManagerService != null) {
			return sManagerService.getFirmwareVersion();
		}
		else {
			Log.e(TAG, "error, sManagerService[getFirmwareVersion] is null");
			return "";
		}
	}

	/**
	 * 获取系统编译增量版本信息
	 * 
	 * @return String
	 */
	public synchronized String getBuildIncremental(){
		if (sManagerService != null) {
			return sManagerService.getBuildIncremental();
		}
		else {
			Log.e(TAG, "error, sManagerService[getBuildIncremental] is null");
			return "";
		}
	}

	/**
	 * 获取系统android版本信息
	 * 
	 * @return String
	 */
	public synchronized String getAndroidVersion(){
		if (sManagerService != null) {
			return sManagerService.getAndroidVersion();
		}
		else {
			Log.e(TAG, "error, sManagerService[getAndroidVersion] is null");
			return "";
		}
	}
	
	/**
	 * 获取系统屏幕分辨率标识
	 * 
	 * @return String
	 */
	public synchronized String getScreenSize(){
		if (sManagerService != null) {
			return sManagerService.getScreenSize();
		}
		else {
			Log.e(TAG, "error, sManagerService[getScreenSize] is null");
			return "";
		}
	}
	
	/**
	 * Follows the same pass-through pattern as the other getters and returns an empty string when
	 * the service is missing.
	 */
	public synchronized String getHWVersion(){
		if (sManagerService != null) {
			return sManagerService.getHWVersion();
		}
		else {
			Log.e(TAG, "error, sManagerService[getHWVersion] is null");
			return "";
		}
		
	}

	/**
	 * 取wifi mac地址
	 * 
	 * @return String 返回mac地址
	 */
	public synchronized String getWMacInfo() {
		if (sManagerService != null) {
			return sManagerService.getWMacInfo();
		}
		else {
			Log.e(TAG, "error, sManagerService[getWMacInfo] is null");
			return "";
		}
	}
	
	/**
	 * 根据固件版本号的第一段和第三段判断软件类型
	 * 
	 * @return int 版本号格式不符时返回-1
	 */
	public synchronized int getSofewareInfo() throws RemoteException{
		// -1 remains the result only for malformed versions; every accepted layout overwrites it
		// with 0, 1 or 2.
		int lFlag = -1;
		String version =getFirmwareVersion();
		
		// split takes a regex, so the dot is escaped; an empty version gives one empty element and
		// then fails the length check below.
		String[] versioninfo = version.split("\\.");
    	// At least four dot-separated fields are required, so "PB.a.03" returns -1 while
    	// "PB.a.03.b" continues. String.split never returns null, so only the length test has
    	// effect.
    	if(versioninfo == null || versioninfo.length <= 3){
    		Log.e(TAG, "error, getSofewareInfo fail!, version = " + version + " , versioninfo.length = " + versioninfo.length);
    		return lFlag;
    	}
		
		// For example, "PB.a.03.b" gives 1 and "PB.a.31.b" gives 0; for PB and FF, any third field
		// other than 03 gives 0.
		if(versioninfo[0].equals("PB")){
			if(versioninfo[2].equals("03"))
				lFlag = 1;
			else if(versioninfo[2].equals("31"))
				lFlag = 0;
			else
				lFlag = 0;
		}else if(versioninfo[0].equals("DU")){
			// DU and DF give 2 only when the third field is 31 and 0 otherwise; for example,
			// "DF.a.31.b" gives 2.
			if(versioninfo[2].equals("31"))
				lFlag = 2;//double
			else 
				lFlag =0;
		}
		else if(versioninfo[0].equals("FF")){
			if(versioninfo[2].equals("03"))
				lFlag = 1;
			else if(versioninfo[2].equals("31"))
				lFlag = 0;
			else
				lFlag = 0;
		}else if(versioninfo[0].equals("DF")){
			if(versioninfo[2].equals("31"))
				lFlag = 2;//double
			else 
				lFlag =0;
		}else
			lFlag = 0;
		// An unrecognised first field gives 0, so -1 only ever means there were too few fields.
		return lFlag;
	}
}
