package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

/**
 * Search task. It loads all fisheries, keeps those passing both filters and gives the list to the
 * parent.
 */
final class FisherySelectionAddNewInputFragment$1 extends ListLoaderTask {
    FisherySelectionAddNewInputFragment$1(FisherySelectionAddNewInputFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FisherySelectionAddNewInputFragment fragment;

    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, so the parent receives results there.
        deliverItems((List) result);
    }

    @Override protected List<Fishery> loadItems() {

        List<Fishery> fisheries = Fishery.queryAll(Fishery.class);

        // A null query result skips filtering, and deliverItems then passes null on.
        if (fisheries == null) return null;

        // keep the fisheries matching both the location and the active filter
        return Lists.newArrayList(Iterables.filter(Fishery.queryAll(Fishery.class), Predicates.and(fragment.filterLocation, fragment.filterActive)));
    }

    @Override
    protected void deliverItems(List results) {
        fragment.delegate.onSearchSelected(results, fragment.sectionCategory, fragment.loader, fragment.searchButton);
    }
}
