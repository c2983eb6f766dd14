/*
 * Callback binding that works in both directions. The Stub receives key events by decoding
 * incoming transactions in onTransact, and the Proxy sends them by writing one int key code per
 * call. A Stub subclass supplies onKeyCodeTDown and onKeyCodeTUp. The codes onTransact switches on
 * are FIRST_CALL_TRANSACTION + 0 and + 1, the same codes the Proxy sends as call numbers 0 and 1.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback through which the "KeyCodeService" reports remote-control key presses.
 */
public interface IKeyCodeTListener extends IInterface {

	abstract class Stub extends Binder implements IKeyCodeTListener {
		private static final String DESCRIPTOR = "com.dravazo.manager.IKeyCodeTListener";
		static final int TRANSACTION_onKeyCodeTDown = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onKeyCodeTUp = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IKeyCodeTListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IKeyCodeTListener) {
				return (IKeyCodeTListener) iin;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query with the interface name.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onKeyCodeTDown:
				// enforceInterface consumes the token the sender wrote first and throws if it
				// differs, so the key code is read only after that check.
				data.enforceInterface(DESCRIPTOR);
				this.onKeyCodeTDown(data.readInt());
				reply.writeNoException();
				return true;
			case TRANSACTION_onKeyCodeTUp:
				data.enforceInterface(DESCRIPTOR);
				this.onKeyCodeTUp(data.readInt());
				reply.writeNoException();
				return true;
			}
			// Any other code falls through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy extends ServiceProxy implements IKeyCodeTListener {
			Proxy(IBinder remote) {
				super(remote, DESCRIPTOR);
			}

			public void onKeyCodeTDown(int keycode) throws RemoteException {
				// There is no reader: the reply carries only the exception header, and the null
				// that call returns is dropped.
				call(0, d -> d.writeInt(keycode), null);
			}

			public void onKeyCodeTUp(int keycode) throws RemoteException {
				call(1, d -> d.writeInt(keycode), null);
			}
		}
	}

	void onKeyCodeTDown(int keycode) throws RemoteException;

	void onKeyCodeTUp(int keycode) throws RemoteException;
}
