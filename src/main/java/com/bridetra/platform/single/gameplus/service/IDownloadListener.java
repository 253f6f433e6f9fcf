/*
 * Defines a Binder callback for download events (start, pause, complete and fail), each carrying a
 * GPDownloadItemInput. Stub is the receiving side: onTransact checks the interface token, reads a
 * presence flag and then the parcelled item, and dispatches to the matching abstract method. Proxy
 * is the sending side: it writes the token, flag and item into a Parcel and sends it one-way, so
 * calls return without waiting for a reply. asInterface chooses between the local object and a
 * Proxy. Both sides must agree on the transaction codes and the flag-then-item layout.
 */
package com.bridetra.platform.single.gameplus.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;

public interface IDownloadListener extends IInterface {

    void onStart(GPDownloadItemInput input) throws RemoteException;

    void onPause(GPDownloadItemInput input) throws RemoteException;

    void onComplete(GPDownloadItemInput input) throws RemoteException;

    void onFail(GPDownloadItemInput input) throws RemoteException;

    abstract class Stub extends Binder implements IDownloadListener {

        /**
         * Serves as the token Proxy writes and enforceInterface checks, the reply to
         * INTERFACE_TRANSACTION, and the key for queryLocalInterface; changing it on one side only
         * breaks all of these.
         */
        private static final String DESCRIPTOR = "com.bridetra.platform.single.gameplus.service.IDownloadListener";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object directly instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bridetra.platform.single.gameplus.service.IDownloadListener interface,
         * generating a proxy if needed.
         */
        public static IDownloadListener asInterface(IBinder obj) {
            IDownloadListener result = null;
            // A null binder yields null rather than a Proxy around nothing.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Same process: the binder is the Stub itself, so calls skip parcelling; otherwise
            // every call is marshalled through a Proxy.
            if (iin != null && iin instanceof IDownloadListener) {
                result = (IDownloadListener) iin;
            } else {
                result = new Proxy(obj);
            }


            return result;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean result = false;
            switch (code) {
                // Answers descriptor queries by writing the interface name into the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_onStart:
                    // Reads and checks the token Proxy wrote first, throwing on mismatch, which
                    // also positions data at the presence flag.
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero flag means an item follows and CREATOR rebuilds it; 0 means null,
                    // so Proxy.onStart(null) writes 0 and this onStart receives null.
                    this.onStart(0 != data.readInt() ? (GPDownloadItemInput) GPDownloadItemInput.CREATOR
                            .createFromParcel(data)
                            : null
                    );
                    result = true;
                    break;
                case TRANSACTION_onPause:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPause(0 != data.readInt() ? (GPDownloadItemInput) GPDownloadItemInput.CREATOR
                            .createFromParcel(data)
                            : null
                    );
                    result = true;
                    break;
                // Cases are matched by code value, so their order here does not matter.
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    this.onFail(0 != data.readInt() ? (GPDownloadItemInput) GPDownloadItemInput.CREATOR
                            .createFromParcel(data)
                            : null
                    );
                    result = true;
                    break;
                case TRANSACTION_onComplete:
                    data.enforceInterface(DESCRIPTOR);
                    this.onComplete(0 != data.readInt() ? (GPDownloadItemInput) GPDownloadItemInput.CREATOR
                            .createFromParcel(data)
                            : null
                    );
                    result = true;
                    break;
                default:
                    // Unknown codes go to Binder's own handling, which covers its system codes.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        /**
         * Codes start at FIRST_CALL_TRANSACTION; onFail is +2 and onComplete +3, unlike
         * declaration order, and any remote peer must use the same values or calls reach the wrong
         * method.
         */
        static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPause = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onComplete = IBinder.FIRST_CALL_TRANSACTION + 3;

        private static class Proxy implements IDownloadListener {

            /**
             * Every call is sent through this binder, and asBinder returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onStart(GPDownloadItemInput input) throws RemoteException {
                // Parcels come from a pool; the finally block returns this one even when transact
                // throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Writes flag 1 followed by the item, or 0 alone, matching what Stub reads.
                    if (null != input) {
                        data.writeInt(1);
                        input.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting, so no reply parcel is
                    // used and the listener's exceptions are not reported back here.
                    this.remote.transact(Stub.TRANSACTION_onStart, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onPause(GPDownloadItemInput input) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != input) {
                        data.writeInt(1);
                        input.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_onPause, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onComplete(GPDownloadItemInput input) throws RemoteException {
                // Same layout as onStart; only the transaction code differs.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != input) {
                        data.writeInt(1);
                        input.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Also one-way, so completion is delivered without blocking the sender.
                    this.remote.transact(
                            Stub.TRANSACTION_onComplete, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onFail(GPDownloadItemInput input) throws RemoteException {
                // Same layout as onStart, sent under TRANSACTION_onFail.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (null != input) {
                        data.writeInt(1);
                        input.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_onFail, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycling in finally keeps the pool balanced on every path.
                    data.recycle();
                }
            }

        }
    }

}
