package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handle to the device's IC card reader, handed out by {@link IDeviceService#getIccReader()}.
 * It travels between processes as a binder; the app calls no method on it, so it declares none.
 */
public interface IIccReader extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements IIccReader {
        private static final String DESCRIPTOR = "com.galvoro.smartpos.deviceservice.aidl.IIccReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static IIccReader asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IIccReader) {
                return (IIccReader) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote IIccReader.
         */
        private static class Proxy implements IIccReader {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
