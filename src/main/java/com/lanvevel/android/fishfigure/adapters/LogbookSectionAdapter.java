/*
 * Shows logbooks as a list of cards, where each row is a pre-built group of logbooks with a header
 * and a nested grid driven by LogbookGridAdapter. The grouping chosen at construction decides the
 * header text, in a long form above each card and a short form used as the fast-scroll index
 * label. Every row is also its own section. The short labels are rebuilt at construction and after
 * each data change. A recycled card keeps its nested grid adapter, whose contents are cleared and
 * refilled on each bind.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.common.collect.Iterables;
import com.lanvevel.android.common.lib.ui.adapter.SectionedAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.holders.GridHeaderHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A {@link android.widget.ListView} adapter that takes cards holding a {@link GridView} each layed out by a
 * {@link LogbookGrouping}. Logbooks cannot be added to this adapter individually, but instead as a group
 * that represents a row.
 */
public final class LogbookSectionAdapter extends ArrayAdapter<List<Logbook>> implements SectionIndexer,
        SectionedAdapter {

    /**
     * Compact day/month/year pattern for the short index label, with a fixed locale so the label
     * does not follow the device locale.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yy", Locale.US);

    private final LayoutInflater inflater;
    private final Unit unit;
    private final LogbookGrouping grouping;
    private final View.OnClickListener itemClickListener;

    /**
     * Holds the short label for each row at the same index as the row, and getSections reads it.
     */
    private final List<String> sectionHeaders = new ArrayList<>();

    public LogbookSectionAdapter(Context context, List<List<Logbook>> logbooks, LogbookGrouping grouping,
                                 View.OnClickListener itemClickListener) {
        super(context, 0, logbooks);
        this.grouping = grouping;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);

        // For displaying weight and length from logbook model.
        unit = User.getLoggedInUser(context).getUserProfile().getUnit();

        // Labels must exist before the first getSections call, so they are built from the initial
        // rows here.
        updateSectionHeaders();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // This runs after every change to the rows, including add or clear calls on this adapter,
        // which go through notifyDataSetChanged by default, so the labels stay aligned with the
        // rows.
        updateSectionHeaders();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<Logbook> items = getItem(position);

        LogbookGridAdapter gridAdapter;
        GridHeaderHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ff_item_logbooks_generic, parent, false);

            holder = new GridHeaderHolder(
                    (TextView) convertView.findViewById(R.id.ff_item_logbooks_header),
                    (GridView) convertView.findViewById(R.id.ff_item_logbooks_grid)
            );

            // Resize grid views for number of columns.
            int gridItemWidth = parent.getWidth()/columnCount(parent);
            // The column count comes from the parent's current width. For example, a 1080-pixel
            // parent with a 300-pixel minimum item width gives 3 columns, each 1080 / 3 = 360
            // pixels wide. Sizes are fixed when the card is inflated, and recycled cards keep
            // them.
            holder.grid.setNumColumns(columnCount(parent));
            holder.grid.setColumnWidth(gridItemWidth);

            // The grid adapter starts empty; rows are injected below on every bind.
            gridAdapter = new LogbookGridAdapter(getContext(), new ArrayList<Logbook>(), gridItemWidth,
                    itemClickListener, unit);
            holder.grid.setAdapter(gridAdapter);
            convertView.setTag(holder);

        } else {
            holder = (GridHeaderHolder) convertView.getTag();
            // A recycled card reuses the grid adapter created when it was inflated.
            gridAdapter = (LogbookGridAdapter) holder.grid.getAdapter();
        }

        // Every row must hold at least one logbook, because the header is built from the first
        // one.
        holder.header.setText(formatHeader(items.get(0), false));

        // Inject new items.
        gridAdapter.clear();
        // Clearing first drops the logbooks of the row this card showed before it was recycled.
        gridAdapter.addAll(items);
        return convertView;
    }

    @Override
    public boolean isContentEmpty() {
        return isEmpty();
    }

    @Override
    public Object[] getSections() {
        return Iterables.toArray(sectionHeaders, String.class);
    }

    /**
     * Each row is its own section, so section and position indexes are the same in both
     * directions.
     */
    @Override
    public int getPositionForSection(int section) {
        return section;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    /**
     * With shortForm set this returns the compact index label. Otherwise it returns the full
     * header shown above the row.
     */
    private String formatHeader(Logbook item, boolean shortForm) {
        String format;

        switch (grouping) {
            case DATE:
                if (shortForm) {
                    format = dateFormat.format(item.getDateCaught());
                } else {
                    // mediumDateFormat is used to enable usage of i18n date format.
                    format = DateFormat.getMediumDateFormat(getContext()).format(item.getDateCaught());
                }
                break;
            case SPECIES:
                if (shortForm) {
                    String specie = item.getSpecie().getName();
                    // Taking up to one character keeps an empty name from throwing; an empty name
                    // gives an empty label.
                    format = specie.substring(0, Math.min(1, specie.length()));
                } else {
                    format = getContext().getString(R.string.ff_logbooks_compound_header,
                            item.getSpecie().getName(),
                            DateFormat.getMediumDateFormat(getContext()).format(item.getDateCaught()));
                }
                break;
            case LOCATION:
                String region = item.getRegion().getName();
                // A region equal to the all-regions string is shown with the no-region text
                // instead.
                if (region.equals(getContext().getString(R.string.ff_logbooks_all_regions))) {
                    region = getContext().getString(R.string.ff_logbooks_no_region_set);
                }
                String country = item.getRegion().getCountry().getName();
                if (shortForm) {
                    // The short form is the first letter of country and region; for example,
                    // country Sweden and region Lapland give S - L.
                    format = country.substring(0, Math.min(1, country.length())) + " - "
                            + region.substring(0, Math.min(1, region.length()));
                } else {
                    // The long form puts "country - region" into the compound header together with
                    // the medium-format catch date.
                    format = getContext().getString(R.string.ff_logbooks_compound_header,
                            country + " - " + region,
                            DateFormat.getMediumDateFormat(getContext()).format(item.getDateCaught()));
                }
                break;
            default:
                throw new IllegalStateException("Unknown case: " + grouping.name());
        }

        return format;
    }

    private int columnCount(View consumingView) {
        // The result is at least the configured minimum number of columns, and more when the view
        // fits further minimum-width items. A view not yet laid out has width 0 and gets the
        // minimum.
        return Math.max(
                getContext().getResources().getInteger(R.integer.ff_logbooks_grid_min_columns),
                consumingView.getWidth()
                        / getContext().getResources().getDimensionPixelSize(R.dimen.ff_logbooks_grid_item_min_width)
        );
    }

    private void updateSectionHeaders() {
        sectionHeaders.clear();
        for (int i = 0; i < getCount(); i++) {
            // This uses the first logbook of each row, like the card header, so empty rows cannot
            // be handled here either.
            sectionHeaders.add(formatHeader(getItem(i).get(0), true));
        }
    }

}
