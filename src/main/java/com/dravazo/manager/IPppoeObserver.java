package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback that the box's service holds while it runs the PPPoE dial-up; handed to it as a binder.
 */
public interface IPppoeObserver extends IInterface {

	abstract class Stub extends Binder implements IPppoeObserver {
		private static final String DESCRIPTOR = "com.dravazo.manager.IPppoeObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
