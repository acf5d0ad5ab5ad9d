/*
 * Runs the flow for picking a catch photo for a host activity. It shows UploadPhotoFragment in the
 * given container and starts a gallery or camera chooser from the fragment's choice. In
 * handleActivityResult it opens CalibrateActivity, or in no-image mode CatchDetailsActivity's
 * manual entry. The host is expected to pass its activity results and its saved and restored state
 * to handleActivityResult, saveState and restoreState. tempFile links a chooser launch to its
 * result, and noImage, set by the show methods, picks the request code and therefore the screen
 * that follows.
 */
package com.lanvevel.android.fishfigure.activities.photo;

import static com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption.CAMERA;
import static com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption.NO_IMAGE;
import static com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption.UPLOAD;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.common.lib.utils.IntentUtils;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.fishfigure.CalibrateActivity;
import com.lanvevel.android.fishfigure.activities.fishfigure.CatchDetailsActivity;
import com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption;
import com.lanvevel.android.fishfigure.fragments.LogbookFragmentHost;
import com.lanvevel.android.fishfigure.fragments.UploadPhotoFragment;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaService;
import com.lanvevel.android.fishfigure.helpers.FileUtils;
import com.lanvevel.android.fishfigure.helpers.Formats;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.UUID;

public final class PhotoCapturePresenter implements LogbookFragmentHost {

  private static final String TAG = PhotoCapturePresenter.class.getSimpleName();
  private static final String TEMP_FILE_PATH_KEY = TAG + ".tempFilePath";

  private final AppCompatActivity activity;
  private final int containerId;

  /**
   * JPEG in the external cache that the camera writes to, or that a gallery pick is copied into;
   * saveState keeps its path so a recreated activity can still read the camera result.
   */
  private File tempFile;
  /**
   * True after showPhotoOptionsNoImage; it selects request codes 2 and 4, which lead to manual
   * entry instead of calibration.
   */
  private boolean noImage;

  public PhotoCapturePresenter(AppCompatActivity activity, int containerId) {
    this.activity = activity;
    this.containerId = containerId;
  }

  public void showPhotoOptions() {
    noImage = false;
    showUploadFragment(EnumSet.of(UPLOAD, CAMERA));
  }

  public void showPhotoOptionsNoImage() {
    noImage = true;
    showUploadFragment(EnumSet.of(UPLOAD, CAMERA, NO_IMAGE));
  }

