// Stands in for Paper (io.paperdb), the key-value store the app keeps its paired printer in; the
// library is not served here. Only the members the app calls, and init, which gives the store its
// place: the files dir of the context, where each key's value is kept in a file (see Book).
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {
    private static final String DEFAULT_DB_NAME = "io.paperdb";
    private static File dir;
    private static Book book;

    /** Puts the store under the context's files dir; a new init starts with an empty memory. */
    public static synchronized void init(Context context) {
        dir = new File(context.getFilesDir(), DEFAULT_DB_NAME);
        book = null;
    }

    /** The default book; Paper.init must come first. */
    public static synchronized Book book() {
        if (dir == null) {
            throw new IllegalStateException("Paper.init is not called");
        }
        if (book == null) {
            book = new Book(dir);
        }
        return book;
    }
}
