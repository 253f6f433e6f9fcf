/*
 * Stand-in for the device's own content providers that the app reads: the contacts (phone numbers)
 * and the media store (the file path of a picture picked in the gallery). Robolectric has neither;
 * install() registers this provider under both authorities.
 */
package com.alritra.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceProvider extends ContentProvider {
    /** Phone numbers in the contacts. */
    public static final List<String> contacts = new CopyOnWriteArrayList<>();
    /** Pictures in the gallery: content URI -> file path. */
    public static final Map<String, String> pictures = new ConcurrentHashMap<>();

    public static void install() {
        contacts.clear();
        pictures.clear();
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, MediaStore.AUTHORITY);
    }

    /** A gallery entry for this file, as the picker hands it back. */
    public static Uri picture(String path) {
        Uri uri = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (pictures.size() + 1));
        pictures.put(uri.toString(), path);
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (ContactsContract.AUTHORITY.equals(uri.getAuthority())) {
            for (String phone : contacts) {
                cursor.addRow(new Object[]{phone});
            }
        } else if (pictures.containsKey(uri.toString())) {
            cursor.addRow(new Object[]{pictures.get(uri.toString())});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