  /**
   * Returns true when the request code belongs to this flow, so the caller can stop handling it.
   * Codes 1 and 2 are gallery picks and 3 and 4 are camera shots, with 2 and 4 used in no-image
   * mode. Code 5 is consumed only on cancel.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
        case 2: {
          // Gallery
          Uri uri = copyToTempFile(data.getData());
          // Uri.EMPTY marks a failed copy; nothing is opened, but the result still counts as
          // handled.
          if (uri != Uri.EMPTY) {
            ManagedMediaService.addFile(activity, uri);
            openResultScreen(uri, requestCode == 2);
          }
          return true;
        }
        case 3:
        case 4: {
          // Camera
          Uri uri = Uri.fromFile(tempFile);
          ManagedMediaService.addFile(activity, uri);
          openResultScreen(uri, requestCode == 4);
          // A second copy, named by the current timestamp, goes into Formats.photoDirectory and is
          // scanned so the media store lists it.
          File targetFile = new File(Formats.photoDirectory,
              "logbook-" + Formats.fileTimestampFormat.format(new Date()) + ".jpg");
          FileUtils.copyFile(tempFile, targetFile);
          MediaScannerConnection.scanFile(activity, new String[] { targetFile.getPath() }, null,
              null);
          return true;
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      switch (requestCode) {
        case 1:
        case 2:
        case 5:
          return true;
        case 3:
        case 4:
          // The camera was cancelled, so the unused temp file is deleted; a failed delete is only
          // logged.
          if (!tempFile.delete()) {
            Log.w(TAG, "Failed to clean " + tempFile.getPath());
          }
          tempFile = null;
          return true;
      }
    }
    return false;
  }

  public void saveState(Bundle outState) {
    if (tempFile != null) {
      outState.putSerializable(TEMP_FILE_PATH_KEY, tempFile.getPath());
    }
  }

  public void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState.containsKey(TEMP_FILE_PATH_KEY)) {
      tempFile = new File(savedInstanceState.getString(TEMP_FILE_PATH_KEY));
    }
  }

  @Override
  public void onCancel() {
    // Each choice first pops the fragment that showUploadFragment pushed, so the options screen
    // does not stay on the back stack.
    activity.getSupportFragmentManager().popBackStack();
  }

  @Override
  public void onUploadChosen() {
    activity.getSupportFragmentManager().popBackStack();
    showPhotoOptions();
  }

  @Override
  public void onNoImageChosen() {
    activity.getSupportFragmentManager().popBackStack();
    showPhotoOptionsNoImage();
  }

  @Override
  public void onCameraChosen() {
    activity.getSupportFragmentManager().popBackStack();
    try {
      // The random UUID in the prefix keeps names distinct, and createTempFile adds its own digits
      // before the .jpg suffix.
      tempFile = File.createTempFile("logbook-" + UUID.randomUUID().toString(), ".jpg",
          activity.getExternalCacheDir());
    } catch (IOException e) {
      ErrorLogger.logError(e, TAG, "Failed to create file for camera");
      // An earlier picture's file is not reused.
      tempFile = null;
    }
    // Without a file the camera has nowhere to write, so no chooser is started.
    if (tempFile != null) {
      activity.startActivityForResult(
          IntentUtils.createCameraChooser(Uri.fromFile(tempFile),
              resString(R.string.ff_title_pick_camera)),
          noImage ? 4 : 3);
    }
  }

  @Override
  public void onGalleryChosen() {
    activity.getSupportFragmentManager().popBackStack();
    activity.startActivityForResult(
        IntentUtils.createGalleryChooser(resString(R.string.ff_title_pick_image)),
        noImage ? 2 : 1);
  }

  @Override
  public void onSkipChosen() {
    activity.getSupportFragmentManager().popBackStack();
    // Skipping opens manual entry with Uri.EMPTY, the same value that copyToTempFile returns on
    // failure.
    activity.startActivity(CatchDetailsActivity.newManualIntent(activity, Uri.EMPTY));
  }

  public void showUploadFragment(EnumSet<UploadPhotoOption> options) {
    // The fragment is added with a back-stack entry, so back or popBackStack removes it.
    activity.getSupportFragmentManager()
        .beginTransaction()
        .add(containerId, UploadPhotoFragment.create(options), UploadPhotoFragment.TAG)
        .addToBackStack(UploadPhotoFragment.TAG)
        .commit();
  }

  private void openResultScreen(Uri uri, boolean manual) {
    if (manual) {
      activity.startActivity(CatchDetailsActivity.newManualIntent(activity, uri));
    } else {
      activity.startActivity(CalibrateActivity.createIntent(activity, uri));
    }
  }

  private Uri copyToTempFile(Uri uri) {
    try {
      tempFile = File.createTempFile("logbook-" + UUID.randomUUID().toString(), ".jpg",
          activity.getExternalCacheDir());
    } catch (IOException e) {
      ErrorLogger.logError(e, TAG, "Failed to create file for " + uri);
      // An earlier picture's file is not reused.
      tempFile = null;
    }
    // Resolves the picked URI to a file path and copies that file into tempFile, so later screens
    // use a copy in the app's cache.
    File file = new File(UriUtils.getFilePath(activity, uri));
    Uri result;
    if (tempFile != null && FileUtils.copyFile(file, tempFile)) {
      result = Uri.fromFile(tempFile);
    } else {
      Log.w(TAG, String.format(Locale.ENGLISH, "Failed to copy %1$s to %2$s", file.getPath(),
          tempFile != null ? tempFile.getPath() : "null"));
      result = Uri.EMPTY;
    }
    return result;
  }

  private String resString(int id) {
    return activity.getString(id);
  }
}
