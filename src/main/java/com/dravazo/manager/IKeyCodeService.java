/*
 * Defines a Binder interface for sending remote-control key down and key up events and for
 * registering and unregistering key listeners, together with the Stub and Proxy pair that carries
 * these calls between processes. A client gets an implementation from Stub.asInterface: a binder
 * from the same process yields the local object, and any other binder is wrapped in a Proxy. Each
 * Proxy method writes the interface token and its arguments into a Parcel and calls transact with
 * a transaction code. The service's onTransact verifies the token, reads the arguments in the same
 * order, calls the concrete method and writes a no-exception header followed by any int result.
 * The transaction codes and the field order must match on both sides.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyCodeService extends IInterface {

	abstract class Stub extends Binder implements IKeyCodeService {
		/**
		 * The Proxy writes this descriptor as the interface token, enforceInterface checks it, and
		 * queryLocalInterface uses it as a lookup key, so both sides must use the same string.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IKeyCodeService";
		/**
		 * The codes are numbered upward from FIRST_CALL_TRANSACTION, and the Proxy and onTransact
		 * share these constants, so renumbering one code changes both sides together.
		 */
		static final int TRANSACTION_sendKeyCodeDown = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_sendKeyCodeUp = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_registerKeyCodeListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_unregisterKeyCodeListener = (IBinder.FIRST_CALL_TRANSACTION + 3);

		public Stub() {
			// Registers this object under DESCRIPTOR so that asInterface, when called in the same
			// process, finds it and skips marshalling.
			attachInterface(this, DESCRIPTOR);
		}

		public static com.dravazo.manager.IKeyCodeService asInterface(IBinder obj) {
			// A null binder yields a null interface rather than a Proxy.
			if ((obj == null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local match is returned directly, so its calls run in the caller's thread without
			// any Parcel being involved.
			if (((iin != null) && (iin instanceof com.dravazo.manager.IKeyCodeService))) {
				return ((com.dravazo.manager.IKeyCodeService) iin);
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				// Answers the framework's descriptor query with the interface name.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_sendKeyCodeDown: {
				// The token is checked before readInt because the Proxy writes it first, and
				// reading in any other order would misalign the arguments.
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.sendKeyCodeDown(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_sendKeyCodeUp: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				this.sendKeyCodeUp(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_registerKeyCodeListener: {
				data.enforceInterface(DESCRIPTOR);
				IKeyCodeTListener _arg0;
				// The listener arrives as a binder and is wrapped by
				// IKeyCodeTListener.Stub.asInterface, which gives a proxy when the listener lives
				// in another process.
				_arg0 = com.dravazo.manager.IKeyCodeTListener.Stub.asInterface(data.readStrongBinder());
				int _result = this.registerKeyCodeListener(_arg0);
				reply.writeNoException();
				// The exception header comes before the int so that the Proxy's readException and
				// then readInt read the fields in the order they were written.
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_unregisterKeyCodeListener: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				int _result = this.unregisterKeyCodeListener(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			}
			// Codes this interface does not handle are passed to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.dravazo.manager.IKeyCodeService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void sendKeyCodeDown(int keyCode) throws RemoteException {
				// Both parcels come from Parcel.obtain and are recycled in the finally block, even
				// when transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(keyCode);
					mRemote.transact(Stub.TRANSACTION_sendKeyCodeDown, _data, _reply, 0);
					// readException rethrows any exception that the remote side wrote into the
					// reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public void sendKeyCodeUp(int keyCode) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(keyCode);
					mRemote.transact(Stub.TRANSACTION_sendKeyCodeUp, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			public int registerKeyCodeListener(IKeyCodeTListener keyListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null listener is sent as a null binder, which the receiving asInterface
					// turns back into null.
					_data.writeStrongBinder(((keyListener != null) ? keyListener.asBinder() : null));
					mRemote.transact(Stub.TRANSACTION_registerKeyCodeListener, _data, _reply, 0);
					_reply.readException();
					// The result is read only after the exception header, matching the order in
					// which onTransact writes the int.
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			public int unregisterKeyCodeListener(int id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				int _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The id is meant to be a value previously returned by
					// registerKeyCodeListener.
					_data.writeInt(id);
					mRemote.transact(Stub.TRANSACTION_unregisterKeyCodeListener, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
	/**
	 * 发送遥控器键盘按下事件
	 *
	 * @param keyCode
	 * @throws RemoteException
	 */
	void sendKeyCodeDown(int keyCode) throws RemoteException;

	/**
	 * 发送遥控器键盘按上事件
	 *
	 * @param keyCode
	 * @throws RemoteException
	 */
	void sendKeyCodeUp(int keyCode) throws RemoteException;

	/**
	 * 注册Tkl监听
	 *
	 * @param keyListener 对应的监听对象
	 * @return id 返回注册成功的id
	 * @throws RemoteException
	 */
	int registerKeyCodeListener(IKeyCodeTListener keyListener) throws RemoteException;

	/**
	 * 反注册监听
	 *
	 * @param id 注册的返回值
	 * @throws RemoteException
	 */
	int unregisterKeyCodeListener(int id) throws RemoteException;
}
