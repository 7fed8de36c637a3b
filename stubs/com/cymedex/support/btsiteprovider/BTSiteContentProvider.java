// Stand-in for the kiosk tablet's settings provider (authority "com.cymedex.settings"), which only
// a kiosk tablet's firmware has: name/value settings in memory, one table per first path segment
// (config, handshake, session, setting, secure). Reached through call(GET_<table>/PUT_<table>,
// name, extras "value"), insert and bulkInsert of (name, value) rows, and query by "name=?".
// Registered only where a run or test plays a kiosk tablet.
package com.cymedex.support.btsiteprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every table map is read and written under the lock on mTables. query copies the asked-for table
 * into a TreeMap first, so rows come out sorted by name and later writes leave a returned cursor
 * unchanged. put sends its change notice only after it releases the lock. A GET of an unset name
 * gives an empty Bundle, not a null value.
 */
public class BTSiteContentProvider extends ContentProvider {

    private static final String NAME = "name";
    private static final String VALUE = "value";

    private final Map<String, Map<String, String>> mTables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String name, Bundle extras) {
        if (method.startsWith("GET_")) {
            Bundle result = new Bundle();
            String value = get(method.substring(4), name);
            if (value != null) {
                result.putString(VALUE, value);
            }
            return result;
        }
        if (method.startsWith("PUT_")) {
            put(method.substring(4), name, extras.getString(VALUE));
            return new Bundle();
        }
        throw new IllegalArgumentException("Unknown method " + method);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(NAME);
        put(table(uri), name, values.getAsString(VALUE));
        return Uri.withAppendedPath(uri, name);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        for (ContentValues row : values) {
            put(table(uri), row.getAsString(NAME), row.getAsString(VALUE));
        }
        return values.length;
    }

    /**
     * The selection is either null (every row) or "name=?" with the name as its argument.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {NAME, VALUE};
        MatrixCursor cursor = new MatrixCursor(columns);
        Map<String, String> rows = new TreeMap<>();
        synchronized (mTables) {
            Map<String, String> table = mTables.get(table(uri));
            if (table != null) {
                rows.putAll(table);
            }
        }
        if (selection != null) {
            if (!selection.replace(" ", "").equals(NAME + "=?")) {
                throw new IllegalArgumentException("Unsupported selection " + selection);
            }
            String value = rows.get(selectionArgs[0]);
            boolean found = rows.containsKey(selectionArgs[0]);
            rows.clear();
            if (found) {
                rows.put(selectionArgs[0], value);
            }
        }
        for (Map.Entry<String, String> row : rows.entrySet()) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (NAME.equals(columns[i])) {
                    values[i] = row.getKey();
                } else if (VALUE.equals(columns[i])) {
                    values[i] = row.getValue();
                } else {
                    throw new IllegalArgumentException("Unknown column " + columns[i]);
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Settings are written with insert or call");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Settings are not deleted");
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private String get(String table, String name) {
        synchronized (mTables) {
            Map<String, String> rows = mTables.get(table);
            return rows == null ? null : rows.get(name);
        }
    }

    /**
     * Tells observers of the setting's own Uri (BTSettings.getUriFor) that it changed.
     */
    private void put(String table, String name, String value) {
        synchronized (mTables) {
            Map<String, String> rows = mTables.get(table);
            if (rows == null) {
                rows = new HashMap<>();
                mTables.put(table, rows);
            }
            rows.put(name, value);
        }
        getContext().getContentResolver().notifyChange(
                Uri.withAppendedPath(Uri.parse("content://com.cymedex.settings/" + table), name), null);
    }
}
