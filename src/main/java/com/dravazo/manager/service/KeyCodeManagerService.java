/*
 * Bridges key events from a remote key-code service to local KeyCodeListener objects. Registering
 * the first local listener registers a single binder callback, KeyCodeTListener, with the service
 * and keeps the module id it returns. Unregistering the last listener removes that callback again.
 * The callback posts each key down or up as a Message to a handler on a private HandlerThread.
 * That handler copies the listener list under the instance lock, then calls every listener outside
 * it. sendKeyCodeDown pushes a key press the other way, to the service.
 */
package com.dravazo.manager.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.dravazo.manager.IKeyCodeService;
import com.dravazo.manager.IKeyCodeTListener;
import com.dravazo.manager.KeyCodeListener;

import java.util.ArrayList;

public class KeyCodeManagerService {
	private final String TAG = "KeyCodeManagerService";
	/**
	 * Static, so each construction replaces the proxy shared by all instances.
	 */
	private static IKeyCodeService mKeyCodeService;

	/**
	 * These values go in Message.what to tell key-down and key-up messages apart.
	 */
	private static final int KEYCODE_DOWN = 0;
	private static final int KEYCODE_UP = 1;

	/**
	 * Guarded by the instance lock: both registration methods are synchronized, and the handler
	 * copies the list under the same lock.
	 */
	private ArrayList<KeyCodeListener> sListeners = new ArrayList<KeyCodeListener>();
	private HandlerThread handlerThread;
	private Handler mSendHandler;
	/**
	 * The id the service returned for the single remote callback, or -1 when none is registered.
	 */
	private int moduleId;
	/**
	 * Set to 1 after a remote registration attempt and back to 0 after unregistering; together
	 * with moduleId it decides whether unregisterTListener is called.
	 */
	private int regFlag;

	public KeyCodeManagerService() {
		handlerThread = new HandlerThread("KeyCodeHandler_thread");

		Log.i(TAG, "Start new KeyCodeManagerService .....");
		mKeyCodeService = IKeyCodeService.Stub
				.asInterface(ServiceManager.getService("KeyCodeService"));
		moduleId = -1;
		regFlag = 0;

		// The thread must be started before getLooper, because getLooper only returns the looper
		// of a running thread; this binds mSendHandler to that thread.
		handlerThread.start();
		mSendHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				KeyCodeListener listener;
				KeyCodeListener[] snapshot;
				// Taking a snapshot under the lock lets listeners register or unregister during
				// dispatch without breaking the loop, and the callbacks run without holding the
				// lock.
				synchronized (KeyCodeManagerService.this) {
					snapshot = sListeners.toArray(new KeyCodeListener[0]);
				}

				for (int i = 0; i < snapshot.length; i++) {
					listener = snapshot[i];
					// arg1 carries the key code, and each message reaches every listener in the
					// snapshot, in registration order.
					if(msg.what == KEYCODE_DOWN){
						listener.onKeyCodeDown(msg.arg1);
					}

					if(msg.what == KEYCODE_UP){
						listener.onKeyCodeUp(msg.arg1);
					}
				}
			}
		};
	}

	/**
	 * Returns the service's id, or -1 when the service is null or the call throws a
	 * RemoteException, in which case mId keeps its -1.
	 */
	private int registerTListener(Handler h) {
		int mId = -1;
		try {
			Log.e(TAG, "registerTListener---------------------------111");
			KeyCodeTListener ph = new KeyCodeTListener(h);
			if (mKeyCodeService == null){
				Log.e(TAG, "registerTListener--------------mKeyCodeService = " + mKeyCodeService);
				return -1;
			}
			Log.e(TAG, "registerTListener---------------------------222");
			mId = mKeyCodeService.registerKeyCodeListener(ph);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return mId;
	}

	/**
	 * Returns the service's result, or -1 when the service is null or the call throws.
	 */
	private int unregisterTListener(int moduleid) {
		int state = -1;

		try {
			if (mKeyCodeService == null)
				return -1;
			state = mKeyCodeService.unregisterKeyCodeListener(moduleid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return state;
	}

	/**
	 * The binder stub the service calls. It turns each event into a Message on the given handler,
	 * so listeners run on the handler thread instead of the calling thread.
	 */
	private class KeyCodeTListener extends IKeyCodeTListener.Stub {
		private final Handler mh;

		public KeyCodeTListener(Handler h) {
			mh = h;
		}

		@Override
		public void onKeyCodeTDown(int keycode) throws RemoteException {
			if (mh != null) {
				// Message.obtain takes a message from the shared pool rather than allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what = KEYCODE_DOWN;
				msg.arg1 = keycode;
				mh.sendMessage(msg);
			}
		}

		@Override
		public void onKeyCodeTUp(int keycode) throws RemoteException {
			if (mh != null) {
				Message msg = Message.obtain();
				msg.what = KEYCODE_UP;
				msg.arg1 = keycode;
				mh.sendMessage(msg);
			}
		}

	}

	/**
	 * There is no return value, so a failure, including a null service, is only printed.
	 */
	public synchronized void sendKeyCodeDown(int keycode) {
		try {
			mKeyCodeService.sendKeyCodeDown(keycode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 when the listener is added, and -1 for null or for a listener already in the list
	 * (compared by reference).
	 */
	public synchronized int regCallBackListener(KeyCodeListener listener) {
		if(listener == null) {
			Log.e(TAG, "error, Keycode module register CallBack KeyCodeListener fail!");
			return -1;
		}
		
		Log.e(TAG, "sListeners.isEmpty() = " + sListeners.isEmpty());

		// Remote registration happens only when the list is empty, before the duplicate check. An
		// empty list cannot hold a duplicate, so this never registers twice. For example, the
		// first add registers with the service and stores the id; a second, different listener
		// skips this block and is only appended.
		if (sListeners.isEmpty()) {
			moduleId = registerTListener(mSendHandler);
			regFlag = 1;
		}

		KeyCodeListener tlistener;
		final int number = sListeners.size();

		for (int i = 0; i < number; i++) {
			tlistener = sListeners.get(i);

			if (tlistener == listener) {
				Log.e(TAG, "error, this KeyCodeListener is registered!");
				return -1;
			}
		}

		sListeners.add(listener);

		return 0;
	}

	/**
	 * Returns 0 even when the listener was not in the list.
	 */
	public synchronized int unregCallBackListener(KeyCodeListener listener) {
		if(listener == null) {
			Log.e(TAG, "error, Keycode module unregister CallBack KeyCodeListener fail!");
			return -1;
		}
		
		Log.e(TAG, "-------unregCallBackListener--------1");

		sListeners.remove(listener);
		Log.e(TAG, "-------unregCallBackListener------sListeners.size = " + sListeners.size());
		if (sListeners.isEmpty()) {
			Log.e(TAG, "-------unregCallBackListener---moduleId = " + moduleId + " , regFlag = " + regFlag);
			// If the earlier registration failed, moduleId stays -1 and nothing is sent. Resetting
			// both fields lets the next regCallBackListener register again.
			if (moduleId != -1 && regFlag == 1) {
				unregisterTListener(moduleId);
				moduleId = -1;
				regFlag = 0;
			}
		}

		return 0;
	}

}
