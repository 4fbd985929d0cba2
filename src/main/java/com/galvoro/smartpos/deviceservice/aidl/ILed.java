package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handle to one of the device's LEDs, handed out by {@link IDeviceService#getLed(int)}.
 * It travels between processes as a binder; the app calls no method on it, so it declares none.
 */
public interface ILed extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements ILed {
        private static final String DESCRIPTOR = "com.galvoro.smartpos.deviceservice.aidl.ILed";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static ILed asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILed) {
                return (ILed) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote ILed.
         */
        private static class Proxy implements ILed {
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
