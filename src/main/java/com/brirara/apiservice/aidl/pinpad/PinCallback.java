package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback a client passes to the pin entry calls of {@link UPinpad} (startPinEntry, startOnlinePin,
 * startKeyEntry). It travels as a binder, so the service can report the entry's outcome into the client's process.
 * The app calls no method on it, so it declares none.
 */
public interface PinCallback extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements PinCallback {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.PinCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static PinCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PinCallback) {
                return (PinCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote PinCallback.
         */
        private static class Proxy implements PinCallback {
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
