package com.lanvevel.android.fishfigure.activities.logbook;

import android.view.View;
import android.widget.AdapterView;

import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;

/**
 * Row listener for the picture list in the share dialog. The clicked row position picks which
 * logbook picture is shared.
 */
final class LogbookActivity$2 implements AdapterView.OnItemClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final LogbookActivity activity;
    final ShareTarget shareOption;

    LogbookActivity$2(LogbookActivity activity, ShareTarget shareOption, android.support.v7.app.AlertDialog dialog) {
        this.activity = activity;
        this.shareOption = shareOption;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogbookActivity.sharePicture(activity, shareOption, position);
        // The dialog is dismissed only after sharePicture has been called for the chosen row.
        dialog.dismiss();
    }
}
