/*
 * Tracks the device's active network in a single NetWorkInfo object and reports it to an optional
 * NetWorkListener. Both constructors fill the info from ConnectivityManager at once. The listener
 * constructor also registers a receiver for connectivity broadcasts, so each broadcast refreshes
 * the info and pushes it to the listener. ReleaseNetWorkDogServer removes that registration.
 * getNewWorkConnectedType returns the same object that later refreshes overwrite in place.
 */
package com.dravazo.manager.dog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.dravazo.manager.NetWorkInfo;
import com.dravazo.manager.NetWorkListener;

/**
 * 网络狗服务
 *
 */
public class NetWorkDogServer {
	
	private final static String TAG = "NetWorkDogServer";
	
	/**
	 * Set by the two-argument constructor; ReleaseNetWorkDogServer tests it to decide whether to
	 * unregister the receiver.
	 */
	public NetWorkListener listener;
	private NetWorkInfo mInfo;
	
	private void sendMessageNetWorkChanged() {
		if(listener != null){
			listener.onNetWorkChanged(mInfo);
			Log.e(TAG, "sendmessage-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);
		}
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public NetWorkDogServer(Context context) {
		// mContext has to be assigned before netConnectStatus, which uses it to look up system
		// services.
		mContext = context;
		mInfo = new NetWorkInfo();
		netConnectStatus();
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param mListener 网络状态变化监听器
	 */
	public NetWorkDogServer(Context context, NetWorkListener mListener) {
		mInfo = new NetWorkInfo();
		listener = mListener;
		
		IntentFilter netFilter = new IntentFilter();
		mContext = context;
		netFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The one-argument constructor registers nothing; this registration is what
		// ReleaseNetWorkDogServer later removes.
		context.registerReceiver(hidListener, netFilter);
		
		netConnectStatus();//初始化值
		// The listener gets the starting state straight away, without waiting for a connectivity
		// broadcast.
		sendMessageNetWorkChanged();
	}
	
	/**
	 * 解注册监听器并释放监听器
	 */
	public void ReleaseNetWorkDogServer() {
		if(listener != null){
			mContext.unregisterReceiver(hidListener);
		}
	}
	private Context mContext;
	
	/**
	 * 取网络状态
	 * 
     * @return NetInfo 返回网络连接类型，是否已连接，网络信号强度
	 */
	public NetWorkInfo getNewWorkConnectedType() {
		return mInfo;
	}
	
	/**
	 * Runs on each CONNECTIVITY_ACTION broadcast and re-reads the state from ConnectivityManager
	 * instead of reading the intent extras.
	 */
	private final BroadcastReceiver hidListener = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			netConnectStatus();// 状态查询函数
			
			sendMessageNetWorkChanged();
		}
	};
	
	
	/**
	 * @Desc 获取网络状态信息
	 */
	private boolean netConnectStatus(){
		 
	     ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);             
	     NetworkInfo mNetworkInfo = conMan.getActiveNetworkInfo();                       
		
	     if(mNetworkInfo != null){
	    	 boolean netStateIsavail = mNetworkInfo.isAvailable();
	    	 boolean netStateIsconnected = mNetworkInfo.isConnected();
	    	 // This is a non-short-circuit AND, but both getters have already been called, so the
	    	 // result is the same as with &&.
	    	 boolean netState = (netStateIsavail & netStateIsconnected);

	    	Log.e(TAG, "networktype = " + mNetworkInfo.getType() 
	    			+ ", netStateIsavail = " + netStateIsavail
	    			+ ", netStateIsconnected = " + netStateIsconnected
	    			+ ", netState = " + netState);
	    	
			// If a network exists but is not both available and connected, mInfo is marked as
			// not connected.
			if(netState){
				mInfo.connectedType = mNetworkInfo.getType();
				// Only Wi-Fi gets a real level, the current RSSI from WifiManager; other connected
				// types get the same -200 used when there is no connection.
				if(mInfo.connectedType == ConnectivityManager.TYPE_WIFI){
					WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiMan.getConnectionInfo();
					mInfo.networklevel = wifiInfo.getRssi();
				}else {
					mInfo.networklevel = -200;
				}
			}else{
				mInfo.connectedType = -1;//ConnectivityManager.TYPE_NONE
				mInfo.networklevel = -200;
			}
	     }else{
	    	 mInfo.connectedType = -1;//ConnectivityManager.TYPE_NONE
	    	 mInfo.networklevel = -200;
	    	 
	    	 Log.e(TAG, "mNetworkInfo == null");
	     }
	     
	     Log.e(TAG, "netConnectStatus-----connectedType = " + mInfo.connectedType + " , networklevel = " + mInfo.networklevel);

	     // Every path returns true; the callers here ignore the value and read mInfo instead.
	     return true;
	}
	
}
