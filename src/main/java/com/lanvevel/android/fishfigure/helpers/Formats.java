/*
 * Shared date formats and the photo folder path, all created once when the class loads.
 * SimpleDateFormat is not thread-safe, so each shared instance must be used from one thread at a
 * time.
 */
package com.lanvevel.android.fishfigure.helpers;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class Formats {
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static {
        // Only dateTimeFormat is switched to GMT; dateFormat and fileTimestampFormat use the
        // device's default time zone.
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * A "FishFigure" subfolder of the shared Pictures directory; this only builds the path and
     * does not create the folder.
     */
    public static final File photoDirectory = new File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "FishFigure"
    );

    /**
     * Locale.US keeps the digits ASCII in file names, whatever the device language.
     */
    public static final SimpleDateFormat fileTimestampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
}
