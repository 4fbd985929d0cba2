package com.galvoro.smartpos.deviceservice.aidl;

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

import java.util.List;

/**
 * The host's part: it gets the printer's binder and prints through the interface.
 */
@RunWith(RobolectricTestRunner.class)
public class IPrinterTest {
    /** The printer as a host in another process sees it: a binder with no local interface. */
    private final PosPrinter printer = new PosPrinter() {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Returning null forces asInterface to build a Stub.Proxy, so the calls below go
            // through transact rather than straight to the printer.
            return null;
        }
    };

    @Test
    public void callsCrossTheProxyToThePrinter() throws RemoteException {
        IPrinter remote = IPrinter.Stub.asInterface(printer);
        // A local Stub crosses the in-process binder as itself, so the assertSame on the callback
        // can hold.
        IPrinterCallback callback = new IPrinterCallback.Stub() { };
        Bundle format = new Bundle();
        format.putInt("font", 1);

        remote.printText(format, "Receipt");
        remote.printFormatted(null, "Amount", "", "100.00", 1);
        remote.setGray(4);
        remote.setCallback(callback);

        assertFalse(remote instanceof PosPrinter);
        List<String> paper = printer.getPaper();
        assertEquals("Receipt", paper.get(0));
        // The formatted line keeps the left text at its start and the right text at its end,
        // padded between them to LINE_WIDTH, as the next three checks require.
        assertTrue(paper.get(1).startsWith("Amount "));
        assertTrue(paper.get(1).endsWith(" 100.00"));
        assertEquals(PosPrinter.LINE_WIDTH, paper.get(1).length());
        assertEquals(4, printer.getGray());
        assertSame(callback, printer.getCallback());
    }
}
