package com.lanvevel.android.common.lib.http;

import android.net.Uri;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

import retrofit.mime.TypedByteArray;

/**
 * A multipart body of bytes held in memory, with a mime type and, when it comes from a file, that
 * file's name.
 */
public final class ByteArrayBody extends TypedByteArray {

    /**
     * Null for bytes that came from no file, so the part is sent without a file name.
     */
    private final String fileName;

    public ByteArrayBody(final String mimeType, final byte[] bytes) {
        super(mimeType, bytes);
        this.fileName = null;
    }

    /**
     * Reads the whole file the Uri points to; only its path is used.
     *
     * @throws IllegalArgumentException if the file cannot be read.
     */
    public ByteArrayBody(final String mimeType, final Uri file) {
        this(mimeType, new File(file.getPath()));
    }

    private ByteArrayBody(final String mimeType, final File file) {
        super(mimeType, readFile(file));
        this.fileName = file.getName();
    }

    @Override
    public String fileName() {
        return fileName;
    }

    private static byte[] readFile(final File file) {
        try {
            return Files.toByteArray(file);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }
}
