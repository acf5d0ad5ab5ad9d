/*
 * Renders the settings list, where getItemViewType maps each SettingsItem to one of the
 * SettingsViewType layouts. getView inflates a row when no recycled view is given. It stores an
 * IconTitleHolder for rows with an icon or title and null for the others, then refreshes title and
 * icon on every bind and tags the row with its item. Regular rows forward clicks to the callbacks
 * through one shared listener. The mobile-upload toggle and the text-size bar read and write
 * PreferenceStore directly.
 */
package com.lanvevel.android.fishfigure.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.settings.SettingsItemListener;
import com.lanvevel.android.fishfigure.adapters.items.SettingsItem;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.helpers.TextScale;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithCheckBox;
import com.lanvevel.android.fishfigure.views.holders.IconTitleHolder;

public final class SettingsAdapter extends ArrayAdapter<SettingsItem> {

    /**
     * Package-visible so that SettingsItemClickListener can forward selections to it.
     */
    final SettingsItemListener callbacks;
    private final LayoutInflater inflater;
    /**
     * Package-visible so that TextSizeChangeListener can save the chosen scale.
     */
    final PreferenceStore settingsStore;

    public SettingsAdapter(Context context, SettingsItem[] items, SettingsItemListener callbacks) {
        super(context, 0, items);
        this.callbacks = callbacks;
        inflater = LayoutInflater.from(context);
        settingsStore = new PreferenceStore(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItem item = getItem(position);
        // Turns the type id back into the enum so the switches below can branch on it.
        SettingsViewType viewType = SettingsViewType.values()[getItemViewType(position)];

        IconTitleHolder holder;

        if (convertView == null) {
            switch (viewType) {
                case REGULAR:
                    convertView = inflater.inflate(R.layout.ff_item_settings_regular, parent, false);

                    holder = new IconTitleHolder(
                            (ImageView) convertView.findViewById(R.id.ff_item_settings_icon),
                            (TextView) convertView.findViewById(R.id.ff_item_settings_title)
                    );

                    // One listener serves all regular rows; it finds the item from the ff_tag_item
                    // tag set at the end of this method.
                    convertView.setOnClickListener(itemClickListener);
                    break;

                case SHADOW:
                    convertView = inflater.inflate(R.layout.ff_item_settings_shadow, parent, false);
                    // Shadow and separator rows show no data, so no holder is kept.
                    holder = null;
                    break;

                case SEPARATOR:
                    convertView = inflater.inflate(R.layout.ff_item_settings_separator, parent, false);
                    holder = null;
                    break;

                case HEADING:
                    convertView = inflater.inflate(R.layout.ff_item_settings_heading, parent, false);

                    // Headings have a title only, so the icon slot is null.
                    holder = new IconTitleHolder(
                            null,
                            (TextView) convertView.findViewById(R.id.ff_item_settings_title)
                    );
                    break;

                case UPLOADING:
                    convertView = inflater.inflate(R.layout.ff_item_settings_uploading, parent, false);

                    final EntryViewWithCheckBox entryView = (EntryViewWithCheckBox) convertView;
                    // The stored value is read only when the row is inflated; after that, the
                    // click handler below keeps view and store in step.
                    entryView.setEntry(settingsStore.isUploadOverMobile());

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler flips the shown state first, then saves the new state
                            // read back from the view.
                            entryView.setEntry(!entryView.getEntry());
                            settingsStore.setUploadOverMobile(entryView.getEntry());
                        }
                    });
                    holder = null;
                    break;
                case TEXT_SIZE:
                    convertView = inflater.inflate(R.layout.ff_item_settings_text_size, parent, false);

                    final EntryView entry = (EntryView) convertView.findViewById(R.id.ff_item_settings_text_size_entry);
                    final SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.ff_item_settings_text_size_seekbar);

                    entry.setEntry(settingsStore.getTextScale().labelRes);

                    // The maximum is the last TextScale index, so each progress step from 0 upward
                    // maps to one scale by ordinal.
                    seekBar.setMax(TextScale.values().length - 1);
                    seekBar.setProgress(settingsStore.getTextScale().ordinal());
                    // The listener is attached after the initial progress is set, so setting the
                    // progress does not fire it and rewrite the stored scale.
                    seekBar.setOnSeekBarChangeListener(new TextSizeChangeListener(this, entry));
                    holder = null;
                    break;

                default:
                    throw new IllegalStateException("Unknown view type for " + item.name());
            }

            // Null is stored for rows without a holder; the second switch reads the holder only
            // for REGULAR and HEADING rows.
            convertView.setTag(R.string.ff_tag_holder, holder);

        } else {
            // The list only recycles a view into a row of the same type, so the holder read here
            // fits this row's type.
            holder = (IconTitleHolder) convertView.getTag(R.string.ff_tag_holder);
        }

        // Update values of items that are not static.
        switch (viewType) {
            case REGULAR:
                // An icon resource of 0 means no icon, and the view is then hidden with GONE. The
                // visibility is set on both paths, so a recycled row that had an icon is reset
                // too.
                final boolean hasIcon = item.iconRes != 0;
                if (hasIcon) {
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageResource(item.iconRes);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
                holder.title.setText(item.titleRes);
                break;

            case HEADING:
                holder.title.setText(item.titleRes);
                break;

            default:
                // Handle only views that hold dynamic data.
                break;
        }

        // The row is tagged on every bind so the shared click listener sees this position's item,
        // not the one the recycled view showed before.
        convertView.setTag(R.string.ff_tag_item, item);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        return SettingsItem.values()[position].isClickable();
    }

    @Override
    public int getViewTypeCount() {
        // This equals the number of SettingsViewType constants, so each ordinal returned by
        // getItemViewType is a valid type id.
        return SettingsViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        final SettingsItem item = getItem(position);

        // Other than clickable items determine the type of the view with a dedicated boolean.
        if (item.isClickable()) {
            // Checks run in order: a clickable item is REGULAR even if another flag is also set,
            // then shadow, separator and heading. Any other item uses the view type whose name
            // equals its own, such as UPLOADING or TEXT_SIZE.
            return SettingsViewType.REGULAR.ordinal();
        } else if (item.isShadow()) {
            return SettingsViewType.SHADOW.ordinal();
        } else if (item.isSeparator()) {
            return SettingsViewType.SEPARATOR.ordinal();
        } else if (item.isHeading()) {
            return SettingsViewType.HEADING.ordinal();
        } else if (SettingsViewType.valueOf(item.name()) != null) {
            return SettingsViewType.valueOf(item.name()).ordinal();
        } else {
            throw new IllegalStateException("Unknown view type for " + item.name());
        }
    }

    /**
     * Initialized with this adapter during object construction, before any getView call can use
     * it.
     */
    private final SettingsItemClickListener itemClickListener = new SettingsItemClickListener(this);
}
