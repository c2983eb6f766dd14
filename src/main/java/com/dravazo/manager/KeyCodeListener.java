package com.dravazo.manager;

/**
 * Local listener of remote-control keys, called on KeyCodeManagerService's handler thread.
 */
public interface KeyCodeListener {
	void onKeyCodeDown(int keyCode);

	void onKeyCodeUp(int keyCode);
}
