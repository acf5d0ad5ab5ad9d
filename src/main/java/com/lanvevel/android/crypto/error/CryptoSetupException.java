/*
 * Subtype of CryptoException that marks failures while loading key material or initializing the
 * cipher.
 */
package com.lanvevel.android.crypto.error;

public final class CryptoSetupException extends CryptoException {
    public CryptoSetupException(final Throwable cause) {
        super(cause);
    }
}
