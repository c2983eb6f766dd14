/*
 * Client binding for the wired-network service. asInterface hands back the local object when the
 * binder is in-process, otherwise a Proxy that maps each method onto one ServiceProxy.call,
 * numbered 0 to 13 in declaration order. Booleans travel as ints in both directions: 1 or 0 going
 * out, and any non-zero reply read as true. The PPPoE calls pass an IPppoeObserver as a binder,
 * giving the service a reference to the caller's object; a null observer goes as a null binder. A
 * static or DHCP configuration is set in a single transaction.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the box's "hvethernetservice" (wired network, static/DHCP configuration, PPPoE).
 */
public interface IHvEthernetService extends IInterface {

	abstract class Stub extends Binder implements IHvEthernetService {
		/**
		 * The interface token written ahead of every request, and the key that queryLocalInterface
		 * matches.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IHvEthernetService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IHvEthernetService asInterface(IBinder obj) {
			// A null binder yields null instead of a Proxy.
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IHvEthernetService) {
				return (IHvEthernetService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements IHvEthernetService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public boolean isEthernetAvailable() throws RemoteException {
				return call(0, null, ServiceProxy::readBoolean);
			}

			public boolean setEthernetSwitch(boolean enable) throws RemoteException {
				// enable is sent as int 1 or 0, and the reply is read back as a boolean by a
				// non-zero test.
				return call(1, d -> d.writeInt(enable ? 1 : 0), ServiceProxy::readBoolean);
			}

			public boolean getEthernetStatus() throws RemoteException {
				return call(2, null, ServiceProxy::readBoolean);
			}

			public int getEthernetType() throws RemoteException {
				// The type is the bare int from the reply; no mapping is done here.
				return call(3, null, Parcel::readInt);
			}

			public String getEthernetIpAddress() throws RemoteException {
				// Calls 4 to 7 each read a single string from the reply.
				return call(4, null, Parcel::readString);
			}

			public String getEthernetNetmask() throws RemoteException {
				return call(5, null, Parcel::readString);
			}

			public String getEthernetGateway() throws RemoteException {
				return call(6, null, Parcel::readString);
			}

			public String getEthernetDns() throws RemoteException {
				return call(7, null, Parcel::readString);
			}

			public boolean getPppoeState() throws RemoteException {
				return call(8, null, ServiceProxy::readBoolean);
			}

			public boolean terminate() throws RemoteException {
				return call(9, null, ServiceProxy::readBoolean);
			}

			public boolean connectPppoe(String username, String password, IPppoeObserver observer) throws RemoteException {
				// Wire order is username, password, then the observer's binder. binder() turns a
				// null observer into a null binder instead of throwing.
				return call(10, d -> { d.writeString(username); d.writeString(password); d.writeStrongBinder(binder(observer)); }, ServiceProxy::readBoolean);
			}

			public boolean disconnectPppoe(IPppoeObserver observer) throws RemoteException {
				return call(11, d -> d.writeStrongBinder(binder(observer)), ServiceProxy::readBoolean);
			}

			public boolean isEthernetDhcp() throws RemoteException {
				return call(12, null, ServiceProxy::readBoolean);
			}

			public boolean setEthernetIpConfiguration(boolean isDhcp, String staticIp, String staticNetmask, String staticGw, String staticDns) throws RemoteException {
				// Five fields go in a fixed order: the DHCP flag as int 1 or 0, then IP, netmask,
				// gateway and DNS as strings. The four strings are written even when isDhcp is
				// true.
				return call(13, d -> { d.writeInt(isDhcp ? 1 : 0); d.writeString(staticIp); d.writeString(staticNetmask); d.writeString(staticGw); d.writeString(staticDns); }, ServiceProxy::readBoolean);
			}
		}
	}

	boolean isEthernetAvailable() throws RemoteException;

	boolean setEthernetSwitch(boolean enable) throws RemoteException;

	boolean getEthernetStatus() throws RemoteException;

	int getEthernetType() throws RemoteException;

	String getEthernetIpAddress() throws RemoteException;

	String getEthernetNetmask() throws RemoteException;

	String getEthernetGateway() throws RemoteException;

	String getEthernetDns() throws RemoteException;

	boolean getPppoeState() throws RemoteException;

	boolean terminate() throws RemoteException;

	boolean connectPppoe(String username, String password, IPppoeObserver observer) throws RemoteException;

	boolean disconnectPppoe(IPppoeObserver observer) throws RemoteException;

	boolean isEthernetDhcp() throws RemoteException;

	boolean setEthernetIpConfiguration(boolean isDhcp, String staticIp, String staticNetmask, String staticGw, String staticDns) throws RemoteException;
}
