/*
 * Defines a Binder interface through which a client hands Task objects to a service and registers
 * RemoteCallFromService callbacks, together with the stub and proxy that carry these calls between
 * processes. A caller gets an instance from asInterface: in the stub's own process this is the
 * stub itself, and elsewhere it is a proxy. The proxy writes the interface token, a null marker
 * and the Task into a Parcel and sends them under a transaction code. The stub's onTransact reads
 * the same layout back in the same order, calls the matching method and writes the reply, so both
 * sides must agree on every code and field order.
 */
package com.melsabex.assistant.mvcs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallFromClient extends IInterface {

    /**
     * The proxy implements this method and dispatchTask without a throws clause, so it wraps any
     * transport RemoteException in a RuntimeException.
     */
    boolean canAccept(Task task);

    void dispatchTask(Task task);

    /**
     * This method and both callback methods declare RemoteException, so their proxy versions let
     * transport failures reach the caller unchanged.
     */
    void pushTask(Task task) throws RemoteException;

    void registerCallback(RemoteCallFromService cb) throws RemoteException;

    void unregisterCallback(RemoteCallFromService cb) throws RemoteException;

    abstract class RemoteCallFromClientStub extends Binder implements RemoteCallFromClient {
        /**
         * The proxy writes this token into every call, and the stub checks it with
         * enforceInterface, so the two sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.melsabex.assistant.mvcs.aidl.IRemoteCallFromClient";
        /**
         * The proxy sends these codes and onTransact switches on them, so any renumbering has to
         * keep both in step; the numbers matter, not the order of the switch cases.
         */
        static final int TRANSACTION_canAccept = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_dispatchTask = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_pushTask = IBinder.FIRST_CALL_TRANSACTION + 4;

        public RemoteCallFromClientStub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object when a caller in the same process asks for it.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder lives in this process, it returns the
         * local object and calls skip parceling. Otherwise it wraps the binder in a proxy that
         * sends every call as a transaction.
         */
        public static RemoteCallFromClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteCallFromClient) {
                return (RemoteCallFromClient) iin;
            }
            return new RemoteCallFromClientProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Lets a peer ask which interface this binder implements without calling any
                // method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_canAccept: {
                    // Rejects the call if the caller's token differs from DESCRIPTOR, and does so
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    final Task _arg0;
                    // The proxy writes 0 for a null task, or 1 followed by the task's fields, so
                    // any nonzero value here means a Task follows.
                    if ((0 != data.readInt())) {
                        _arg0 = Task.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    final boolean _result = this.canAccept(_arg0);
                    // Writing the no-exception header first matters because the proxy calls
                    // readException before it reads the result int.
                    reply.writeNoException();
                    // The boolean travels as an int, and the proxy turns any nonzero value back
                    // into true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_dispatchTask: {
                    data.enforceInterface(DESCRIPTOR);
                    final Task _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Task.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.dispatchTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pushTask: {
                    data.enforceInterface(DESCRIPTOR);
                    final Task _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Task.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.pushTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    final RemoteCallFromService _arg0;
                    // A null binder becomes a null callback, and a binder from this process
                    // resolves to the local object rather than a proxy.
                    _arg0 = RemoteCallFromService.RemoteCallFromServiceStub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    final RemoteCallFromService _arg0;
                    _arg0 = RemoteCallFromService.RemoteCallFromServiceStub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class RemoteCallFromClientProxy implements RemoteCallFromClient {
            /**
             * The binder of the remote stub; every call transacts on it, and asBinder returns it.
             */
            private IBinder remote;

            RemoteCallFromClientProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean canAccept(Task task) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((task != null)) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits until the stub has written its
                    // reply.
                    this.remote.transact(RemoteCallFromClientStub.TRANSACTION_canAccept, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded before the result int is
                    // read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } catch (RemoteException e) {
                    // This method cannot declare RemoteException, so a failed transaction reaches
                    // the caller as an unchecked RuntimeException.
                    throw new RuntimeException(e);
                } finally {
                    // Both parcels go back to the system pool on every path, including when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void dispatchTask(Task task) {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((task != null)) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(RemoteCallFromClientStub.TRANSACTION_dispatchTask, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pushTask(Task task) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((task != null)) {
                        _data.writeInt(1);
                        task.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(RemoteCallFromClientStub.TRANSACTION_pushTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(RemoteCallFromService callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    this.remote.transact(RemoteCallFromClientStub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(RemoteCallFromService callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
                    this.remote.transact(RemoteCallFromClientStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
