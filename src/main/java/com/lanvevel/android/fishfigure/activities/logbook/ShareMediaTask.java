/*
 * Posts the logbook's main picture to the share endpoint and then continues the share on the UI
 * thread through the activity's LogbookShareHelper. A message share dismisses the progress dialog
 * and shares without a file. Any other target records the target and logbook on the helper, then
 * either starts a ShareMediaThread to download the picture at the helper's share index or calls
 * sharePending. A failure goes to the helper's onShareFailed.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import com.lanvevel.android.fishfigure.activities.photo.LogbookShareHelper;
import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.ModelPostCallback;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.MediumResponse;

import retrofit.RetrofitError;

/**
 * Requests a share link for the logbook's main picture, then continues the share
 */
final class ShareMediaTask extends ModelPostCallback<MediumResponse,Media,LogbookActivity> {

    final Logbook logbook;
    final ShareTarget shareType;

    public ShareMediaTask (
            ServerRequestHandle handle,
            FishFigureApi api,
            Logbook logbook,
            LogbookActivity activity,
            ShareTarget shareType
    ) {
        // The main picture becomes the base callback's model, and retry later reads its remote id
        // back from there.
        super(handle, api, logbook.getPicture());
        attach(activity);
        this.logbook = logbook;
        this.shareType = shareType;
    }

    @Override
    public final void onPosted() {
        onUi(new ActivityCallback<LogbookActivity>() {
            @Override
            public final void accept(LogbookActivity activity) {
                final LogbookShareHelper shareHelper = activity.shareHelper;
                if (shareType == ShareTarget.MESSAGE) {
                    shareHelper.progressDialog.dismiss();
                    // The message target gets a null uri because no file is downloaded for it.
                    shareHelper.shareVia(shareType, logbook, null);
                } else {
                    shareHelper.shareTarget = shareType;
                    shareHelper.logbook = logbook;
                    if (logbook.getPictures().size() >= shareHelper.shareIndex) {
                        new ShareMediaThread(shareType, logbook, shareHelper.shareIndex, shareHelper).start();
                    } else {
                        shareHelper.sharePending();
                    }
                }
            }
        });
    }

    @Override
    public final void onFailure(RetrofitError error, ServerErrorResponse response) {
        onUi(new ActivityCallback<LogbookActivity>() {
            @Override
            public final void accept(LogbookActivity activity) {
                activity.shareHelper.onShareFailed();
            }
        });
    }

    @Override
    public final void retry(FishFigureApi api) {
        // The share request is keyed by the main picture's remote id.
        api.shareMedia(model.getRemoteId(), this);
    }
}
