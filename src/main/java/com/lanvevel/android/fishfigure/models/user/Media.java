/*
 * Stores a picture or file reference as a syncable ActiveAndroid row tied to a logbook or a user
 * profile, and sends it to the server. The static create methods fill path, filename and extension
 * from a content Uri and keep the Uri itself. sync then picks a server call by SyncAction: POST
 * uploads the Uri's bytes against the owner's remote id, while PUT and DELETE address this
 * medium's own remote id. Each call gets an inner callback that reports the outcome to the
 * SyncListener and, on retry, sends the same request again with itself as callback. Logbook is
 * checked before user profile, so a row with both set posts to the logbook.
 */
package com.lanvevel.android.fishfigure.models.user;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.common.lib.annotations.ApiCallback;
import com.lanvevel.android.common.lib.http.ByteArrayBody;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.annotations.NonCopyableField;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.callbacks.DeleteCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ModelUpdateCallback;
import com.lanvevel.android.fishfigure.server.errors.ErrorResult;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.MediumResponse;
import com.lanvevel.android.fishfigure.services.FishFigureService;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Table(name = "Media", id = "_id")
@ApiCallback(4)
public final class Media extends BaseSyncableModel {

    /**
     * Owner link; POST sync needs this or userProfile to be non-null and uses the logbook when
     * both are set.
     */
    @Column(name = Media.Columns.LOGBOOK,
            onDelete = Column.ForeignKeyAction.CASCADE,
            onUpdate = Column.ForeignKeyAction.CASCADE)
    private Logbook logbook;

    @Column(name = Media.Columns.USER_PROFILE,
            onDelete = Column.ForeignKeyAction.CASCADE,
            onUpdate = Column.ForeignKeyAction.CASCADE)
    private UserProfile userProfile;

    @Column(name = Media.Columns.ABSOLUTE_URL, notNull = true)
    private Uri absoluteUrl;

    @NonCopyableField
    @Column(name = Media.Columns.SHARE_URL)
    private String shareUrl;

    @Column(name = Media.Columns.PATH, notNull = true)
    private String path;

    @Column(name = Media.Columns.FILENAME, notNull = true)
    private String filename;

    @Column(name = Media.Columns.EXTENSION, notNull = true)
    private String extension;

    @Column(name = Media.Columns.SLUG)
    private String slug;

    /**
     * Read by POST to a logbook: the flag sent is true when this is main or the logbook has no
     * picture yet, so a logbook's first upload is sent as true even with main false.
     */
    @Column(name = Media.Columns.MAIN, notNull = true,
            onDelete = Column.ForeignKeyAction.CASCADE,
            onUpdate = Column.ForeignKeyAction.CASCADE)
    private boolean main;

    private boolean isProfilePicture = false;

    public Media() {
        // ActiveAndroid
    }

    public Media(long id) {
        super(id);
    }

    @Override
    public final void setApiClientTimeout(FishFigureService service) {
        // Overrides the service read timeout with 300 for requests made for this model, in
        // whatever unit setReadTimeout takes.
        service.setReadTimeout(300);
    }

    /**
     * Builds an unsaved Media with path fixed to "/uploads" and name and extension resolved by
     * UriUtils from the Uri. No owner is set, so the caller must set a logbook or user profile
     * before a POST sync or sync throws.
     */
    public static Media create(Context context, Uri media) {
        return new Media()
                .setPath("/uploads")
                .setFilename(UriUtils.getFileName(context, media))
                .setExtension(UriUtils.getFileExtension(context, media))
                .setAbsoluteUrl(media);
    }

    /**
     * Same as the two-argument create, plus the in-memory profile-picture flag.
     */
    public static Media create(Context context, Uri media, boolean isProfilePicture) {
        return new Media()
                .setPath("/uploads")
                .setFilename(UriUtils.getFileName(context, media))
                .setExtension(UriUtils.getFileExtension(context, media))
                .setAbsoluteUrl(media)
                .setIsProfilePicture(isProfilePicture);
    }

    public final Uri getAbsoluteUrl() {
        return absoluteUrl;
    }

    public final Media setAbsoluteUrl(Uri absoluteUrl) {
        this.absoluteUrl = absoluteUrl;
        return this;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final Media setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public final String getPath() {
        return path;
    }

    public final Media setPath(String path) {
        this.path = path;
        return this;
    }

    public final String getFilename() {
        return filename;
    }

    public final Media setFilename(String filename) {
        this.filename = filename;
        return this;
    }

    public final String getExtension() {
        return extension;
    }

    public final Media setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public final String getSlug() {
        return slug;
    }

    public final Media setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public final Logbook getLogbook() {
        return logbook;
    }

    public final Media setLogbook(Logbook logbook) {
        this.logbook = logbook;
        return this;
    }

    public final boolean isProfilePicture() {
        return isProfilePicture;
    }

    public final Media setIsProfilePicture(boolean isProfilePicture) {
        this.isProfilePicture = isProfilePicture;
        return this;
    }

    public final boolean isMain() {
        return main;
    }

    public final Media setMain(boolean main) {
        this.main = main;
        return this;
    }

    public final UserProfile getUserProfile() {
        return userProfile;
    }

    public final Media setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        return this;
    }

