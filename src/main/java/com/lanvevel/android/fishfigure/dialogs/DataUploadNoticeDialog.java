/*
 * Shows the shared notice layout with a checkable option that starts from the stored
 * upload-over-mobile preference. On confirm it saves the choice, runs the caller's callback and
 * closes. Back presses and outside taps cannot close it.
 */
package com.lanvevel.android.fishfigure.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.views.text.ScalableCheckedTextView;

/**
 * Dialog asking whether data may be uploaded over mobile networks
 */
public final class DataUploadNoticeDialog extends BaseNoticeDialog {

    @Bind(R.id.ff_data_upload_notice_option)
    protected ScalableCheckedTextView viewOption;

    /**
     * onConfirm is run every time the positive button is pressed, whether or not the option is
     * checked.
     */
    public DataUploadNoticeDialog(Context context, final Runnable onConfirm) {
        super(context);

        final PreferenceStore prefs = new PreferenceStore(context);

        // Bind the confirm button
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            getContext().getString(R.string.ff_button_confirm),
            new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int which) {
                    // The choice is saved, and the On3GDataSet event posted, before onConfirm
                    // runs, so the callback already sees the new preference value.
                    prefs.setUploadOverMobile(viewOption.isChecked());

                    onConfirm.run();
                    dialogInterface.dismiss();
                }
            }
        );

        // Disallow cancel
        setCancelable(false);

        // Toggle the option
        viewOption.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The checked text view is toggled by hand on each click; the stored preference
                // changes only when the user confirms.
                viewOption.toggle();
            }
        });

        // Configure initial state
        viewOption.setChecked(prefs.isUploadOverMobile());
    }
}
