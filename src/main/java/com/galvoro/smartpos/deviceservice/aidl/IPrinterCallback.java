package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback a client passes to {@link IPrinter#setCallback(IPrinterCallback)} (and register/unregisterListener)
 * to hear from the printer service. It travels as a binder, so the service can call back into the client's process.
 * The app calls no method on it, so it declares none.
 */
public interface IPrinterCallback extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements IPrinterCallback {
        private static final String DESCRIPTOR = "com.galvoro.smartpos.deviceservice.aidl.IPrinterCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static IPrinterCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPrinterCallback) {
                return (IPrinterCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote IPrinterCallback.
         */
        private static class Proxy implements IPrinterCallback {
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
