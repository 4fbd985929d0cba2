/* Stand-in for com.mazenrashed.printooth.data.printer.DefaultPrinter of the Printooth Bluetooth printer library
 * (not served here; the printer is a device): the print-setting constants, read through its Companion as the
 * library's Java callers do. Only the constants the app reads. */
package com.mazenrashed.printooth.data.printer;

public class DefaultPrinter
{
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        private Companion()
        {
        }

        public byte getALIGNMENT_LEFT()
        {
            return 0;
        }

        public byte getALIGNMENT_CENTER()
        {
            return 1;
        }

        public byte getEMPHASIZED_MODE_BOLD()
        {
            return 1;
        }

        public byte getFONT_SIZE_LARGE()
        {
            return 0x10;
        }

        public byte getCHARCODE_PC1252()
        {
            return 16;
        }
    }
}
