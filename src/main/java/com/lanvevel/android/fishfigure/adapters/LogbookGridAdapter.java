/*
 * Binds logbooks into square grid cells, each showing a picture and a length-and-weight line.
 * getView inflates a cell only when no recycled one is given, keeps its view holder under the
 * ff_tag_holder tag and reuses that holder for recycled cells. The current logbook is stored on
 * the cell under ff_tag_item on every bind. Pictures are loaded through Picasso and cropped to a
 * square one column wide, and the text is built from a format string with the user's unit.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.views.holders.LogbooksGridItemViewHolder;

import java.util.List;

/**
 * The visual representation of logbook happen here.
 */
public final class LogbookGridAdapter extends ArrayAdapter<Logbook> {

    private final LayoutInflater inflater;
    private final int columnWidth;
    private final View.OnClickListener clickListener;
    private final Unit unit;
    /**
     * Format string with two slots, filled in getView with the formatted length and weight.
     */
    private final String detailFormat;
    private final LinearLayout.LayoutParams layoutParams;

    public LogbookGridAdapter(Context context, List<Logbook> logbooks, int columnWidth,
                              View.OnClickListener clickListener, Unit unit) {
        super(context, 0, logbooks);
        inflater = LayoutInflater.from(context);
        this.columnWidth = columnWidth;
        this.clickListener = clickListener;
        this.unit = unit;
        detailFormat = context.getString(R.string.ff_logbooks_detail);

        // One square params object is shared by every cell's image, so all images are columnWidth
        // by columnWidth.
        layoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logbook logbook = getItem(position);
        LogbooksGridItemViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ff_item_logbooks_grid, parent, false);
            holder = new LogbooksGridItemViewHolder(convertView);
            holder.getImage().setLayoutParams(layoutParams);
            // The same listener serves every cell; a listener given the view can tell cells apart
            // through the ff_tag_item tag set below.
            convertView.setOnClickListener(clickListener);
            convertView.setTag(R.string.ff_tag_holder, holder);

        } else {
            holder = (LogbooksGridItemViewHolder) convertView.getTag(R.string.ff_tag_holder);
        }

        // This is set on every call, not only on inflate, because a recycled cell now shows a
        // different logbook.
        convertView.setTag(R.string.ff_tag_item, logbook);

        final Media picture = logbook.getPicture();
        if (picture != null) {
            // A recycled placeholder cell's padding is taken off again.
            holder.getImage().setPadding(0, 0, 0, 0);
            // Load a picture resized to the column width rather than the full size.
            Picasso.with(getContext())
                    .load(picture.getAbsoluteUrl())
                    .resize(columnWidth, columnWidth)
                    .noPlaceholder()
                    .centerCrop()
                    .into(holder.getImage(), null);
        } else {
            // Placeholder image gets horizontal padding.
            holder.getImage().setPadding(40, 0, 40, 0);
            // The no-image drawable is also resized and cropped to the column width, so
            // placeholder cells keep the same frame as picture cells.
            Picasso.with(getContext())
                    .load(R.drawable.ff_ic_no_image)
                    .resize(columnWidth, columnWidth)
                    .noPlaceholder()
                    .centerCrop()
                    .into(holder.getImage(), null);
        }

        // Length and weight go through the unit so they appear in the user's measurement system;
        // the two boolean flags are passed unchanged to both formatters.
        holder.getText().setText(String.format(detailFormat,
                unit.getFormattedLength(getContext(), logbook.getLength(), false, true),
                unit.getFormattedWeight(getContext(), logbook.getWeight(), false, true)));

        return convertView;
    }

}
