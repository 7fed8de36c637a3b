package com.cymedex.support.settings;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.SortedMap;

/**
 * @category Cymedex Support:Settings
 */
public final class BTSettings {
	/**
	 * The content:// style URI for CymedexSettings provider
	 * 
	 * *** Do not modify this ***
	 */
	public static final String AUTHORITY = "com.cymedex.settings";
	/**
	 * All BTPropertySet calls go to this single "/call" URI. The method name selects the table
	 * instead.
	 */
	public static final Uri CONTENT_CALL_METHOD_URI = Uri
			.parse("content://" + AUTHORITY + "/call");
	public static final Uri CONTENT_CONFIG_URI = Uri.parse("content://"
			+ AUTHORITY + "/config");
	public static final Uri CONTENT_HANDSHAKE_URI = Uri.parse("content://"
			+ AUTHORITY + "/handshake");
	public static final Uri CONTENT_SESSION_URI = Uri.parse("content://"
			+ AUTHORITY + "/session");

	public static final Uri CONTENT_SETTING_URI = Uri.parse("content://"
			+ AUTHORITY + "/setting");
	public static final Uri CONTENT_SECURE_URI = Uri.parse("content://"
			+ AUTHORITY + "/secure");

	public static final Uri CONTENT_CONFIG_ENV_URI = Uri.parse("content://"
			+ AUTHORITY + "/config/env");
	public static final Uri CONTENT_CONFIG_TEST_URI = Uri.parse("content://"
			+ AUTHORITY + "/config/testtablet");

	/**
	 * The setting name column.
	 * 
	 * *** Do not modify this ***
	 */
	public static final String NAME = "name";

	/**
	 * The value column.
	 * 
	 * *** Do not modify this ***
	 */
	public static final String VALUE = "value";

	private static final String NAME_EQ_PLACEHOLDER = "name=?";

	/**
	 * Construct the content URI for a particular name/value pair, useful for
	 * monitoring changes with a ContentObserver.
	 * 
	 * @param handle
	 *            The base Uri
	 * @param name
	 *            The name of the setting whose URI to return
	 * @return The Uri for the given setting
	 */
	public static Uri getUriFor(Uri handle, String name) {
		return Uri.withAppendedPath(handle, name);
	}

	/**
	 * putString
	 * 
	 * @param cr
	 * @param uri
	 * @param name
	 * @param value
	 * @return true for success
	 */
	@Deprecated
	public static boolean putString(ContentResolver cr, Uri uri, String name,
			String value) {
		// Only SQLException is caught. true means insert returned; the returned Uri is not
		// checked.
		try {
			ContentValues values = new ContentValues();
			values.put(NAME, name);
			values.put(VALUE, value);
			cr.insert(uri, values);
			return true;
		} catch (SQLException e) {
			Log.w(TAG,
					"Can't set key " + name + " in " + uri, e);
			return false;
		}
	}

	/**
	 * getString
	 * 
	 * @param resolver
	 * @param uri
	 * @param name
	 * @param defaultValue
	 * @return value or defaultValue if undefined
	 */
	@Deprecated
	public static String getString(ContentResolver resolver, Uri uri,
			String name, String defaultValue) {
		// Only the value column is fetched, for rows whose name equals the argument.
		Cursor cursor = resolver.query(uri, SELECT_VALUE,
				NAME_EQ_PLACEHOLDER, new String[] { name }, null);
		// The default is returned only when there is no cursor or no rows. A stored null value
		// returns null, not the default.
		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) {
				cursor.close();
			}
			Log.w(TAG, "Can't get key " + name + " from " + uri);
			return defaultValue;
		}
		// If several rows match, only the first is read.
		String value = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		return value;
	}

	/**
	 * Set multiple settings returns: -1 for failure
	 * 
	 * @param cr
	 * @param uri
	 * @param valueMap
	 * @return number of preferences successfully set
	 */
	public static int putBulkSettings(ContentResolver cr, Uri uri,
			SortedMap<String, String> valueMap) {
		// SortedMap iterates in ascending key order, so the array follows key order. Null values
		// are stored as "".
		ContentValues vals[] = new ContentValues[valueMap.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : valueMap.entrySet()) {
			ContentValues val = new ContentValues(2);
			val.put(NAME, entry.getKey());
			val.put(VALUE, entry.getValue() == null ? "" : entry.getValue());
			vals[i++] = val;
		}
		return putBulkSettings(cr, uri, vals);
	}

	/**
	 * Set multiple settings returns: -1 for failure
	 * 
	 * @param cr
	 * @param uri
	 * @param vals
	 * @return number of preferences successfully set
	 */
	public static int putBulkSettings(ContentResolver cr, Uri uri,
			ContentValues[] vals) {
		try {
			// Returns the provider's count. -1 comes only from IllegalArgumentException, and other
			// exceptions propagate.
			return cr.bulkInsert(uri, vals);
		} catch (IllegalArgumentException ex) {
			Log.d(TAG, "write access to cymedex settings provider failed",
					ex);
		}
		return -1;
	}

	private static final String[] SELECT_VALUE = { VALUE };

	public static boolean hasCymedexSettings(Context context)
			throws IllegalArgumentException {
		// A null context is rejected with IllegalArgumentException instead of failing later with a
		// NullPointerException.
		if (null == context) {
			throw new IllegalArgumentException("Context cannot be null");
		}
		try {
			ComponentName provider = new ComponentName(
					"com.cymedex.support.btsiteprovider",
					"com.cymedex.support.btsiteprovider.BTSiteContentProvider");
			// This only checks that the provider component is installed; the returned info is not
			// used.
			context.getPackageManager().getProviderInfo(provider, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Each getter builds a new BTPropertySet, and nothing is cached.
	 */
	public static BTPropertySet getConfig(Context context) {
		BTPropertySet ps = new BTPropertySet(context.getContentResolver(),
				CONTENT_CONFIG_URI, getPackageName(context));
		return ps;
	}

	public static BTPropertySet getHandshake(Context context) {
		BTPropertySet ps = new BTPropertySet(context.getContentResolver(),
				CONTENT_HANDSHAKE_URI, getPackageName(context));
		return ps;
	}

	public static BTPropertySet getSettings(Context context) {
		BTPropertySet ps = new BTPropertySet(context.getContentResolver(),
				CONTENT_SETTING_URI, getPackageName(context));
		return ps;
	}

	public static BTPropertySet getSession(Context context) {
		BTPropertySet ps = new BTPropertySet(context.getContentResolver(),
				CONTENT_SESSION_URI, getPackageName(context));
		return ps;
	}

	public static BTPropertySet getSecureSettings(Context context) {
		BTPropertySet ps = new BTPropertySet(context.getContentResolver(),
				CONTENT_SECURE_URI, getPackageName(context));
		return ps;
	}

	protected static String getPackageName(Context context) {
		// "unknown" is sent as the caller if the context throws UnsupportedOperationException.
		String retval = "unknown";
		try {
			retval = context.getPackageName();
		} catch (UnsupportedOperationException e) {
		}
		return retval;
	}

	static private final String TAG = "BTSettings";
}
