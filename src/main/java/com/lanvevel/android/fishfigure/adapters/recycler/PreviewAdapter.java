package com.lanvevel.android.fishfigure.adapters.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.media.MediaSelectionListener;
import com.lanvevel.android.fishfigure.models.user.Media;

import java.util.List;

/**
 * The strip of small pictures under a feed row's main pager; a tap on one goes to the listener.
 */
final class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.Holder> {

    private final List<Media> pictures;
    final MediaSelectionListener listener;

    PreviewAdapter(List<Media> pictures, MediaSelectionListener listener) {
        this.pictures = pictures;
        this.listener = listener;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ff_item_fishfeed_pictures_preview, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        final Media media = pictures.get(position);
        // Set on every bind so a recycled view reports the picture it shows now.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMediaSelected(media);
            }
        });

        Picasso.with(holder.image.getContext()).load(media.getAbsoluteUrl()).fit().centerCrop().into(holder.image, null);
    }

    @Override
    public final int getItemCount() {
        return pictures.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {

        // The inflated root is the image view itself.
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
