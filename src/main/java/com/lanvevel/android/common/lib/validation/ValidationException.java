package com.lanvevel.android.common.lib.validation;

import android.support.annotation.StringRes;

/**
 * Thrown when user input fails a check. Carries the string resource of the message to show.
 */
public final class ValidationException extends Exception {

    /**
     * String resource id of the message that tells the user what is wrong.
     */
    @StringRes
    public final int messageId;

    public ValidationException(@StringRes final int messageId) {
        this.messageId = messageId;
    }
}
