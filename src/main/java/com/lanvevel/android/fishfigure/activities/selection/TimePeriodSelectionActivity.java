/*
 * Lists every TimePeriodFilter as a single-choice list, marks the one passed in the intent, and
 * returns the chosen filter as the activity result.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.SingleSelectionAdapter;
import com.lanvevel.android.fishfigure.adapters.recycler.SelectionListener;
import com.lanvevel.android.fishfigure.filter.TimePeriodFilter;
import com.lanvevel.android.fishfigure.views.decoration.divider.ItemDividerDecoration;

public final class TimePeriodSelectionActivity extends LocationBaseActivity
{
    @Bind(R.id.ff_time_period_selection_items)
    protected RecyclerView viewItems;

    public static Intent createIntent(final Context context, final TimePeriodFilter selected)
    {
        // The filter travels as a Serializable extra, which is read back in onCreate with
        // getSerializableExtra.
        return new Intent(context, TimePeriodSelectionActivity.class).putExtra("selected", selected);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_time_period_selection);

        // The adapter gets all filters built from resources, a listener that returns the tapped
        // filter under "selected" and finishes, and the preselected filter from the intent, which
        // is null when none was passed.
        viewItems.setAdapter(new SingleSelectionAdapter(TimePeriodFilter.createAll(getResources()), new SelectionListener()
        {
            @Override
            public final void onItemSelected(final TimePeriodFilter filter)
            {
                setResult(RESULT_OK, new Intent().putExtra("selected", filter));
                finish();
            }
        }, (TimePeriodFilter) getIntent().getSerializableExtra("selected")));
        viewItems.setLayoutManager(new LinearLayoutManager(this));
        viewItems.addItemDecoration(new ItemDividerDecoration(this));
        // Tells RecyclerView that adapter changes never resize the list view itself, so it can
        // skip relayout of the whole list.
        viewItems.setHasFixedSize(true);
    }
}
