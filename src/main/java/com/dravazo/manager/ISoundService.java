/*
 * Client binding for the sound service. asInterface gives the in-process object or a Proxy whose
 * three methods make calls 0 to 2 through ServiceProxy.call. The mode list and the current mode
 * come back as strings; setSoundMode sends one string and returns the int from the reply.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the box's "soundservice" (sound modes).
 */
public interface ISoundService extends IInterface {

	abstract class Stub extends Binder implements ISoundService {
		private static final String DESCRIPTOR = "com.dravazo.manager.ISoundService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISoundService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ISoundService) {
				return (ISoundService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements ISoundService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public List<String> getSoundModeTitleList() throws RemoteException {
				// createStringArrayList reads a count, then that many strings; a negative count
				// gives null, so callers must handle a null list.
				return call(0, null, Parcel::createStringArrayList);
			}

			public String getCurrentSoundMode() throws RemoteException {
				return call(1, null, Parcel::readString);
			}

			public int setSoundMode(String mode) throws RemoteException {
				return call(2, d -> d.writeString(mode), Parcel::readInt);
			}
		}
	}

	List<String> getSoundModeTitleList() throws RemoteException;

	String getCurrentSoundMode() throws RemoteException;

	int setSoundMode(String mode) throws RemoteException;
}
