/* Stand-in for com.mazenrashed.printooth.data.printable.RawPrintable of the Printooth Bluetooth printer library
 * (not served here; the printer is a device): raw printer command bytes. Only the members the app calls. */
package com.mazenrashed.printooth.data.printable;

public class RawPrintable implements Printable
{
    private final byte[] data;

    private RawPrintable(byte[] data)
    {
        this.data = data;
    }

    public static class Builder
    {
        private final byte[] data;

        public Builder(byte[] data)
        {
            this.data = data;
        }

        public RawPrintable build()
        {
            return new RawPrintable(data);
        }
    }
}
