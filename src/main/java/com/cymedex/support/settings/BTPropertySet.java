/*
 * Reads and writes named string values through one content provider call URI, scoping every
 * request by a GET_ or PUT_ command derived from a given URI. Typed getters and putters convert to
 * and from strings and route through getString(name) and putString. The value travels in a Bundle
 * under VALUE, and below KitKat the caller's name is added to the same Bundle.
 */
package com.cymedex.support.settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * BTPropertySet -- Cymedex Preferences
 * @category Cymedex Support:Settings
 */
public class BTPropertySet {

	public static final String NAME = "name";
	public static final String VALUE = "value";

	ContentResolver mContentResolver;

	String mCallPutCommand;
	String mCallGetCommand;
	final String mCaller;

	/**
	 * Uses only the first path segment, e.g. the config URI ".../config" gives "GET_config" and
	 * "PUT_config"; a URI with no path segments throws here.
	 */
	protected BTPropertySet(ContentResolver resolver, Uri altUri, String callerName) {
		mContentResolver = resolver;
		String suffix = altUri.getPathSegments().get(0);
		mCallGetCommand = "GET_" + suffix;
		mCallPutCommand = "PUT_" + suffix;
		mCaller = callerName;
	}

	/** Property Interface Methods **/

	public boolean putString(String name, String value) {
		Bundle args = new Bundle();
		args.putString(VALUE, value); // VALUE is value
		// Below KitKat the caller name rides in the Bundle.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			args.putString("caller", mCaller);
		}
		try {
			mContentResolver.call(BTSettings.CONTENT_CALL_METHOD_URI,
					mCallPutCommand, name, args);
		} catch (IllegalArgumentException e) {
			// Only an IllegalArgumentException from the call yields false; any other outcome,
			// including a null reply, counts as success.
			return false;
		}
		return true;
	}

	public String getString(String name, String defaultValue) {
		Bundle args = new Bundle();
		// The default also goes to the provider, and is used locally when the reply is null, lacks
		// VALUE or the call throws IllegalArgumentException.
		args.putString(VALUE, defaultValue);
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			args.putString("caller", mCaller);
		}
		String retval = null;
		try {
			Bundle bundle = mContentResolver.call(
					BTSettings.CONTENT_CALL_METHOD_URI, mCallGetCommand,
					name, args);
			if (bundle != null) {
				retval = bundle.getString(VALUE, defaultValue);
			} else {
				retval = defaultValue;
			}
		} catch (IllegalArgumentException e) {
			retval = defaultValue;
		}

		return retval;
	}

	public String getString(String name) {
		Bundle args = new Bundle();
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			args.putString("caller", mCaller);
		}
		String retval = null;
		try {
			Bundle bundle = mContentResolver.call(
					BTSettings.CONTENT_CALL_METHOD_URI, mCallGetCommand,
					name, args);
			if (bundle != null) {
				// Returns null when the reply is null or has no VALUE entry.
				retval = bundle.getString(VALUE);
			}
		} catch (IllegalArgumentException e) {
			retval = null;
		}

		return retval;
	}

	public int getInt(String name, int defaultValue) {
		int retval = defaultValue;
		String value = getString(name);

		if (null != value) {
			try {
				// A missing or non-numeric value, e.g. "12a", falls back to defaultValue.
				retval = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				retval = defaultValue;
			}
		}

		return retval;
	}

	public boolean putInt(String name, int value) {
		return putString(name, Integer.toString(value));
	}

	public long getLong(String name, long defaultValue) {
		long retval = defaultValue;
		String value = getString(name);

		if (null != value) {
			try {
				retval = Long.parseLong(value);
			} catch (NumberFormatException e) {
				retval = defaultValue;
			}
		}

		return retval;
	}

	public boolean putLong(String name, long value) {
		return putString(name, Long.toString(value));
	}

	/**
	 * Despite its name this overload parses a float, pairing with putFloat; "1.5" yields 1.5f.
	 */
	public float getLong(String name, float defaultValue) {
		float retval = defaultValue;
		String value = getString(name);

		if (null != value) {
			try {
				retval = Float.parseFloat(value);
			} catch (NumberFormatException e) {
				retval = defaultValue;
			}
		}

		return retval;
	}

	public boolean putFloat(String name, float value) {
		return putString(name, Float.toString(value));
	}
}
