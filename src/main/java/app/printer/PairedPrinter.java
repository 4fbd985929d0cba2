/*
 * Serializable name and address of a paired printer, with companion methods that save, load and
 * clear one printer under a single Paper key.
 */
package app.printer;

import io.paperdb.Paper;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PairedPrinter implements Serializable {
    public static final Companion Companion = new Companion(null);
    private String name;
    private String address;

    /**
     * The address must be non-null and is checked at construction; the name may be null.
     */
    public PairedPrinter(String name, String address) {
        Intrinsics.checkNotNullParameter(address, "address");
        this.name = name;
        this.address = address;
    }

    public final String getName() {
        return this.name;
    }

    public final String getAddress() {
        return this.address;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Writing under the same key replaces any printer saved earlier, so only one is kept.
         */
        public final void savePairedPrinter(PairedPrinter printer) {
            Intrinsics.checkNotNullParameter(printer, "printer");
            Paper.book().write("paired printer", printer);
        }

        /**
         * Returns null when no printer has been saved or after clearPairedPrinter.
         */
        public final PairedPrinter loadPairedPrinter() {
            return Paper.book().read("paired printer", null);
        }

        public final void clearPairedPrinter() {
            Paper.book().delete("paired printer");
        }
    }
}
