/*
 * Lets the logged-in user edit their profile. onCreate loads the UserProfile and fills the image,
 * name, location and unit views. The region picker (request 2) and the unit dialog change that
 * profile in memory, and tapping the profile container opens an image chooser (request 1) whose
 * result becomes a pending Media. Choosing save from the menu writes the names, saves locally,
 * queues sync callbacks through runWhenBound and finishes. tempFileUri is kept in instance state
 * so a camera result can still be found after the activity is recreated.
 */
package com.lanvevel.android.fishfigure.activities.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.common.lib.utils.IntentUtils;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.SyncActionCallback;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.helpers.FileUtils;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaService;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.models.user.UserProfile;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithFreeText;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

public class AccountEditActivity extends BaseServiceActivity {

    private static final String TAG = AccountEditActivity.class.getSimpleName();
    /**
     * File that a camera capture writes into; set in onProfileContainerClicked and read when
     * request 1 returns.
     */
    private Uri tempFileUri;
    @Bind(R.id.ff_account_edit_profile_image) protected ImageView viewProfileImage;
    @Bind(R.id.ff_account_edit_first_name) protected EntryViewWithFreeText viewFirstName;
    @Bind(R.id.ff_account_edit_surname) protected EntryViewWithFreeText viewSurname;
    @Bind(R.id.ff_account_edit_location) protected EntryView viewLocation;
    @Bind(R.id.ff_account_edit_unit) protected EntryView viewUnit;
    /**
     * Changed in place by the region, unit and name edits; nothing is saved until the save menu
     * item is chosen.
     */
    UserProfile userProfile;
    /**
     * Non-null only after an image has been picked; on save it decides whether a media POST is
     * queued before the profile PUT.
     */
    private Media media;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ff_activity_account_edit);

        userProfile = User.getLoggedInUser(this).getUserProfile();

        // With no media the image view keeps whatever the layout gives it.
        if (userProfile.getMedia() != null) {
            RequestCreator request = Picasso.with(this)
                    .load(userProfile.getMedia().getAbsoluteUrl());
            // fit() waits until the view has been measured and loads at that size; centerCrop then
            // fills the view and crops the overflow.
            request.fit();
            request.centerCrop()
                    .into(viewProfileImage, null);
        }

        viewFirstName.setEntry(userProfile.getNameFirst());
        viewSurname.setEntry(userProfile.getNameLast());
        // A meta region is shown by its country's name rather than its own; onActivityResult
        // applies the same rule to a newly selected region.
        viewLocation.setEntry(userProfile.getRegion().isMeta() ? userProfile.getRegion().getCountry().getName() : userProfile.getRegion().getName());
        viewUnit.setEntry(userProfile.getUnit().getDisplayRes());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (tempFileUri != null) {
            // The key must match the one checked in onRestoreInstanceState; with no pending
            // capture nothing is stored.
            outState.putParcelable("temp_file_uri", tempFileUri);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // tempFileUri is set only if it was saved, so it stays null when no capture was pending.
        if (savedInstanceState.containsKey("temp_file_uri")) {
            tempFileUri = savedInstanceState.getParcelable("temp_file_uri");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the profile and any pending media as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1 /* Capture Image Result */:

                    Uri contentUri = null;
                    // A result counts as a camera capture when there is no data Uri, or when the
                    // action is the capture action or "inline-data". In that case the image was
                    // written to tempFileUri; otherwise the returned Uri is a gallery pick that
                    // has to be copied.
                    boolean isCamera = data == null || data.getData() == null || MediaStore.ACTION_IMAGE_CAPTURE.equals(data.getAction()) || "inline-data".equals(data.getAction());

                    // Get content uri from either camera or gallery
                    if (isCamera) {
                        contentUri = tempFileUri;
                    } else {
                        // Returns null if the cache file cannot be created or the copy fails.
                        contentUri = copyToTempFile(data.getData());

                    }

                    // A null Uri skips both the preview and the media, for example after a failed
                    // copy, or a camera result when tempFileUri was never set.
                    if (contentUri != null) {
                        RequestCreator request = Picasso.with(this)
                                .load(contentUri);
                        request.fit();
                        request.centerCrop()
                                .into(viewProfileImage, null);

                        // Replaces any earlier pending media, so only the last picked image is
                        // saved.
                        media = Media.create(this, contentUri, true);
                        media.setMain(false);
                    }

                    break;

                case 2 /* Region Selection */:
                    Region selected = LocationSelectionActivity.extractRegion(data);
                    userProfile.setRegion(selected);
                    // In-memory change only; it is persisted with the rest of the profile on save.
                    viewLocation.setEntry(selected.isMeta() ? selected.getCountry().getName() : selected.getName());
                    break;
                default:
                    // Unknown codes are only logged; no state changes.
                    Log.w(TAG, "Unknown request code: " + requestCode);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;

        switch (item.getItemId()) {
            case R.id.ff_menu_save:

                // Trimmed only to test for emptiness: "  " trims to "" and shows the missing-name
                // error instead of saving.
                String firstName = viewFirstName.getEntry().toString().trim();

                if (TextUtils.isEmpty(firstName)) {
                    viewFirstName.setEntryError(getString(R.string.ff_dialog_missing_first_name));
                } else {
                    // Names are stored untrimmed, so " Bob " is saved with its spaces.
                    userProfile.setName(viewFirstName.getEntry().toString(), viewSurname.getEntry().toString());

                    // With a new image, the media is linked to the profile and saved, and its POST
                    // callback is queued ahead of the profile PUT. Both go through runWhenBound,
                    // and finish is called straight away rather than waiting for the sync.
                    if (media != null) {
                        media.setUserProfile(userProfile).save();
                        runWhenBound(new SyncActionCallback(media, SyncAction.POST));
                        runWhenBound(new SyncActionCallback(userProfile, SyncAction.PUT));
                        finish();
                    } else {
                        userProfile.save();
                        runWhenBound(new SyncActionCallback(userProfile, SyncAction.PUT));
                        finish();
                    }

                }
                // The item counts as handled even when validation fails, so the menu event stops
                // here and the screen stays open.
                selected = true;
                break;

            default:
                selected = super.onOptionsItemSelected(item);
        }

        return selected;
    }

    @OnClick(R.id.ff_account_edit_profile_container)
    protected void onProfileContainerClicked() {

        // Prepare temp image file for capture result
        File tempFile = null;

        try {
            // A random UUID in the name gives each attempt its own file in the external cache
            // directory.
            tempFile = File.createTempFile("profile-" + UUID.randomUUID().toString(), ".jpg", getExternalCacheDir());
        } catch (IOException e) {
            ErrorLogger.logError(e, TAG, "Failed to create file for profile image");
        }

        // If the file could not be created, only the error is logged and no chooser opens.
        if (tempFile != null) {

            tempFileUri = Uri.fromFile(tempFile);

            // Register the temp file with the managed media service
            ManagedMediaService.addFile(this, tempFileUri);

            // The chooser receives tempFileUri so a camera app can write the photo there; the
            // result comes back as request 1.
            Intent captureChooser = IntentUtils.createCaptureChooser(getPackageManager(), tempFileUri, getString(R.string.ff_title_pick_image));
            startActivityForResult(captureChooser, 1);
        }

    }

    @OnClick(R.id.ff_account_edit_location)
    protected void onViewLocationClicked() {
        LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(this);
        // Preselects the current region in the picker; the choice returns as request 2.
        builder.selectedItem = userProfile.getRegion();
        startActivityForResult(builder.build(), 2);
    }

    @OnClick(R.id.ff_account_edit_unit)
    protected void onViewUnitClicked() {

        // The list comes from Unit.valuesForDisplay and the tapped index is used directly with
        // Unit.values(), so both must list the units in the same order.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ff_title_pick_unit)
                .setItems(Unit.valuesForDisplay(getResources()), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Unit selected = Unit.values()[which];
                        // Updates the in-memory profile and its label; the change is saved only
                        // with the menu save.
                        userProfile.setUnit(selected);
                        viewUnit.setEntry(selected.getDisplayRes());
                    }
                })
                .create()
                .show();

    }

    /**
     * Resolves the picked Uri to a file path, copies that file into a new cache file and registers
     * it with ManagedMediaService. Returns the copy's file Uri, or null when the temp file cannot
     * be created or the copy fails.
     */
    private Uri copyToTempFile(Uri uri) {
        Uri contentUri;

        // Create temp file for image
        File tempFile = null;

        try {
            tempFile = File.createTempFile("logbook-" + UUID.randomUUID().toString(), ".jpg", getExternalCacheDir());
        } catch (IOException e) {
            ErrorLogger.logError(e, TAG, "Failed to create file for " + uri);
        }

        // Copy system media to temp file
        File originalImageFile = new File(UriUtils.getFilePath(this, uri));

        // Short-circuit evaluation skips the copy entirely when no temp file exists.
        if (tempFile != null &&
                FileUtils.copyFile(originalImageFile, tempFile)) {
            contentUri = Uri.fromFile(tempFile);

            // Add to the service to be managed
            ManagedMediaService.addFile(this, contentUri);

        } else {
            contentUri = null;
            // Locale.ENGLISH keeps the log text independent of the device locale; the target shows
            // as "null" when the temp file was never created.
            Log.w(TAG, String.format(Locale.ENGLISH, "Failed to copy %1$s to %2$s", originalImageFile.getPath(), tempFile != null ? tempFile.getPath() : "null"));
        }

        return contentUri;
    }

}
