/* Stand-in for com.mazenrashed.printooth.utilities.Printing of the Printooth Bluetooth printer library (not
 * served here; the printer is a device). print sends nothing to hardware: on the main thread it reports to the
 * callback as a printer would, connecting then order sent when a printer is paired, connection failed when none
 * is. Only the members the app calls. */
package com.mazenrashed.printooth.utilities;

import android.os.Handler;
import android.os.Looper;

import com.mazenrashed.printooth.Printooth;
import com.mazenrashed.printooth.data.printable.Printable;

import java.util.ArrayList;

public class Printing
{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PrintingCallback printingCallback;

    public void setPrintingCallback(PrintingCallback printingCallback)
    {
        this.printingCallback = printingCallback;
    }

    public void print(ArrayList<Printable> printables)
    {
        final boolean paired = Printooth.INSTANCE.hasPairedPrinter();
        mainHandler.post(() -> {
            if (printingCallback == null) return;
            if (paired) {
                printingCallback.connectingWithPrinter();
                printingCallback.printingOrderSentSuccessfully();
            } else {
                printingCallback.connectionFailed("No paired printer");
            }
        });
    }
}
