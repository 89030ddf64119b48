package com.miretec.admanager.util;

import android.util.Log;

import com.miretec.admanager.AdTargeting;

/**
 * A small utility class to manage logging. This class wraps the native Android
 * logging classes, and forces them to check the production mode before logging
 * anything.
 */
public final class DebugLog {

    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private DebugLog() {
        // I am a private constructor.
    }

    /** Send a verbose message to the Android log. */
    public static int v(String msg) {
        int response = 0;
        // Logging happens only in TEST run mode. In any other mode nothing is written and 0 is
        // returned.
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            // All methods share this fixed tag. In TEST mode they return what android.util.Log
            // returns, the number of bytes written.
            response = Log.v("AdView SDK v1.8.6", msg);
        }
        return response;
    }

    /** Send a verbose message to the Android log. */
    public static int v(String msg, Throwable t) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.v("AdView SDK v1.8.6", msg, t);
        }
        return response;
    }

    /** Send a debug message to the Android log. */
    public static int d(String msg) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.d("AdView SDK v1.8.6", msg);
        }
        return response;
    }

    /** Send a debug message to the Android log. */
    public static int d(String msg, Throwable t) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.d("AdView SDK v1.8.6", msg, t);
        }
        return response;
    }

    /** Send an info message to the Android log. */
    public static int i(String msg) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.i("AdView SDK v1.8.6", msg);
        }
        return response;
    }

    /** Send an info message to the Android log. */
    public static int i(String msg, Throwable t) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.i("AdView SDK v1.8.6", msg, t);
        }
        return response;
    }

    /** Send a warning message to the Android log. */
    public static int w(String msg) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.w("AdView SDK v1.8.6", msg);
        }
        return response;
    }

    /** Send a warning message to the Android log. */
    public static int w(String msg, Throwable t) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.w("AdView SDK v1.8.6", msg, t);
        }
        return response;
    }

    /** Send an error message to the Android log. */
    public static int e(String msg) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.e("AdView SDK v1.8.6", msg);
        }
        return response;
    }

    /** Send an error message to the Android log. */
    public static int e(String msg, Throwable t) {
        int response = 0;
        if (AdTargeting.getRunMode() == AdTargeting.RunMode.TEST) {
            response = Log.e("AdView SDK v1.8.6", msg, t);
        }
        return response;
    }
}
