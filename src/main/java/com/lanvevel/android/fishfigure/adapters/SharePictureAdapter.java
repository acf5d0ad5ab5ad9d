/*
 * Feeds a grid with one cell per picture of a logbook, in the order of the logbook's picture list.
 * The count and the item at each position are read from that list on every call, and getItem
 * returns the picture's absolute URL. getView reuses a recycled cell or inflates a new one, then
 * has Picasso load the URL into its image view.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.user.Logbook;

/**
 * Adapter for gridview containing logbook's pictures
 */
public final class SharePictureAdapter extends BaseAdapter {

    /**
     * Logbook that is being shared
     */
    private Logbook logbook;

    /**
     * The context for this application
     */
    private Context context;

    public SharePictureAdapter(Logbook logbook, Context context) {
        this.logbook = logbook;
        this.context = context;
    }

    @Override
    public int getCount() {
        return logbook.getPictures().size();
    }

    @Override
    public Object getItem(int position) {
        return getPictureUri(position);
    }

    private Uri getPictureUri(int position) {
        // Shared by getItem and getView so that both resolve a position to the same URL.
        return logbook.getPictures().get(position).getAbsoluteUrl();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is inflated without a parent, so the root's layout attributes from the XML are
        // not applied and the grid supplies its own.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.ff_item_share_picture_gridview, null);

        ImageView picture = (ImageView) convertView.findViewById(R.id.ff_share_picture);

        // Download and attach image to view
        Picasso.with(context).load(getPictureUri(position)).into(picture, null);

        return convertView;
    }
}
