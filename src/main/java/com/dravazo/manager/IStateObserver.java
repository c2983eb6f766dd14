package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback that the box's service holds while it runs clearing the internal flash; handed to it as a binder.
 */
public interface IStateObserver extends IInterface {

	abstract class Stub extends Binder implements IStateObserver {
		private static final String DESCRIPTOR = "com.dravazo.manager.IStateObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
