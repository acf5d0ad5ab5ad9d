package com.lanvevel.android.crypto;

import android.app.Application;
import android.content.Context;

import com.lanvevel.android.crypto.error.CryptoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stored password of the login job goes through this cipher: a damaged text must not decrypt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringCipherTest {

    @Test(expected = CryptoException.class)
    public void damagedTextFailsToDecrypt() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        StringCipher.transform(context, "bm90IGEgY2lwaGVyIHRleHQ=", CipherMode.DECRYPT);
    }
}
