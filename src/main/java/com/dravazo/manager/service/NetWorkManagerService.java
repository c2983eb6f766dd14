/*
 * Keeps one NetWorkDogServer for each registered NetWorkListener, plus one built from the context
 * alone that answers connected-type queries. regCallBackListener wraps each new listener in its
 * own NetWorkDogServer. unregCallBackListener releases and drops the wrapper whose listener
 * matches. Only getNewWorkConnectedType is synchronized.
 */
package com.dravazo.manager.service;

import android.content.Context;
import android.util.Log;

import com.dravazo.manager.NetWorkInfo;
import com.dravazo.manager.NetWorkListener;
import com.dravazo.manager.dog.NetWorkDogServer;

import java.util.ArrayList;

public class NetWorkManagerService {
	private final String TAG = "NetWorkManagerService";
	private NetWorkDogServer mNetworkDog;
	private Context mContext;
	
	/**
	 * Holds the wrappers rather than the listeners; each is matched through its listener field by
	 * reference.
	 */
	private ArrayList<NetWorkDogServer> sListeners = new ArrayList<NetWorkDogServer>();
	
	public NetWorkManagerService(Context context){
		Log.i(TAG, "Start new NetWorkManagerService .....");
		mContext = context;
		mNetworkDog = new NetWorkDogServer(context);
	}

	public int regCallBackListener(NetWorkListener listener) {
		if(listener == null) {
			Log.e(TAG, "error, NetWork module register CallBack NetWorkListener fail!");
			return -1;
		}
		
		Log.e(TAG, "sListeners.isEmpty() = " + sListeners.isEmpty() + " , sListeners.size() = " + sListeners.size());

		NetWorkDogServer tlistener;
		final int number = sListeners.size();

		for (int i = 0; i < number; i++) {
			tlistener = sListeners.get(i);

			// A listener already wrapped is rejected with -1, so one listener never gets two
			// wrappers.
			if (tlistener.listener == listener) {
				Log.e(TAG, "error, this NetWorkListener is registered!");
				return -1;
			}
		}
		
		NetWorkDogServer netdog = new NetWorkDogServer(mContext , listener);
		
		sListeners.add(netdog);

		return 0;
	}
	
	public int unregCallBackListener(NetWorkListener listener) {
		NetWorkDogServer tlistener = null;
		if(listener == null) {
			Log.e(TAG, "error, NetWork module unregister CallBack NetWorkListener fail!");
			return -1;
		}
		
		Log.e(TAG, "remove listener.size =" + sListeners.size());
		for (int i = 0; i < sListeners.size(); i++) {
			tlistener = sListeners.get(i);
			if (tlistener.listener == listener) {
				// Each matching wrapper is released before it is taken off the list.
				tlistener.ReleaseNetWorkDogServer();
				sListeners.remove(tlistener);
				Log.e(TAG, "remove listener =" + listener);
			}
		}
		
		// Returns 0 whether or not a matching wrapper was found.
		return 0;
	}
	
	public synchronized NetWorkInfo getNewWorkConnectedType() {
		// Uses the NetWorkDogServer built in the constructor, not any listener's wrapper.
		return mNetworkDog.getNewWorkConnectedType();
	}

}
