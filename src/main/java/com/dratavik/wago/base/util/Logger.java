/*
 * Thin wrapper over android.util.Log in which every method writes only while LEVEL is false, so
 * setting LEVEL to true silences all output.
 */
package com.dratavik.wago.base.util;

import android.util.Log;

public class Logger {
    public static String TAG = "hlk";
    /**
     * The sense is inverted: false, the default, means logging is on.
     */
    public static boolean LEVEL = false;


    /**
     * The TAG parameter shadows the static field, so the two-argument forms log under the caller's
     * tag.
     */
    public static void v(String TAG, String Msg) {
        if (!LEVEL) {
            Log.v(TAG, Msg);
        }
    }

    /**
     * Debug log level
     */
    public static void d(String TAG, String Msg) {
        if (!LEVEL) {
            Log.d(TAG, Msg);
        }
    }

    /**
     * Info log level
     */
    public static void i(String TAG, String Msg) {
        if (!LEVEL) {
            Log.i(TAG, Msg);
        }
    }

    /**
     * Warn log level
     */
    public static void w(String TAG, String Msg) {
        if (!LEVEL) {
            Log.w(TAG, Msg);
        }
    }

    /**
     * Error log level
     */
    public static void e(String TAG, String Msg) {
        if (!LEVEL) {
            Log.e(TAG, Msg);
        }
    }

    /**
     * The one-argument forms read the static TAG at call time, so reassigning it retags every
     * later message.
     */
    public static void v(String Msg) {
        if (!LEVEL) {
            Log.v(TAG, Msg);
        }
    }

    /**
     * Debug log level
     */
    public static void d(String Msg) {
        if (!LEVEL) {
            Log.d(TAG, Msg);
        }
    }

    /**
     * Info log level
     */
    public static void i(String Msg) {
        if (!LEVEL) {
            Log.i(TAG, Msg);
        }
    }

    /**
     * Warn log level
     */
    public static void w(String Msg) {
        if (!LEVEL) {
            Log.w(TAG, Msg);
        }
    }

    /**
     * Error log level
     */
    public static void e(String Msg) {
        if (!LEVEL) {
            Log.e(TAG, Msg);
        }
    }

}
