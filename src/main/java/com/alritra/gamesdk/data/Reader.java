package com.alritra.gamesdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alritra.gamesdk.api.SDKWrapper;

/**
 * One named key-value store, kept in the SharedPreferences file of the same name. Writes are
 * gathered until commit saves them. The file is opened on use, so a Reader can be made before
 * the SDK has a context.
 */
public class Reader {

    private final String storeName;
    private SharedPreferences.Editor editor = null;

    Reader(String storeName) {
        this.storeName = storeName;
    }

    private SharedPreferences prefs() {
        return SDKWrapper.getInstance().getContext()
                .getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    /**
     * "" for a key that was never saved.
     */
    public String read(String key) {
        return prefs().getString(key, "");
    }

    public synchronized Reader write(String key, String value) {
        if (editor == null) {
            editor = prefs().edit();
        }
        editor.putString(key, value);
        return this;
    }

    /**
     * Saves the writes made since the last commit. False when they could not be saved.
     */
    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean saved = editor.commit();
        editor = null;
        return saved;
    }
}
