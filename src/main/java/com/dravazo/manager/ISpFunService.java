/*
 * Client binding for the spfun service. asInterface gives the in-process object or a Proxy whose
 * two methods each send one int after the interface token, as calls 0 and 1, and return the int in
 * the reply.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "spfunservice" (provisioning flag, last-frame mode).
 */
public interface ISpFunService extends IInterface {

	abstract class Stub extends Binder implements ISpFunService {
		private static final String DESCRIPTOR = "com.dravazo.manager.ISpFunService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISpFunService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ISpFunService) {
				return (ISpFunService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements ISpFunService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public int deviceProvisioned(int provisioned) throws RemoteException {
				// provisioned is passed through unchanged, so any int reaches the service; the
				// same holds for freezemode in call 1.
				return call(0, d -> d.writeInt(provisioned), Parcel::readInt);
			}

			public int setLastFrameMode(int freezemode) throws RemoteException {
				return call(1, d -> d.writeInt(freezemode), Parcel::readInt);
			}
		}
	}

	int deviceProvisioned(int provisioned) throws RemoteException;

	int setLastFrameMode(int freezemode) throws RemoteException;
}
