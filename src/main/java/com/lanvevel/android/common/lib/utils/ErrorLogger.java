/*
 * Reports a throwable to Crashlytics and, when a tag is given, also writes it to logcat at warning
 * level; the varargs form formats the message first.
 */
package com.lanvevel.android.common.lib.utils;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

public final class ErrorLogger {

    public static void logError(Throwable error, String tag, String message, Object... params) {
        logError(error, tag, String.format(Locale.ENGLISH, message, params));
    }

    public static void logError(Throwable error, String tag, String message) {
        if (!TextUtils.isEmpty(tag)) {
            // A non-empty message also goes to the Crashlytics log; without one, only the
            // throwable is written to logcat.
            if (!TextUtils.isEmpty(message)) {
                Crashlytics.log(Log.WARN, tag, message);
                Log.w(tag, message, error);
            } else {
                Log.w(tag, error);
            }
        }
        // Reached even with an empty tag, so the exception is always reported.
        Crashlytics.logException(error);
    }
}
