/*
 * Reads, writes and removes string values in one private preferences file named by SETTING; each
 * call opens it again through prefs() with the caller's context.
 */
package com.dratavik.wago.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's one preferences file.
 */
public class SharedPrefsUtil {
	public static final String SETTING = "wago_setting";

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putValue(Context context, String key, String value) {
		// commit() writes synchronously, blocking the calling thread until the file is saved, so a
		// following read sees the new value.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removeValue(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}
}
