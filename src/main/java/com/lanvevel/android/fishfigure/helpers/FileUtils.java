/*
 * Static helpers that copy a local file or download a URL into a file, each reporting success as a
 * boolean and logging failures through ErrorLogger instead of throwing. copyFile moves bytes from
 * one file channel to the other in a single call. downloadFile streams the HTTP body through a 4
 * KB buffer. Both close their streams in a finally block, so they are closed after success and
 * after failure.
 */
package com.lanvevel.android.fishfigure.helpers;

import com.lanvevel.android.common.lib.utils.ErrorLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;

public final class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private FileUtils() {
    }

    public static boolean copyFile(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            inChannel = ((FileInputStream) in).getChannel();
            outChannel = ((FileOutputStream) out).getChannel();
            // Copies the whole source starting at offset 0; the destination was opened with
            // FileOutputStream, so an existing file is truncated first.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            // The finally block still runs before the caller receives true.
            return true;
        } catch (IOException x) {
            ErrorLogger.logError(x, TAG, "Failed to copy %1$s to %2$s", src.getPath(), dest.getPath());
            return false;
        } finally {
            // Failures while closing are only logged and do not change the returned value.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException x) {
                ErrorLogger.logError(
                    x, TAG,
                    "Failed closing after copying %1$s to %2$s",
                    src.getPath(), dest.getPath()
                );
            }
        }
    }

    public static boolean downloadFile(String url, File file) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection urlConnection = null;
        boolean success = false;

        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.connect();

            // Any status other than 200 leaves success false without logging, and in that case the
            // file is never opened.
            final int statusCode = urlConnection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                in = urlConnection.getInputStream();
                // The file is opened only after a 200 response and overwrites any existing
                // content.
                out = new BufferedOutputStream(new FileOutputStream(file));
                // Each read returns up to 4096 bytes, and count says how many are valid, so a
                // short final chunk is written exactly.
                byte[] data = new byte[4096];
                int count;
                while ((count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                }
                // Set only after the last chunk; an IOException mid-stream leaves it false, with
                // whatever was written before the error left in the file.
                success = true;
            }
        } catch (IOException x) {
            ErrorLogger.logError(x, TAG, "Failed downloading %1$s to %2$s", url, file.getPath());
        } finally {
            try {
                // out is closed first so its buffered bytes are flushed to the file before the
                // input side is released.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException x) {
                ErrorLogger.logError(x, TAG, "Failed closing after downloading %1$s to %2$s", url, file.getPath());
            }

            // Disconnect sits outside the inner try, so it still happens when closing a stream
            // failed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return success;
    }
}
