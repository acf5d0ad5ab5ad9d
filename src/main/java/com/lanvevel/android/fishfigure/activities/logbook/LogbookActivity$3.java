package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;

import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;

final class LogbookActivity$3 implements View.OnClickListener {
    final LogbookActivity activity;

    LogbookActivity$3(LogbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the share dialog before starting the email share, so it does not stay open.
        activity.shareDialog.dismiss();
        LogbookActivity.shareTo(activity, ShareTarget.EMAIL);
    }
}
