/*
 * Client binding for the hardware service, built like the other box interfaces. asInterface
 * returns the in-process object when the binder carries this descriptor, otherwise a Proxy whose
 * methods each make one ServiceProxy.call. None of the twelve calls sends anything beyond the
 * interface token. They differ only in their call number, 0 to 11 in declaration order, and in how
 * the reply is read: as a boolean, int, string or long.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "hardwareservice" (hardware features, slots, CPU, storage, memory).
 */
public interface IHardwareService extends IInterface {

	abstract class Stub extends Binder implements IHardwareService {
		/**
		 * The interface token written ahead of every request, and the key that queryLocalInterface
		 * matches.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IHardwareService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IHardwareService asInterface(IBinder obj) {
			// A null binder yields null instead of a Proxy, so callers must check the result.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IHardwareService) {
				return (IHardwareService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements IHardwareService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public boolean isHardwareDolby() throws RemoteException {
				// The reply holds an int; ServiceProxy.readBoolean treats any non-zero value as
				// true, so 2 reads as true just like 1.
				return call(0, null, ServiceProxy::readBoolean);
			}

			public boolean isHardwareDTV() throws RemoteException {
				return call(1, null, ServiceProxy::readBoolean);
			}

			public boolean isHardwareATV() throws RemoteException {
				return call(2, null, ServiceProxy::readBoolean);
			}

			public boolean isHdcpKeyBurned() throws RemoteException {
				return call(3, null, ServiceProxy::readBoolean);
			}

			public int getProductUsbSlot() throws RemoteException {
				// Calls 4 to 6 each read one int from the reply.
				return call(4, null, Parcel::readInt);
			}

			public int getProductHdmiSlot() throws RemoteException {
				return call(5, null, Parcel::readInt);
			}

			public int getProductAvSlot() throws RemoteException {
				return call(6, null, Parcel::readInt);
			}

			public String getCpuMaxFreq() throws RemoteException {
				// Frequencies arrive as strings and are returned unparsed.
				return call(7, null, Parcel::readString);
			}

			public String getCpuMinFreq() throws RemoteException {
				return call(8, null, Parcel::readString);
			}

			public long getStroageDeviceAllSize() throws RemoteException {
				// Sizes are read as 64-bit longs; reading them as an int would take only part of
				// the value.
				return call(9, null, Parcel::readLong);
			}

			public long getStroageDeviceAvailSize() throws RemoteException {
				return call(10, null, Parcel::readLong);
			}

			public long getMemeoTotalSize() throws RemoteException {
				return call(11, null, Parcel::readLong);
			}
		}
	}

	boolean isHardwareDolby() throws RemoteException;

	boolean isHardwareDTV() throws RemoteException;

	boolean isHardwareATV() throws RemoteException;

	boolean isHdcpKeyBurned() throws RemoteException;

	int getProductUsbSlot() throws RemoteException;

	int getProductHdmiSlot() throws RemoteException;

	int getProductAvSlot() throws RemoteException;

	String getCpuMaxFreq() throws RemoteException;

	String getCpuMinFreq() throws RemoteException;

	long getStroageDeviceAllSize() throws RemoteException;

	long getStroageDeviceAvailSize() throws RemoteException;

	long getMemeoTotalSize() throws RemoteException;
}
