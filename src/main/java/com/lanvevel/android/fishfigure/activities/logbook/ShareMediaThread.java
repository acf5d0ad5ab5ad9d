/*
 * Downloads one logbook picture on a background thread and hands the saved file to the share
 * helper. run first checks write access to external storage. Without it, run requests the
 * permission with the storage request code and stops, so the share must be started again. With it,
 * run saves the picture in the photo directory under a timestamped name with the picture's
 * extension, then posts the result to the helper through a Handler.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lanvevel.android.fishfigure.activities.photo.LogbookShareHelper;
import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;
import com.lanvevel.android.fishfigure.helpers.FileUtils;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.models.user.Logbook;

import java.io.File;
import java.util.Date;

public class ShareMediaThread extends Thread {

    final ShareTarget shareType;

    private final String shareUrl;

    final Logbook logbook;
    final LogbookShareHelper shareCallback;
    private final int pictureIndex;

    public ShareMediaThread(ShareTarget shareType, Logbook logbook, int pictureIndex, LogbookShareHelper shareCallback) {
        super(ShareMediaThread.class.getSimpleName());
        // The share url is read here, so pictureIndex must be a valid index of the pictures list
        // when the thread is built.
        shareUrl = logbook.getPictures().get(pictureIndex).getShareUrl();
        this.shareType = shareType;
        this.logbook = logbook;
        this.pictureIndex = pictureIndex;
        this.shareCallback = shareCallback;
    }

    @Override
    public void run() {
        int permissionCheck = ContextCompat.checkSelfPermission(shareCallback.logbookActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
        if(!isGranted) {
            ActivityCompat.requestPermissions (
                    shareCallback.logbookActivity,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    LogbookActivity.REQUEST_CODE_STORAGE
            );
            return;
        }
        final String extension = logbook.getPictures().get(pictureIndex).getExtension();
        final File file = new File(Formats.photoDirectory, "logbook-share-" + Formats.fileTimestampFormat.format(new Date()) + "." + extension);
        final boolean downloaded = FileUtils.downloadFile(shareUrl, file);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloaded) {
                    shareCallback.shareVia(shareType, logbook, Uri.fromFile(file));
                } else {
                    shareCallback.onShareFailed();
                }
            }
        });
    }

    /**
     * Created when the thread object is built, so it uses the constructing thread's looper, not
     * this background thread. The success or failure callbacks from run therefore run on that
     * thread.
     */
    private final Handler handler = new Handler();

}
