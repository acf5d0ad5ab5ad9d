/*
 * Loads or creates the salt, IV and password that StringCipher uses for PBKDF2 key derivation and
 * AES/CBC. On first use it fills a 16-byte salt, a 16-byte IV and a 32-byte key with SecureRandom
 * bytes and writes them to key.store under the given directory. Later calls read that same file
 * back instead.
 */
package com.lanvevel.android.crypto;

import android.util.Base64;
import android.util.Log;

import com.lanvevel.android.crypto.error.CryptoSetupException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

final class KeyMaterial {
    final byte[] salt;
    final byte[] iv;
    final char[] key;

    private KeyMaterial(final byte[] salt, final byte[] iv, final char[] key) {
        this.salt = salt;
        this.iv = iv;
        this.key = key;
    }

    public static KeyMaterial loadOrCreate(final File basePath) throws CryptoSetupException {
        final byte[] salt = new byte[16];
        final byte[] key = new byte[32];
        final byte[] iv = new byte[16];

        if (!(new File(basePath, "key.store").exists())) {
            new SecureRandom().nextBytes(salt);
            new SecureRandom().nextBytes(iv);
            new SecureRandom().nextBytes(key);
            BufferedOutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(new File(basePath, "key.store")));
                // Writes 64 bytes, interleaved in four 16-byte rounds. At i = 0 it writes
                // salt[0..3], iv[0..3] and key[0..7]; at i = 12 it writes salt[12..15], iv[12..15]
                // and key[24..31]. The read loop below must follow the same order.
                for (int i = 0; i < 16; i += 4) {
                    outputStream.write(salt, i, 4);
                    outputStream.write(iv, i, 4);
                    outputStream.write(key, i * 2, 8);
                }
                outputStream.flush();
            } catch (IOException e) {
                throw new CryptoSetupException(e);
            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException e) {
                    Log.w(StringCipher.LOG_TAG, e);
                }
            }
        } else {
            BufferedInputStream inputStream = null;
            try {
                inputStream = new BufferedInputStream(new FileInputStream(new File(basePath, "key.store")));

                for (int i = 0; i < 16; i += 4) {
                    inputStream.read(salt, i, 4);
                    inputStream.read(iv, i, 4);
                    inputStream.read(key, i * 2, 8);
                }

            } catch (IOException e) {
                throw new CryptoSetupException(e);
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    Log.w(StringCipher.LOG_TAG, e);
                }
            }
        }

        // Returns the key as Base64 text, not raw bytes, so the same stored key yields the same
        // password chars for PBEKeySpec.
        return new KeyMaterial(salt, iv, Base64.encodeToString(key, Base64.DEFAULT).toCharArray());
    }
}
