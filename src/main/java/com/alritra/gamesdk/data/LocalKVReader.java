package com.alritra.gamesdk.data;

import java.util.HashMap;

/**
 * Hands out the named key-value stores, one Reader per name.
 */
public class LocalKVReader {

    private static final class CREATOR {
        private static final LocalKVReader ins = new LocalKVReader();
    }

    public static LocalKVReader getInstance() {
        return CREATOR.ins;
    }

    private final HashMap<String, Reader> readers = new HashMap<>();

    private LocalKVReader() {
    }

    public synchronized Reader get(String storeName) {
        Reader reader = readers.get(storeName);
        if (reader == null) {
            reader = new Reader(storeName);
            readers.put(storeName, reader);
        }
        return reader;
    }
}
