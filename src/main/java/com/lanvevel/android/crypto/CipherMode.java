/*
 * Maps the encrypt and decrypt choices to the matching javax.crypto.Cipher mode constants.
 */
package com.lanvevel.android.crypto;

import javax.crypto.Cipher;

public enum CipherMode {
    /** Encrypt cleartext. */
    ENCRYPT(Cipher.ENCRYPT_MODE),

    /** Decrypt ciphertext */
    DECRYPT(Cipher.DECRYPT_MODE);

    final int value;

    CipherMode(final int value) {
        this.value = value;
    }
}
