/*
 * Shows ListItems as rows with a check mark on the selected item. Each row stores its holder and
 * its current item as view tags. One shared SingleSelectionClickListener reads the item tag and
 * calls setSelectedItem, which redraws the list, and then passes the choice on to the
 * SelectionListener.
 */
package com.lanvevel.android.fishfigure.adapters.arrays;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.SelectionListener;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;
import com.lanvevel.android.fishfigure.views.holders.SingleSelectionItemViewHolder;

import java.util.List;

public final class SingleSelectionAdapter<T extends ListItem> extends ArrayAdapter<T> {

    protected final LayoutInflater inflater;

    /**
     * Null means no row is checked.
     */
    protected T selectedItem;

    protected final SelectionListener<T> selectionListener;

    /**
     * Create a new instance of a SingleSelectionAdapter
     *
     * @param context           context the adapter is operating in
     * @param items             the items to show
     * @param selectionListener listener to be called when an item is selected
     */
    public SingleSelectionAdapter(Context context, List<T> items, SelectionListener<T> selectionListener) {
        super(context, 0, items);

        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        SingleSelectionItemViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ff_item_single_selection, parent, false);
            holder = new SingleSelectionItemViewHolder(convertView);

            // Set only when the row is created; recycled rows keep the same shared listener.
            convertView.setOnClickListener(clickListener);
            convertView.setTag(R.string.ff_tag_holder, holder);
        } else {
            holder = (SingleSelectionItemViewHolder) convertView.getTag(R.string.ff_tag_holder);
        }

        holder.title.setText(item.getItemName());
        // Matched by item id rather than identity, so another instance with the selected id also
        // shows as checked.
        holder.selected.setChecked(selectedItem != null && item.getItemId() == selectedItem.getItemId());

        // Refreshed on every call so the click listener reads the item this row shows now.
        convertView.setTag(R.string.ff_tag_item, item);

        return convertView;
    }

    protected final View.OnClickListener clickListener = new SingleSelectionClickListener(this);

    public final boolean setSelectedItem(T item) {
        // Compares references, so selecting the already selected instance returns false without a
        // redraw. Passing null clears the selection.
        if (item != selectedItem) {
            selectedItem = item;
            notifyDataSetChanged();
            return true;
        } else {
            return false;
        }
    }
}
