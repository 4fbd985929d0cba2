// Stands in for Paper's Book (io.paperdb), which the library does not serve here: values are kept in
// memory and, serialised with Java serialisation, in one file per key (<key>.pt) in the book's folder.
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

public class Book {
    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    Book(File dir) {
        this.dir = dir;
    }

    /** Saves value under key, replacing what was there; the value must be Serializable. */
    public synchronized <T> Book write(String key, T value) {
        if (value == null) {
            throw new IllegalArgumentException("Paper does not write null values: use delete");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new UncheckedIOException(new IOException("cannot create " + dir));
        }
        File temp = new File(dir, key + ".pt.tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot write " + key, e);
        }
        if (!temp.renameTo(file(key))) {
            throw new UncheckedIOException(new IOException("cannot write " + key));
        }
        memory.put(key, value);
        return this;
    }

    /** The value saved under key, or defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        if (memory.containsKey(key)) {
            return (T) memory.get(key);
        }
        File file = file(key);
        if (!file.isFile()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return (T) value;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read " + key, e);
        }
    }

    /** Removes key and its value; nothing happens when there is none. */
    public synchronized void delete(String key) {
        memory.remove(key);
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new UncheckedIOException(new IOException("cannot delete " + key));
        }
    }

    private File file(String key) {
        return new File(dir, key + ".pt");
    }
}
