// Stand-in for the Facebook SDK's shared photo (com.facebook.share.model, not served): a picture with
// its caption.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    private final Bitmap bitmap;
    private final String caption;

    SharePhoto(final Builder builder) {
        bitmap = builder.bitmap;
        caption = builder.caption;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getCaption() {
        return caption;
    }

    public static final class Builder {

        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(final Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(final String caption) {
            this.caption = caption;
            return this;
        }

        /**
         * Takes over the picture and caption of the photo; null leaves the builder as it is.
         */
        public Builder readFrom(final SharePhoto photo) {
            if (photo != null) {
                bitmap = photo.bitmap;
                caption = photo.caption;
            }
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
