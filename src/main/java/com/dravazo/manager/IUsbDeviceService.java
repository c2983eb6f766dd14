/*
 * Client binding for the USB device service. asInterface gives the in-process object or a Proxy
 * whose single method makes call 0 and builds UsbDevice objects from the reply.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder interface of the box's "usbdeviceservice" (the mounted USB storage devices). The reply
 * holds the number of devices, then the URI and the name of each.
 */
public interface IUsbDeviceService extends IInterface {

	abstract class Stub extends Binder implements IUsbDeviceService {
		private static final String DESCRIPTOR = "com.dravazo.manager.IUsbDeviceService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IUsbDeviceService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IUsbDeviceService) {
				return (IUsbDeviceService) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		private static class Proxy extends ServiceProxy implements IUsbDeviceService {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public List<UsbDevice> getUsbDevicePool() throws RemoteException {
				return call(0, null, r -> {
					List<UsbDevice> pool = new ArrayList<>();
					// Reads the count first, then a URI and a name per device. A count of 2 gives
					// two UsbDevices; zero or a negative count gives an empty list rather than
					// null.
					for (int n = r.readInt(); n > 0; n--) {
						UsbDevice device = new UsbDevice();
						device.usburi = r.readString();
						device.usbname = r.readString();
						pool.add(device);
					}
					return pool;
				});
			}
		}
	}

	List<UsbDevice> getUsbDevicePool() throws RemoteException;
}
