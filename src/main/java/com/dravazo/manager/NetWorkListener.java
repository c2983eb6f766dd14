package com.dravazo.manager;

/**
 * Told by NetWorkDogServer whenever the connectivity changes.
 */
public interface NetWorkListener {
	void onNetWorkChanged(NetWorkInfo info);
}
