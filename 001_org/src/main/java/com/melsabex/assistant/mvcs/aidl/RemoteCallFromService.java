/*
 * Defines the callback interface a service uses to reach a registered client: deliverTask hands a
 * Task to the client, and getName asks for the client's name. Like RemoteCallFromClient, it pairs
 * a Binder stub, which unpacks transactions in onTransact, with a proxy that packs arguments into
 * a Parcel. RemoteCallFromClient's stub turns an incoming callback binder into one of these
 * objects through asInterface during registerCallback and unregisterCallback.
 */
package com.melsabex.assistant.mvcs.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCallFromService extends IInterface {

    String getName();

    void deliverTask(Task task);

    abstract class RemoteCallFromServiceStub extends Binder implements RemoteCallFromService {

        /**
         * The proxy writes this token into each call, and the stub checks it, so a binder for the
         * client-side interface cannot be mistaken for this one.
         */
        private static final String DESCRIPTOR = "com.melsabex.assistant.mvcs.aidl.IRemoteCallFromService";
        /**
         * These codes are shared by the proxy and onTransact; deliverTask takes the first user
         * code and getName the next.
         */
        static final int TRANSACTION_deliverTask = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION + 1;

        public RemoteCallFromServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteCallFromService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process yields the local stub, so calls run directly; any other
            // binder gets a proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteCallFromService) {
                return (RemoteCallFromService) iin;
            }
            return new RemoteCallFromServiceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_deliverTask: {
                    data.enforceInterface(DESCRIPTOR);
                    final Task _arg0;
                    // A 0 marker means the caller passed a null task; any other value means the
                    // Task fields follow.
                    if ((0 != data.readInt())) {
                        _arg0 = Task.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.deliverTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reply holds the no-exception header and then the name, which is the
                    // order the proxy reads them in.
                    final String _result = this.getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class RemoteCallFromServiceProxy implements RemoteCallFromService {
            private IBinder remote;

            RemoteCallFromServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getName() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(RemoteCallFromServiceStub.TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    // The returned string is whatever the remote getName wrote, and it may be
                    // null.
                    _result = _reply.readString();
                } catch (RemoteException e) {
                    // getName declares no RemoteException, so a failed transaction surfaces as a
                    // RuntimeException.
                    throw new RuntimeException(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void deliverTask(Task task) {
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
                    this.remote.transact(RemoteCallFromServiceStub.TRANSACTION_deliverTask, _data, _reply, 0);
                    // Surfaces any exception thrown by the remote deliverTask, since a two-way
                    // call waits for its reply.
                    _reply.readException();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
