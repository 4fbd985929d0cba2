/* Stand-in for com.mazenrashed.printooth.utilities.PrintingCallback of the Printooth Bluetooth printer library
 * (not served here; the printer is a device): what a print job reports back. */
package com.mazenrashed.printooth.utilities;

public interface PrintingCallback
{
    void connectingWithPrinter();

    void connectionFailed(String error);

    void onError(String error);

    void onMessage(String message);

    void printingOrderSentSuccessfully();

    void disconnected();
}
