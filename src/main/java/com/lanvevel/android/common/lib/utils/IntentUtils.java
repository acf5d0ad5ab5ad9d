/*
 * Builds chooser intents that get an image from the camera, from the gallery, or from either in
 * one dialog. Two static template intents are shared by all calls, and the camera paths copy the
 * capture template before setting a component or extra, so the shared capture template stays
 * unchanged. The camera intents carry the target file Uri as EXTRA_OUTPUT, which tells the camera
 * app where to write the photo.
 */
package com.lanvevel.android.common.lib.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public final class IntentUtils {
    private static final Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    private static final Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                                                             MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .setType("image/*");

    public static Intent createCameraChooser(Uri targetFileUri, String message) {
        final Intent cameraIntent = new Intent(imageCaptureIntent);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetFileUri);
        return Intent.createChooser(cameraIntent, message);
    }

    public static Intent createGalleryChooser(String message) {
        return Intent.createChooser(pickImageIntent, message);
    }

    public static Intent createCaptureChooser(PackageManager packageManager, Uri targetFileUri,
                                              String message) {
        List<Intent> intents = new ArrayList<>();
        // Each activity that handles image capture gets its own explicit copy of the intent, so
        // each one shows as a separate entry in the chooser.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(imageCaptureIntent,
                                                                            0)) {
            Intent cameraIntent = new Intent(imageCaptureIntent);
            cameraIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
                                                        resolveInfo.activityInfo.name));
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, targetFileUri);
            intents.add(cameraIntent);
        }

        // The gallery pick is the chooser's main target, and the camera intents are added as
        // EXTRA_INITIAL_INTENTS, which are listed ahead of it. With no camera app the array is
        // empty and only gallery apps appear.
        final Intent chooser = Intent.createChooser(pickImageIntent, message);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                         intents.toArray(new Parcelable[intents.size()]));

        return chooser;
    }
}
