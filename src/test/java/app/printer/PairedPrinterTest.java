/*
 * Checks that a PairedPrinter saved through Paper is still there after Paper is initialised again,
 * which drops what it holds in memory, and that after clearing it a load returns null both at once
 * and after another init.
 */
package app.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class PairedPrinterTest {
    @Before
    public void initPaper() {
        // Paper must have the application as its context before any save or load.
        Paper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void savedPrinterLoadsUntilCleared() {
        PairedPrinter.Companion.savePairedPrinter(new PairedPrinter("Counter printer", "00:11:22:33:44:55"));

        // a new init forgets what is in memory: the printer comes back from the file
        Paper.init(RuntimeEnvironment.getApplication());
        PairedPrinter loaded = PairedPrinter.Companion.loadPairedPrinter();
        assertEquals("Counter printer", loaded.getName());
        assertEquals("00:11:22:33:44:55", loaded.getAddress());

        PairedPrinter.Companion.clearPairedPrinter();
        assertNull(PairedPrinter.Companion.loadPairedPrinter());
        // Initialising again checks that the cleared state also comes from storage, not only from
        // memory.
        Paper.init(RuntimeEnvironment.getApplication());
        assertNull(PairedPrinter.Companion.loadPairedPrinter());
    }
}
