package com.brirara.apiservice.aidl.pinpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The host's part: it gets the pin pad's binder and calls it through the interface.
 */
@RunWith(RobolectricTestRunner.class)
public class UPinpadTest {
    /** The pin pad as a host in another process sees it: a binder with no local interface. */
    private final PosPinpad pad = new PosPinpad() {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // With no local interface, asInterface cannot hand back the pad itself and wraps the
            // binder in Stub.Proxy instead.
            return null;
        }
    };

    @Test
    public void callsCrossTheProxyToThePinpad() throws RemoteException {
        UPinpad remote = UPinpad.Stub.asInterface(pad);
        // Being a proxy and not the pad proves that the calls below really cross transact.
        assertFalse(remote instanceof PosPinpad);
        assertTrue(remote.isOpen());
        assertArrayEquals(pad.getSerial(0), remote.getSerial(0));

        assertTrue(remote.setKeyName(3, "TPK"));
        // Index 3 has a name and index 4 was never named; the pad treats a key as present only
        // once it is named.
        assertTrue(remote.isPinSet(3));
        assertFalse(remote.isPinSet(4));
        // The block is accepted because key 3 exists and the block is exactly 8 bytes; any other
        // length would give false.
        assertTrue(remote.checkPinBlock(3, new byte[8]));
        byte[] data = {1, 2, 3, 4, 5};
        byte[] encrypted = remote.encryptWithKey(3, 0, data);
        assertFalse(Arrays.equals(data, encrypted));
        // Applying the XOR twice restores the data: the first byte 1 becomes 1 ^ 'T' (0x54) =
        // 0x55, and 0x55 ^ 0x54 = 1.
        assertArrayEquals(data, remote.encryptWithKey(3, 0, encrypted));

        // A local Stub passes through the in-process binder as itself, which is why the pad can
        // hold this very object.
        PinCallback callback = new PinCallback.Stub() { };
        remote.startPinEntry(0, new Bundle(), callback);
        remote.echoChar('*');
        assertEquals(PosPinpad.STATE_ENTRY, remote.getServiceState());
        assertFalse(remote.isReady());
        assertSame(callback, pad.getPinCallback());
        // Starting the entry cleared the display, so only the one echoed character shows.
        assertEquals("*", pad.getDisplay());
        remote.cancelEntry(0);
        assertEquals(PosPinpad.STATE_IDLE, remote.getServiceState());

        assertFalse(remote.readCardData(new CardInfo(), null, new CardResult()));
    }
}
