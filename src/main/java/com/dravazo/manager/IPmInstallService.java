/*
 * Client binding for the package install service. asInterface gives the local object or a Proxy,
 * and each Proxy method makes one ServiceProxy.call, numbered 0 to 2 in declaration order,
 * returning the int from the reply. Each call hands over an observer as a binder, giving the
 * service a reference to the caller's callback object; a null observer is sent as a null binder.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "PmInstallService" (silent install, uninstall, clearing the internal flash).
 */
public interface IPmInstallService extends IInterface {

	abstract class Stub extends Binder implements IPmInstallService {
		private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPmInstallService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPmInstallService) {
				return (IPmInstallService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements IPmInstallService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public int ClearInternalFlash(IStateObserver observer) throws RemoteException {
				return call(0, d -> d.writeStrongBinder(binder(observer)), Parcel::readInt);
			}

			public int pmInstall(String path, IPmInstallObserver observer, String packageName, int reinstall) throws RemoteException {
				// Fields go in this order: path, observer binder, package name, then reinstall.
				// reinstall is passed through as given and is not limited to 0 or 1.
				return call(1, d -> { d.writeString(path); d.writeStrongBinder(binder(observer)); d.writeString(packageName); d.writeInt(reinstall); }, Parcel::readInt);
			}

			public int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException {
				// Package name first, then the observer's binder; the service must read them in
				// that same order.
				return call(2, d -> { d.writeString(packageName); d.writeStrongBinder(binder(observer)); }, Parcel::readInt);
			}
		}
	}

	int ClearInternalFlash(IStateObserver observer) throws RemoteException;

	int pmInstall(String path, IPmInstallObserver observer, String packageName, int reinstall) throws RemoteException;

	int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException;
}
