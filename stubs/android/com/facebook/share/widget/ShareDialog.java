// Stand-in for the Facebook SDK's share dialog (com.facebook.share.widget, not served): it keeps the
// last content shown instead of opening Facebook; nothing is posted.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {

    private static final String TAG = "ShareDialog";

    private static SharePhotoContent lastShown;

    private final Activity activity;

    public ShareDialog(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Whether the content type can be shown: photo content, once the SDK was set up.
     */
    public static boolean canShow(final Class<?> contentType) {
        return FacebookSdk.isInitialized() && SharePhotoContent.class.isAssignableFrom(contentType);
    }

    public void show(final SharePhotoContent content) {
        synchronized (ShareDialog.class) {
            lastShown = content;
        }
        Log.i(TAG, activity.getClass().getSimpleName() + " shared " + content.getPhotos().size() + " photo(s)");
    }

    /**
     * The content last shown by any ShareDialog, or null (stand-in only).
     */
    public static synchronized SharePhotoContent getLastShown() {
        return lastShown;
    }
}
