/*
 * Lists the photo options, each pairing an icon with a title string; FISHFIGURE and CAMERA share
 * the same camera icon.
 */
package com.lanvevel.android.fishfigure.adapters.items;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.lanvevel.android.fishfigure.R;

public enum UploadPhotoOption {
    FISHFIGURE(R.drawable.ff_upload_photo_camera, R.string.ff_upload_photo_fishfigure),
    MANUAL_INPUT(R.drawable.ff_upload_photo_manual_input, R.string.ff_upload_photo_manual_input),
    UPLOAD(R.drawable.ff_upload_photo_upload, R.string.ff_upload_photo_upload),
    CAMERA(R.drawable.ff_upload_photo_camera, R.string.ff_upload_photo_camera),
    NO_IMAGE(R.drawable.ff_upload_no_image, R.string.ff_upload_photo_no_image_available);

    @DrawableRes
    public final int iconRes;
    @StringRes
    public final int titleRes;
    UploadPhotoOption(final int iconRes, final int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
