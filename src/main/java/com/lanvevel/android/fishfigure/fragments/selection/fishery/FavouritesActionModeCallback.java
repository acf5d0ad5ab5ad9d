/*
 * Drives multi-select deletion in the favourites list. Checked rows are collected into a set, and
 * the action bar title shows how many there are. The delete action removes every selected fishery
 * from favourites and from the adapter, posts one FavouritesChangedEvent and shows a snackbar. The
 * snackbar's undo re-adds the fisheries and re-sorts the list. The selection is cleared when the
 * action mode is destroyed, which mode.finish triggers after the snackbar is shown.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.support.design.widget.Snackbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.holders.state.flag.FavouritesChangedEvent;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class FavouritesActionModeCallback
        implements AbsListView.MultiChoiceModeListener {
    final FisherySelectionFavouritesFragment fragment;
    /**
     * A HashSet, so checking the same fishery twice keeps one entry; membership depends on
     * Fishery's equals and hashCode.
     */
    private final Set<Fishery> selectedItems;

    FavouritesActionModeCallback(FisherySelectionFavouritesFragment fragment) {
        this.fragment = fragment;
        selectedItems = new HashSet<>();
    }

    @Override public final void onItemCheckedStateChanged(ActionMode mode,
                                                    int position,
                                                    long id,
                                                    boolean checked) {
        // Positions past the end of the adapter's items are ignored. For example, with 3 items a
        // position of 3 changes neither the selection nor the title.
        if(fragment.adapter.items.size() > position) {
            Fishery item = (Fishery) fragment.adapter.getItem(position);

            if(checked) {
                selectedItems.add(item);
            }
            else {
                selectedItems.remove(item);
            }

            // The title shows the count after this change. For example, checking a third row
            // formats the string with 3.
            mode.setTitle(fragment.getString(
                    R.string.ff_title_selection,
                    selectedItems.size()));
        }
    }

    /**
     * Inflates the delete menu; returning true lets the action mode start.
     */
    @Override public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.delete, menu);
        return true;
    }

    /**
     * Returns false because the menu needs no update after it is created.
     */
    @Override public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override public final boolean onActionItemClicked(ActionMode mode,
                                                 MenuItem item) {
        // Only the delete item is handled; any other id falls through to return false.
        switch(item.getItemId()) {
            case R.id.ff_menu_delete: {
                // Each selected fishery leaves favourites through the delegate and leaves the
                // visible rows through the adapter.
                for(Fishery fishery : selectedItems) {
                    fragment.delegate.removeFavourite(fishery);
                    fragment.adapter.remove(fishery);
                }

                // One event for the whole batch, sent after every removal.
                fragment.bus.post(new FavouritesChangedEvent());

                // Copy kept for the undo action, the selection is cleared when the mode ends
                final Set<Fishery> removedItems = new HashSet<>(selectedItems);
                // The snackbar count reads selectedItems, which is still filled here because the
                // mode has not finished yet.
                Snackbar.make(
                        fragment.viewList,
                        fragment.getString(
                                R.string.ff_snackbar_fisheries_removed,
                                selectedItems.size()), Snackbar.LENGTH_LONG)
                        .setAction(
                                R.string.ff_button_undo,
                                new View.OnClickListener() {
                                    @Override public final void onClick(View v) {
                                        for(Fishery fishery : removedItems) {
                                            // Undo puts each removed fishery back in favourites
                                            // and back into the adapter, removing it before adding
                                            // it.
                                            fragment.delegate.addFavourite(fishery);
                                            fragment.adapter.remove(fishery);
                                            fragment.adapter.add(fishery);
                                        }

                                        fragment.bus.post(new FavouritesChangedEvent());

                                        // The rows come back in undo order, so fragment.items is
                                        // sorted by Fishery's natural ordering before the adapter
                                        // redraws.
                                        Collections.sort(
                                                fragment.items);
                                        fragment.adapter.notifyDataSetChanged();
                                    }
                                })
                        .show();

                // Ends the selection over the changed list.
                mode.finish();
                // True tells the framework that the click was handled.
                return true;
            }
        }

        return false;
    }

    @Override public final void onDestroyActionMode(ActionMode mode) {
        // Clearing here gives the next action mode an empty selection; the undo listener keeps its
        // own copy.
        selectedItems.clear();
    }
}
