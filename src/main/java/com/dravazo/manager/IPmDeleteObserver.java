package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback that the box's service holds while it runs a silent uninstall; handed to it as a binder.
 */
public interface IPmDeleteObserver extends IInterface {

	abstract class Stub extends Binder implements IPmDeleteObserver {
		private static final String DESCRIPTOR = "com.dravazo.manager.IPmDeleteObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
