// Stand-in for the Facebook SDK's photo share content (com.facebook.share.model, not served): the
// photos a ShareDialog shows.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent {

    private final List<SharePhoto> photos;

    SharePhotoContent(final Builder builder) {
        photos = Collections.unmodifiableList(new ArrayList<>(builder.photos));
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static final class Builder {

        private final List<SharePhoto> photos = new ArrayList<>();

        /**
         * Adds a copy of the photo; null is ignored.
         */
        public Builder addPhoto(final SharePhoto photo) {
            if (photo != null) {
                photos.add(new SharePhoto.Builder().readFrom(photo).build());
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
