package com.lanvevel.android.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;

import com.lanvevel.android.crypto.error.CryptoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stored password of the login job goes through this cipher: what is encrypted with the
 * device's key material must decrypt to the same text, and a damaged text must not decrypt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringCipherTest {

    @Test
    public void encryptedPasswordDecryptsWithTheStoredKey() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final String secret = StringCipher.transform(context, "s3cret-pass", CipherMode.ENCRYPT);
        assertNotEquals("s3cret-pass", secret);
        // A second call reloads key.store from the files dir, so the same key decrypts it.
        assertEquals("s3cret-pass", StringCipher.transform(context, secret, CipherMode.DECRYPT));
    }

    @Test(expected = CryptoException.class)
    public void damagedTextFailsToDecrypt() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        StringCipher.transform(context, "bm90IGEgY2lwaGVyIHRleHQ=", CipherMode.DECRYPT);
    }
}
