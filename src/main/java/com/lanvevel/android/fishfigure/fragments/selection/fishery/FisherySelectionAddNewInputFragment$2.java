package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.widget.ArrayAdapter;

import com.google.common.collect.Lists;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.filter.base.ModelFilter;
import com.lanvevel.android.fishfigure.models.base.BaseModel;

import java.util.List;

/**
 * Suggestion task. It lists the label of every row of the active filter's model class.
 */
final class FisherySelectionAddNewInputFragment$2 extends ListLoaderTask {
    FisherySelectionAddNewInputFragment$2(FisherySelectionAddNewInputFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final FisherySelectionAddNewInputFragment fragment;

    @Override
    protected void onPostExecute(Object result) {
        deliverItems((List) result);
    }

    @Override protected List<String> loadItems() {
        final ModelFilter filter = fragment.filterActive;
        // Lists.transform gives a lazy view. Labels are computed whenever the list is read, on
        // whichever thread reads it, not once here.
        return Lists.transform(BaseModel.queryAll(filter.modelClass), filter.getLabelFunction());
    }

    @Override
    protected void deliverItems(List result) {
        // Replaces the empty adapter set by onActiveFilterChanged.
        fragment.viewInput.setAdapter(new ArrayAdapter<>(fragment.getActivity(), R.layout.ff_item_simple_list, result));
    }
}
