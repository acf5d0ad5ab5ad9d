package com.lanvevel.android.crypto;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.lanvevel.android.crypto.error.CryptoException;
import com.lanvevel.android.crypto.error.CryptoSetupException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Simple cipher for String data, using the {@link Cipher} class.
 */
public final class StringCipher {
    /**
     * Package-visible so KeyMaterial logs stream-close failures under the same tag.
     */
    static final String LOG_TAG = StringCipher.class.getSimpleName();

    /**
     * Transform the supplied String according to the supplied {@link CipherMode}
     * @param context Application context
     * @param text String to transform (non null)
     * @param mode {@link CipherMode#ENCRYPT} or {@link CipherMode#DECRYPT}
     * @return the transformed (decrypted or encrypted according to mode) String
     * @throws CryptoException if anything fails.
     */
    public static String transform(final Context context, final String text, final CipherMode mode) throws CryptoException {
        // Null fails fast with an unchecked exception, not a CryptoException, so callers cannot
        // catch it as a crypto failure.
        if (text == null) { throw new IllegalArgumentException("text cannot be null"); }
        return applyCipher(context, text, mode);
    }

    /**
     * Every call reloads key.store and rebuilds the key and cipher. No state is kept between
     * calls.
     */
    private static String applyCipher(final Context context, final String text, final CipherMode mode) throws CryptoException {
        /* Load / generate the key, salt and IV */
        final KeyMaterial keyMaterial = KeyMaterial.loadOrCreate(context.getFilesDir());

        /* Initialize the cipher */
        final PBEKeySpec keyFactorySpec = new PBEKeySpec(keyMaterial.key, keyMaterial.salt, 500, 256);
        final SecretKeySpec secret;
        final Cipher cipher;
        try {
            // PBKDF2 runs 500 iterations over the stored key text and salt to give 256 bits, which
            // is a 32-byte AES-256 key. ENCRYPT and DECRYPT must use identical parameters or
            // decryption fails.
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            secret = new SecretKeySpec(secretKeyFactory.generateSecret(keyFactorySpec).getEncoded(), "AES");
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new CryptoException(e);
        }

        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode.value, secret, new IvParameterSpec(keyMaterial.iv));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException exception) {
            // Setup failures use the CryptoSetupException subclass, so a caller catching
            // CryptoException handles both kinds.
            throw new CryptoSetupException(exception);
        }

        /* Apply the cipher */
        final byte[] bytesAfterCipher;
        try {
            // DECRYPT expects the Base64 text that ENCRYPT returned. ENCRYPT encodes the text with
            // the platform default charset, and DECRYPT decodes with it too.
            bytesAfterCipher = cipher.doFinal(mode == CipherMode.DECRYPT ? Base64.decode(text, Base64.DEFAULT) : text.getBytes());
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            // A wrong key or damaged ciphertext usually shows up here as a padding or block-size
            // failure.
            throw new CryptoException(e);
        }

        /* Return the transformed text */
        final String result;
        if (mode == CipherMode.ENCRYPT) {
            // Base64.DEFAULT inserts line breaks into the output, and decoding with DEFAULT
            // accepts them.
            result = Base64.encodeToString(bytesAfterCipher, Base64.DEFAULT);
        } else {
            if (bytesAfterCipher != null) {
                result = new String(bytesAfterCipher);
            } else {
                // The caller gets an empty string, never null.
                Log.w(LOG_TAG, "Decrypted value was null");
                result = "";
            }
        }

        return result;
    }

    private StringCipher() {}
}
