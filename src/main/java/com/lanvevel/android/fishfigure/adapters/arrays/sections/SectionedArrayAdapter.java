/*
 * Lays out a list of items in sections keyed on the first character of each item name, and serves
 * both the list rows and the fast-scroll section index. rebuildSections fills sectionStarts in the
 * constructor and after every notifyDataSetChanged. getItemViewType, getSections,
 * getPositionForSection and getSectionForPosition all read that list. Subclasses supply an enum
 * whose constants implement ItemBinder. A row's view-type ordinal picks the constant that getView
 * uses to inflate, create the holder and bind. A selected item, compared by item id, gets its
 * row's checkbox checked.
 */
package com.lanvevel.android.fishfigure.adapters.arrays.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;

import com.google.common.base.Objects;
import com.lanvevel.android.common.lib.ui.adapter.SectionedAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionedArrayAdapter<M extends ListItem & Comparable<? super M>, VH, VT extends Enum & ItemBinder<VH,M>> extends
        ArrayAdapter<M> implements SectionIndexer, SectionedAdapter {
    public List<M> items;
    protected final boolean showCheckBoxes;
    public final boolean hasHeader;

    /**
     * Holds the ascending adapter positions where each section begins; index i here is section i.
     */
    private final List<Integer> sectionStarts = new ArrayList<>();
    /**
     * These are the enum constants in ordinal order, so an ordinal returned by getItemViewType
     * indexes straight into this array, and its length is the view-type count.
     */
    private final VT[] viewTypes;

    /**
     * The row whose item id equals this item's id is drawn with its checkbox checked.
     */
    private M selectedItem;

    protected abstract VT getHeaderViewType();
    protected abstract VT getSectionViewType();
    protected abstract VT getRegularViewType();
    protected abstract CheckBox getCheckBox(VH holder);

    public SectionedArrayAdapter(Context context, List<M> items, Class<VT> viewTypeClass, boolean showCheckBoxes, boolean hasHeader) {
        super(context, 0, items);

        this.viewTypes = viewTypeClass.getEnumConstants();

        this.items = items;
        this.showCheckBoxes = showCheckBoxes;
        this.hasHeader = hasHeader;

        // This runs last because it reads hasHeader and getItem, which need the fields and the
        // superclass list set first.
        rebuildSections();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final int getItemViewType(int position) {
        // Section starts get the header type, which shows the section letter; other rows the
        // regular type.
        int viewType = getRegularViewType().ordinal();

        for (int i = 0; i < sectionStarts.size(); i++) {
            // With a header, position 0 always takes the section view type, because
            // rebuildSections then puts 0 into sectionStarts and the loop body runs at least once.
            if (hasHeader && position == 0) {
                viewType = getSectionViewType().ordinal();
                break;
            } else {
                if (sectionStarts.get(i) == position) {
                    viewType = getHeaderViewType().ordinal();
                    break;
                }
            }
        }

        return viewType;
    }

    @Override
    public final int getViewTypeCount() {
        return viewTypes.length;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Sections are recomputed whenever a change is announced, including from setSelectedItem,
        // so sectionStarts tracks the current item list.
        rebuildSections();
    }

    @Override
    public final long getItemId(int position) {
        // hasStableIds promises these ids stay fixed, which holds only while an item's hashCode
        // does; positions past the end get 0.
        long id = 0;
        if (items.size() > position) {
            id = getItem(position).hashCode();
        }
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        M item = getItem(position);
        ItemBinder<VH,M> viewType = viewTypes[getItemViewType(position)];

        // A view is inflated and its checkbox visibility set only on first creation; recycled
        // views keep both, since showCheckBoxes is final.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(viewType.getLayoutId(), parent, false);

            viewHolder = viewType.createViewHolder(convertView);
            bindCheckBoxVisibility(viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VH) convertView.getTag();
        }

        // This is set on every bind because a recycled view keeps the checked state of whatever
        // row it showed before; Objects.equal also treats two null ids as a match.
        getCheckBox(viewHolder).setChecked(selectedItem != null && Objects.equal(item.getItemId(), selectedItem.getItemId()));

        viewType.bindView(viewHolder, item);

        return convertView;
    }

    @Override
    public final Object[] getSections() {
        String[] sections = new String[sectionStarts.size()];

        for (int i = 0; i < sections.length; i++) {
            String name;

            // The header section is labelled with a string resource; every other section takes the
            // first character of the item at its start.
            if (hasHeader && i == 0) {
                name = getContext().getString(R.string.ff_filter);
            } else {
                name = getItem(sectionStarts.get(i)).getItemName().substring(0, 1);
            }

            sections[i] = name;
        }

        return sections;
    }

    @Override
    public final int getPositionForSection(int section) {
        // A section index outside sectionStarts makes List.get throw.
        return sectionStarts.get(section);
    }

    @Override
    public final int getSectionForPosition(int position) {
        // The section returned is the last one whose start is at or before position. For example,
        // with starts [0,3,7], position 5 gives 1 and position 9 gives 2; an empty list returns
        // -1.
        int section = sectionStarts.size() - 1;

        for (int i = 0; i < sectionStarts.size(); i++) {
            int start = sectionStarts.get(i);

            if (position >= start) {
                section = i;
            } else if (position < start) {
                break;
            }
        }

        return section;
    }

    @Override
    public final boolean isContentEmpty() {
        return isEmpty();
    }

    /**
     * The check is by reference, so passing the same object again triggers no redraw.
     */
    public final void setSelectedItem(M selectedItem) {
        if (selectedItem != this.selectedItem) {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }
    }

    public void bindCheckBoxVisibility(VH viewHolder) {
        getCheckBox(viewHolder).setVisibility(showCheckBoxes ? View.VISIBLE : View.GONE);
    }

    /**
     * With a header, position 0 is reserved as its own section, and the scan starts at 1. For
     * example, [header, Bass, Bream, Carp] gives starts [0,1,3]. Only adjacent items group, and
     * characters are compared exactly, so unordered input repeats a letter's section.
     */
    private void rebuildSections() {
        sectionStarts.clear();

        if (hasHeader) {
            sectionStarts.add(0);
        }

        String previousChar = "";

        // A new section starts wherever the first letter of the item name changes.
        for (int i = sectionStarts.size(); i < getCount(); i++) {
            String firstChar = getItem(i).getItemName().substring(0, 1);

            if (!firstChar.equals(previousChar)) {
                sectionStarts.add(i);
            }

            previousChar = firstChar;
        }
    }

}
