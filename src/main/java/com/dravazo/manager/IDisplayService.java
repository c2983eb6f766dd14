/*
 * Client binding for the display service. asInterface turns a binder into an IDisplayService: the
 * in-process object when one is registered under the descriptor, otherwise a Proxy. Each Proxy
 * method passes ServiceProxy.call a call number, a writer that appends its arguments after the
 * interface token, and a reader for the reply. Call numbers run 0 to 14 in the declaration order
 * of the interface methods below, so a method's number must match its position on the service
 * side. Most results are a single int read from the reply.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the box's "displayservice" (picture profile, display parameters, zoom, HDMI output mode).
 */
public interface IDisplayService extends IInterface {

	abstract class Stub extends Binder implements IDisplayService {
		/**
		 * Written by the Proxy as the interface token at the head of each request, and the key
		 * under which attachInterface registers a local Stub for queryLocalInterface to find.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IDisplayService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDisplayService asInterface(IBinder obj) {
			// A null binder gives null, not a Proxy, so callers must check the result before
			// calling through it.
			if (obj == null) {
				return null;
			}
			// In the same process the binder is the Stub itself and calls go straight to its
			// methods; across processes this lookup finds nothing and a Proxy is built instead.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IDisplayService) {
				return (IDisplayService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements IDisplayService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public int setProfileMode(int mode) throws RemoteException {
				// Call 0, so code FIRST_CALL_TRANSACTION + 0; setProfileMode(2) sends the token,
				// then int 2, and returns the int from the reply.
				return call(0, d -> d.writeInt(mode), Parcel::readInt);
			}

			public int getProfileMode() throws RemoteException {
				return call(1, null, Parcel::readInt);
			}

			public int setDisplayParam(String typeName, int value) throws RemoteException {
				// Parcel fields are read back in write order, so the type name must be written
				// before the value.
				return call(2, d -> { d.writeString(typeName); d.writeInt(value); }, Parcel::readInt);
			}

			public int getDisplayParam(String typeName) throws RemoteException {
				return call(3, d -> d.writeString(typeName), Parcel::readInt);
			}

			public int getDisplayParamMax(String typeName) throws RemoteException {
				return call(4, d -> d.writeString(typeName), Parcel::readInt);
			}

			public int getDisplayParamMin(String typeName) throws RemoteException {
				return call(5, d -> d.writeString(typeName), Parcel::readInt);
			}

			public int setDownOrUpZoomOut(boolean varietyValue) throws RemoteException {
				// The boolean travels as int 1 or 0. Calls 6 to 9 carry the same payload and
				// differ only in their code, so which axis and direction applies depends on the
				// method called.
				return call(6, d -> d.writeInt(varietyValue ? 1 : 0), Parcel::readInt);
			}

			public int setDownOrUpZoomIn(boolean varietyValue) throws RemoteException {
				return call(7, d -> d.writeInt(varietyValue ? 1 : 0), Parcel::readInt);
			}

			public int setLeftOrRightZoomOut(boolean varietyValue) throws RemoteException {
				return call(8, d -> d.writeInt(varietyValue ? 1 : 0), Parcel::readInt);
			}

			public int setLeftOrRightZoomIn(boolean varietyValue) throws RemoteException {
				return call(9, d -> d.writeInt(varietyValue ? 1 : 0), Parcel::readInt);
			}

			public String getCurrentHDMIOutputMode() throws RemoteException {
				return call(10, null, Parcel::readString);
			}

			public int setHTMIOutputMode(String name) throws RemoteException {
				return call(11, d -> d.writeString(name), Parcel::readInt);
			}

			public List<String> getHTMIOutputmodeList() throws RemoteException {
				// createStringArrayList reads a count, then that many strings; a negative count
				// gives null rather than an empty list.
				return call(12, null, Parcel::createStringArrayList);
			}

			public int restoreDisplayPositon() throws RemoteException {
				return call(13, null, Parcel::readInt);
			}

			public int recoreyDisplayPosition() throws RemoteException {
				return call(14, null, Parcel::readInt);
			}
		}
	}

	int setProfileMode(int mode) throws RemoteException;

	int getProfileMode() throws RemoteException;

	int setDisplayParam(String typeName, int value) throws RemoteException;

	int getDisplayParam(String typeName) throws RemoteException;

	int getDisplayParamMax(String typeName) throws RemoteException;

	int getDisplayParamMin(String typeName) throws RemoteException;

	int setDownOrUpZoomOut(boolean varietyValue) throws RemoteException;

	int setDownOrUpZoomIn(boolean varietyValue) throws RemoteException;

	int setLeftOrRightZoomOut(boolean varietyValue) throws RemoteException;

	int setLeftOrRightZoomIn(boolean varietyValue) throws RemoteException;

	String getCurrentHDMIOutputMode() throws RemoteException;

	int setHTMIOutputMode(String name) throws RemoteException;

	List<String> getHTMIOutputmodeList() throws RemoteException;

	int restoreDisplayPositon() throws RemoteException;

	int recoreyDisplayPosition() throws RemoteException;
}
