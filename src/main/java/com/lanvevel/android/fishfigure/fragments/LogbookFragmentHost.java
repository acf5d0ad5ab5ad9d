package com.lanvevel.android.fishfigure.fragments;

/**
 * Implemented by the hosting activity of {@link UploadPhotoFragment}, which casts its context to
 * this in onAttach and reports the choice made once its outro animation ends.
 */
public interface LogbookFragmentHost {

    /**
     * The user tapped outside the options.
     */
    void onCancel();

    /**
     * The user chose to FishFigure a catch, so the photo sources are offered next.
     */
    void onUploadChosen();

    /**
     * The user chose manual input, so the photo sources and the no-image option are offered next.
     */
    void onNoImageChosen();

    /**
     * The user chose to take a photo with the camera.
     */
    void onCameraChosen();

    /**
     * The user chose to upload a photo from the gallery.
     */
    void onGalleryChosen();

    /**
     * The user chose to go on without an image.
     */
    void onSkipChosen();
}
