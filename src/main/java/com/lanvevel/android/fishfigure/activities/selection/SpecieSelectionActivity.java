/*
 * Hosts specie selection. There is one tab per SpecieSelectionType, kept in step with a ViewPager,
 * a SpeciesHandler that acts as the refresh listener and receives message 1 at the end of
 * onCreate, and a search view feeding SearchQueryListener. Options read from the intent in
 * onCreate are exposed through the SpecieSelectionHost getters. selectSpecie returns the pick
 * under "specie" and finishes. The handler and page listener are built in the constructor, before
 * any view exists.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.adapters.items.SpecieSelectionType;
import com.lanvevel.android.fishfigure.adapters.media.SpeciePagerAdapter;
import com.lanvevel.android.fishfigure.holders.state.species.StringHolder;
import com.lanvevel.android.fishfigure.fragments.selection.specie.SpecieSelectionHost;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.views.design.TargetableSwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public final class SpecieSelectionActivity extends BaseServiceActivity implements SpecieSelectionHost
{
    @Bind(R.id.ff_specie_selection_pager)
    protected ViewPager viewPager;
    @Bind(R.id.ff_specie_selection_refresh)
    protected TargetableSwipeRefreshLayout viewRefresh;
    @Bind(R.id.ff_specie_selection_tabs)
    protected TabLayout viewTabs;

    /**
     * Filled from intent extras in onCreate. Before that, they hold field defaults, so preselected
     * reads 0 rather than -1.
     */
    private boolean selecting, filtering, manualInput;
    private long preselected;

    /**
     * The default EventBus; onDestroy uses it to drop the sticky StringHolder event.
     */
    final EventBus eventBus;
    final SpeciesHandler handler;
    final SpecieTabPageChangeListener pageChangeListener;

    /**
     * Reads the extra written by selectSpecie. A missing extra and the FILTER_ALL choice both
     * yield id 0, which is passed to Specie.load unchanged.
     */
    public static Specie loadSpecieFromIntent(final Intent intent)
    {
        return Specie.load(Specie.class, intent.getLongExtra("specie", 0L));
    }

    public SpecieSelectionActivity()
    {
        eventBus = EventBus.getDefault();
        handler = new SpeciesHandler(this);
        pageChangeListener = new SpecieTabPageChangeListener(this);
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_specie_selection);

        getSupportActionBar().setTitle(getIntent().getIntExtra("title", -1));

        selecting = getIntent().getBooleanExtra("selecting", false);
        filtering = getIntent().getBooleanExtra("filtering", false);
        manualInput = getIntent().getBooleanExtra("manual_input", false);
        preselected = getIntent().getLongExtra("preselected", -1L);

        // The listener is installed before the tabs are added, so selecting the default tab inside
        // addTab already reaches it.
        viewTabs.setOnTabSelectedListener(new SpecieTabSelectionListener(this));

        for (final SpecieSelectionType type : SpecieSelectionType.values())
        {
            // One tab per SpecieSelectionType value, in declaration order; only the default type's
            // tab is added as selected.
            viewTabs.addTab(viewTabs.newTab().setText(type.titleRes), type == SpecieSelectionType.getDefault());
        }

        viewRefresh.setOnRefreshListener(handler);

        viewPager.setAdapter(new SpeciePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnHierarchyChangeListener(new SpeciePagerHierarchyListener(this));

        // The message is queued, so it is handled after onCreate returns, when the adapter and all
        // listeners are in place.
        handler.sendEmptyMessage(1);
    }

    @Override
    protected final void onDestroy()
    {
        // Removing the sticky event keeps a later subscriber from receiving this screen's last
        // StringHolder.
        eventBus.removeStickyEvent(StringHolder.class);
        // A null token removes every pending message and callback, so none run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.search, menu);

        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.ff_menu_search).getActionView();
        // Links the search widget to this activity's searchable configuration, while typed queries
        // go to SearchQueryListener.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        return true;
    }

    /**
     * These getters serve the pages through SpecieSelectionHost and are meaningful only after
     * onCreate has read the extras.
     */
    @Override
    public final boolean isSelecting()
    {
        return selecting;
    }

    @Override
    public final boolean isFiltering()
    {
        return filtering;
    }

    @Override
    public final boolean isManualInput()
    {
        return manualInput;
    }

    @Override
    public final long getPreselectedId()
    {
        return preselected;
    }

    @Override
    public final void selectSpecie(final Specie specie)
    {
        // FILTER_ALL is matched by identity and returned as 0; any other specie returns its local
        // id.
        setResult(RESULT_OK, new Intent().putExtra("specie", specie == Specie.FILTER_ALL ? 0L : specie.getId().longValue()));
        finish();
    }
}
