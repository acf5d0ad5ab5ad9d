package com.lanvevel.android.fishfigure.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvevel.android.fishfigure.R;

abstract class BaseNoticeDialog extends AlertDialog {

    BaseNoticeDialog(Context context) {
        super(context);

        // Bind the layout
        View layout = getLayoutInflater().inflate(R.layout.ff_dialog_data_upload_notice, null);
        ButterKnife.bind(this, layout);

        // Use the inflated layout as the dialog content
        setView(layout);
    }
}
