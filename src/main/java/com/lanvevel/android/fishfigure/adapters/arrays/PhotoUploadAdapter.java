/*
 * Lists the photo upload options in an ArrayAdapter, one row per option showing its icon and title
 * resources.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.ImmutableList;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.UploadPhotoOption;

import java.util.EnumSet;

/**
 * Adapter displaying choices on how to upload a photo
 */
public final class PhotoUploadAdapter extends ArrayAdapter<UploadPhotoOption> {

    private final LayoutInflater inflater;

    public PhotoUploadAdapter(Context context, EnumSet<UploadPhotoOption> items) {
        // An EnumSet iterates in declaration order, so rows follow the enum's order, and the
        // immutable copy makes ArrayAdapter's add or remove calls throw. Resource 0 goes unused
        // because getView inflates its own layout.
        super(context, 0, ImmutableList.copyOf(items));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadPhotoOption option = getItem(position);

        // Recycled rows are reused, and only the icon and title are reset on them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ff_item_upload_photo, parent, false);
        }

        ((ImageView) convertView.findViewById(R.id.ff_item_upload_photo_icon)).setImageResource(option.iconRes);

        ((TextView) convertView.findViewById(R.id.ff_item_upload_photo_title)).setText(option.titleRes);

        return convertView;
    }
}