    @Override
    public final void sync(FishFigureApi api, SyncAction action, ServerRequestHandle handle, SyncListener listener) {
        // A null action means nothing to send: no API call is made and the listener is never
        // called.
        if (action != null) {
            switch (action) {
                case POST:
                    if (getLogbook() != null) {
                        // The upload body streams the bytes behind absoluteUrl. Example: logbook
                        // picture null and main false gives true; picture set and main false gives
                        // false.
                        api.postMediaForLogbook(getLogbook().getRemoteId(), (getLogbook().getPicture() == null || isMain()), this,
                                new ByteArrayBody("application/octet-stream", getAbsoluteUrl()),
                                new SyncPostCallback(handle, api, listener));
                    } else if (getUserProfile() != null) {
                        // Profile uploads always pass false for the flag that logbook uploads
                        // compute.
                        api.postMediaForProfile(getUserProfile().getRemoteId(), false, this,
                                new ByteArrayBody("application/octet-stream", getAbsoluteUrl()),
                                new SyncPostCallback(handle, api, listener));
                    } else {
                        // Thrown synchronously from sync, so the listener gets neither success nor
                        // failure.
                        throw new RuntimeException("logbook or userProfileId null for " + action);
                    }
                    break;
                case PUT:
                    // PUT and DELETE use this medium's own remote id, so they rely on a POST
                    // having already assigned one.
                    api.putMedia(getRemoteId(), this, new SyncPutCallback(handle, api, listener));
                    break;
                case DELETE:
                    api.deleteMedia(getRemoteId(), new SyncDeleteCallback(handle, api, listener));
                    break;
                default:
                    // Any SyncAction other than POST, PUT or DELETE is rejected here.
                    throw new RuntimeException("Not handled " + action);

            }
        }
    }

    public static final class Columns extends BaseSyncableModel.Columns {

        private Columns() {
            // Static
        }

        public static final String LOGBOOK = "Logbook";
        public static final String USER_PROFILE = "UserProfile";
        public static final String ABSOLUTE_URL = "AbsoluteUrl";
        public static final String SHARE_URL = "ShareUrl";
        public static final String PATH = "Path";
        public static final String FILENAME = "Filename";
        public static final String EXTENSION = "Extension";
        public static final String SLUG = "Slug";
        public static final String MAIN = "Main";

    }

    /**
     * Passes the outer Media to ModelUpdateCallback; onSuccess here takes no response and only
     * signals the listener.
     */
    final class SyncPostCallback extends ModelUpdateCallback<MediumResponse, Media, BaseServiceActivity> {

        private final SyncListener listener;

        public SyncPostCallback(ServerRequestHandle handle, FishFigureApi api, SyncListener listener) {
            super(handle, api, Media.this);

            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            listener.success();
        }

        @Override
        public final void onFailure(final RetrofitError error, final ServerErrorResponse errorResponse) {
            // Merges the Retrofit error and the parsed server error into one ErrorResult for the
            // listener.
            listener.failure(ErrorResult.fromError(error, errorResponse));
        }

        @Override
        public final void retry(FishFigureApi api) {
            // Repeats sync's POST branch, reading logbook, profile and main again at retry time,
            // so changes made since the first attempt decide which call is sent. Passing this
            // keeps the same listener attached.
            if (getLogbook() != null) {
                api.postMediaForLogbook(getLogbook().getRemoteId(), (getLogbook().getPicture() == null || isMain()), Media.this,
                        new ByteArrayBody("application/octet-stream", getAbsoluteUrl()), this);
            } else if (getUserProfile() != null) {
                api.postMediaForProfile(getUserProfile().getRemoteId(), false, Media.this,
                        new ByteArrayBody("application/octet-stream", getAbsoluteUrl()), this);
            } else {
                // Both owners null at retry time throws here instead of reporting to the listener.
                throw new RuntimeException("logbook or user profile null");
            }
        }

    }

    /**
     * PUT callback: the returned MediumResponse and Response are ignored; only success or failure
     * reaches the listener.
     */
    final class SyncPutCallback extends BaseCallback<MediumResponse, BaseServiceActivity> {

        private final SyncListener listener;

        public SyncPutCallback(ServerRequestHandle handle, FishFigureApi api, SyncListener listener) {
            super(handle, api);

            this.listener = listener;
        }

        @Override
        public final void onSuccess(MediumResponse mediumResponse, Response response) {
            listener.success();
        }

        @Override
        public final void onFailure(final RetrofitError error, final ServerErrorResponse errorResponse) {
            listener.failure(ErrorResult.fromError(error, errorResponse));
        }

        @Override
        public final void retry(FishFigureApi api) {
            // Resends the PUT with this instance so retries keep reporting to the same listener.
            api.putMedia(Media.this.getRemoteId(), Media.this, this);
        }

    }

    /**
     * DELETE callback; the outer Media is handed to DeleteCallback, and this class only relays the
     * outcome.
     */
    final class SyncDeleteCallback extends DeleteCallback<Media, BaseServiceActivity> {

        private final SyncListener listener;

        public SyncDeleteCallback(ServerRequestHandle handle, FishFigureApi api, SyncListener listener) {
            super(handle, api, Media.this);

            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            listener.success();
        }

        @Override
        public final void onFailure(final RetrofitError error, final ServerErrorResponse errorResponse) {
            listener.failure(ErrorResult.fromError(error, errorResponse));
        }

        @Override
        public final void retry(FishFigureApi api) {
            // Resends the delete for the same remote id, reusing this callback.
            api.deleteMedia(Media.this.getRemoteId(), this);
        }

    }

}
