package com.lanvevel.android.fishfigure.activities.security;

import android.content.DialogInterface;

/**
 * Handles the success dialog's only button.
 */
final class ForgottenDetailsActivity$2 implements DialogInterface.OnClickListener {
    final ForgottenDetailsActivity activity;

    ForgottenDetailsActivity$2(ForgottenDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any press closes the screen, so `which` is not checked.
        this.activity.finish();
    }
}
