/*
 * Checked exception that wraps an underlying cause for failures in the crypto code.
 */
package com.lanvevel.android.crypto.error;

public class CryptoException extends Exception {
    public CryptoException(final Throwable cause) {
        super(cause);
    }
}
