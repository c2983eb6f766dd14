package com.dravazo.manager;

/**
 * Network state reported by NetWorkDogServer: the ConnectivityManager type (-1 when none) and the
 * signal level (Wi-Fi RSSI, -200 when there is none).
 */
public class NetWorkInfo {
	public int connectedType;
	public int networklevel;
}
