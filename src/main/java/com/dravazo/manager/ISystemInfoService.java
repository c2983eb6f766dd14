/*
 * Client binding for the system info service. asInterface gives the in-process object or a Proxy
 * whose ten methods each send only the interface token and read back one string. The methods
 * differ solely in call number, 0 to 9 in declaration order. Inserting or moving a method would
 * shift every later number and read a different field from the service.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "SystemInfoService" (device identity and versions).
 */
public interface ISystemInfoService extends IInterface {

	abstract class Stub extends Binder implements ISystemInfoService {
		/**
		 * The interface token for each request, and the key that queryLocalInterface matches.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISystemInfoService asInterface(IBinder obj) {
			// A null binder gives null rather than a Proxy.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof ISystemInfoService) {
				return (ISystemInfoService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements ISystemInfoService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public String getMacInfo() throws RemoteException {
				// The string is returned as the service wrote it, null included; nothing is
				// trimmed or checked here.
				return call(0, null, Parcel::readString);
			}

			public String getSnInfo() throws RemoteException {
				return call(1, null, Parcel::readString);
			}

			public String getCustomerSnInfo() throws RemoteException {
				return call(2, null, Parcel::readString);
			}

			public String getProductModel() throws RemoteException {
				return call(3, null, Parcel::readString);
			}

			public String getFirmwareVersion() throws RemoteException {
				return call(4, null, Parcel::readString);
			}

			public String getBuildIncremental() throws RemoteException {
				return call(5, null, Parcel::readString);
			}

			public String getAndroidVersion() throws RemoteException {
				return call(6, null, Parcel::readString);
			}

			public String getScreenSize() throws RemoteException {
				return call(7, null, Parcel::readString);
			}

			public String getHWVersion() throws RemoteException {
				return call(8, null, Parcel::readString);
			}

			public String getWMacInfo() throws RemoteException {
				return call(9, null, Parcel::readString);
			}
		}
	}

	String getMacInfo() throws RemoteException;

	String getSnInfo() throws RemoteException;

	String getCustomerSnInfo() throws RemoteException;

	String getProductModel() throws RemoteException;

	String getFirmwareVersion() throws RemoteException;

	String getBuildIncremental() throws RemoteException;

	String getAndroidVersion() throws RemoteException;

	String getScreenSize() throws RemoteException;

	String getHWVersion() throws RemoteException;

	String getWMacInfo() throws RemoteException;
}
