package com.dravazo.manager;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client side that aidl generates for each box service (the Proxy classes of the I*Service
 * Stubs): writes the interface token and the arguments, transacts with the method's code
 * (declaration order from FIRST_CALL_TRANSACTION), rethrows the service's exception, reads the
 * result.
 */
abstract class ServiceProxy {
	interface Writer {
		void write(Parcel data);
	}

	interface Reader<T> {
		T read(Parcel reply);
	}

	private final IBinder mRemote;
	private final String mDescriptor;

	ServiceProxy(IBinder remote, String descriptor) {
		mRemote = remote;
		mDescriptor = descriptor;
	}

	public IBinder asBinder() {
		return mRemote;
	}

	<T> T call(int index, Writer writer, Reader<T> reader) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken(mDescriptor);
			if (writer != null) {
				writer.write(_data);
			}
			mRemote.transact(IBinder.FIRST_CALL_TRANSACTION + index, _data, _reply, 0);
			_reply.readException();
			return reader == null ? null : reader.read(_reply);
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	static boolean readBoolean(Parcel reply) {
		return reply.readInt() != 0;
	}

	static IBinder binder(android.os.IInterface observer) {
		return observer != null ? observer.asBinder() : null;
	}
}
