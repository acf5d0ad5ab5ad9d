/*
 * Resolves an image content Uri to a local file path, derives a file Uri, name and extension from
 * that path, and reads a Uri's raw bytes. Google Photos content Uris are decoded and written again
 * as a JPEG copy in the external cache directory. Other Uris are looked up through the MediaStore
 * DATA column, and the Uri's own path is used when the query gives no cursor. getFileUri,
 * getFileName and getFileExtension each call getFilePath again, so every call may repeat the query
 * or create another temp copy.
 */
package com.lanvevel.android.common.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * Convenience Methods for {@link android.net.Uri}
 */
public final class UriUtils {
    private static final String TAG = UriUtils.class.getSimpleName();

    private static final Bitmap.CompressFormat IMAGE_FORMAT = Bitmap.CompressFormat.JPEG;

    public static Uri getFileUri(Context context, Uri contentUri) {
        return Uri.parse("file://" + getFilePath(context, contentUri));
    }

    /**
     * Returns null when copying the image fails with an IOException or the content is no image.
     */
    public static String getFilePath(Context context, Uri contentUri) {
        String filePath;

        // Only a prefix match picks the branch, so any Uri starting with this text takes the copy
        // path.
        if (contentUri.toString().startsWith("content://com.google.android.apps.photos.content")) {
            try {
                // Both streams are closed, on success and on failure.
                InputStream is = context.getContentResolver().openInputStream(contentUri);
                try {
                    Bitmap image = BitmapFactory.decodeStream(is);
                    // Content that is no image fails as a failed copy does.
                    if (image == null) {
                        throw new IOException("Cannot decode " + contentUri);
                    }
                    // A random UUID in the prefix keeps the names apart. createTempFile also
                    // inserts its own characters before the .jpg suffix and falls back to the
                    // default temp directory when the cache directory is null.
                    File newFile = File.createTempFile("temp-" + UUID.randomUUID().toString(),
                                                       ".jpg",
                                                       context.getExternalCacheDir());
                    FileOutputStream out = new FileOutputStream(newFile);
                    try {
                        // Quality 90 on JPEG's 0 to 100 scale; the image is encoded again, so the
                        // copy is not byte-identical to the source.
                        image.compress(IMAGE_FORMAT, 90, out);
                    } finally {
                        out.close();
                    }
                    filePath = newFile.getPath();
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                // A null message makes ErrorLogger log only the throwable and report the
                // exception; the caller then gets null.
                ErrorLogger.logError(e, TAG, null);
                filePath = null;
            }
        } else {

            String[] filePathColumn = { MediaStore.MediaColumns.DATA };

            Cursor cursor = context.getContentResolver().query(contentUri, filePathColumn, null, null, null);

            if (cursor == null) {
                filePath = contentUri.getPath();
            } else {
                // Closed also when the row or the column is missing.
                try {
                    // Only the first row's DATA value is read.
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
            }
        }

        return filePath;
    }

    public static String getFileName(Context context, Uri contentUri) {
        String filePath = getFilePath(context, contentUri);

        // Keeps the text after the last separator, so /sdcard/DCIM/a.jpg gives a.jpg. A path
        // without a separator comes back whole, because lastIndexOf returns -1 and the substring
        // starts at 0.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    public static String getFileExtension(Context context, Uri contentUri) {
        String filePath = getFilePath(context, contentUri);

        // For a.tar.gz this yields gz; a path with no dot is returned whole.
        return filePath.substring(filePath.lastIndexOf('.') + 1);
    }

    /**
     * Reads the whole content the Uri points to.
     *
     * @throws IllegalArgumentException if the content cannot be read.
     */
    public static byte[] readBytes(Context context, Uri uri) {
        try {
            InputStream is = context.getContentResolver().openInputStream(uri);
            try {
                // The whole content is read into one array in memory.
                return ByteStreams.toByteArray(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            // The IOException is kept as the cause, so the caller can see why the read failed.
            throw new IllegalArgumentException("Cannot read " + uri, e);
        }
    }

    public static boolean isFileUri(Uri uri) {
        // A Uri without a scheme gives false; the comparison is case-sensitive, so only lower-case
        // file matches.
        return uri.getScheme() != null && uri.getScheme().equals("file");
    }

    private UriUtils() {
    }
}
