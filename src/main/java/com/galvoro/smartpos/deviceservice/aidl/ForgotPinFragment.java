package com.galvoro.smartpos.deviceservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder handle to the device's EMV module, handed out by {@link IDeviceService#getEmv()}.
 * The name is the device interface's own; it is unrelated to the app's fragment of the same simple name.
 * It travels between processes as a binder; the app calls no method on it, so it declares none.
 */
public interface ForgotPinFragment extends IInterface {

    /**
     * Service-side base class: the object a service hands out. attachInterface lets a caller in the
     * same process get it back from queryLocalInterface without marshalling.
     */
    abstract class Stub extends Binder implements ForgotPinFragment {
        private static final String DESCRIPTOR = "com.galvoro.smartpos.deviceservice.aidl.ForgotPinFragment";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object when it lives in this process, otherwise a Proxy
         * around the remote binder.
         */
        public static ForgotPinFragment asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ForgotPinFragment) {
                return (ForgotPinFragment) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote ForgotPinFragment.
         */
        private static class Proxy implements ForgotPinFragment {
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
