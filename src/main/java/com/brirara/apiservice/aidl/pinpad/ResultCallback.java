package com.brirara.apiservice.aidl.pinpad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback a client passes to {@link UPinpad#startCardRead(android.os.Bundle, ResultCallback)}. It travels
 * as a binder, so the service can report the read into the client's process.
 * The app calls no method on it, so it declares none.
 */
public interface ResultCallback extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements ResultCallback {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.pinpad.ResultCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static ResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ResultCallback) {
                return (ResultCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote ResultCallback.
         */
        private static class Proxy implements ResultCallback {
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
