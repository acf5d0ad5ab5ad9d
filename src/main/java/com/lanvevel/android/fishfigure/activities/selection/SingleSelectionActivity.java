/*
 * Lists every stored item of the model class named by the "mode" extra and marks the item that
 * matches the "preselected" id. The items live in one list that is shared with the adapter, so
 * setItems replaces the list's contents in place and notifies the adapter. getModelFromIntent is
 * the static reader that loads a model by the "model_id" extra.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.arrays.SingleSelectionAdapter;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;

import java.util.ArrayList;
import java.util.List;

public final class SingleSelectionActivity extends BaseServiceActivity {
    final RefreshHandler refreshHandler = new RefreshHandler(this);
    /**
     * This list is passed to the adapter in onCreate, so setItems refills it in place.
     */
    private final List<ListItem> items = new ArrayList<>();
    @Bind(R.id.ff_single_selection_refresh)
    protected SwipeRefreshLayout viewRefresh;
    @Bind(R.id.ff_single_selection_list)
    protected ListView viewList;
    SelectionType mode;
    /**
     * Holds -1 when no "preselected" extra was given.
     */
    long preselectedId;
    private SingleSelectionAdapter adapter;

    public static <T extends BaseNonSyncableModel> T getModelFromIntent(Intent data, Class<T> ofClass) {
        return BaseNonSyncableModel.load(ofClass, data.getLongExtra("model_id", 0));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = (SelectionType) getIntent().getSerializableExtra("mode");
        preselectedId = getIntent().getLongExtra("preselected", -1);
        // An explicit "title" extra overrides the title resource of the selection mode.
        getSupportActionBar().setTitle(getIntent().getIntExtra("title", mode.titleRes));
        setContentView(R.layout.ff_activity_single_selection);

        adapter = new SingleSelectionAdapter<>(this, items, new SingleSelectionListener<>(this));
        viewList.setAdapter(adapter);

        viewRefresh.setOnRefreshListener(refreshHandler);
        // Message 1 is only queued here, so the handler acts on it after the local items below
        // have been set.
        refreshHandler.sendEmptyMessage(1);
        setItems(BaseNonSyncableModel.queryAll(mode.modelClass));
        // Iterators.find returns the first item whose id equals preselectedId. It returns null
        // when nothing matches, for example with the default of -1.
        adapter.setSelectedItem(com.google.common.collect.Iterators.find(items.iterator(), new com.google.common.base.Predicate() {
            @Override
            public boolean apply(Object input) {
                return ((ListItem) input).getItemId() == preselectedId;
            }
        }, null));
    }

    @Override
    protected final void onDestroy() {
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void setItems(List<? extends ListItem> items) {
        // Clearing and then adding keeps the same list object that the adapter reads.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
