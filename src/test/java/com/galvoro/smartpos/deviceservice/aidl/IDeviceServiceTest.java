package com.galvoro.smartpos.deviceservice.aidl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.IInterface;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: it gets the device service's binder and calls it through the interface.
 */
@RunWith(RobolectricTestRunner.class)
public class IDeviceServiceTest {
    /** The device as a host in another process sees it: a binder with no local interface. */
    private final PosDevice device = new PosDevice() {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null;
        }
    };

    @Test
    public void modulesComeBackThroughTheProxy() throws RemoteException {
        IDeviceService service = IDeviceService.Stub.asInterface(device);

        assertFalse(service instanceof PosDevice);
        assertSame(device.getPrinter(), service.getPrinter());
        assertSame(device.getSecurity(2), service.getSecurity(2));
        assertNotSame(service.getSecurity(1), service.getSecurity(2));
    }
}
