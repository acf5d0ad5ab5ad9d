/*
 * Shows a list of found fisheries with favourite toggles and an empty-state message. create stores
 * only the fishery ids and the category in the arguments. onViewCreated turns those ids back into
 * a list that loads each Fishery when the adapter reads it. After building its view, this fragment
 * tells the parent through onFisheriesLoaded that the search button can be released. It listens on
 * the default EventBus only between onStart and onStop, and both resuming and any
 * FavouritesChangedEvent rebind every row.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.lanvevel.android.common.lib.adapters.observers.EmptyStateObserver;
import com.lanvevel.android.common.lib.fragments.BaseFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.adapters.arrays.FisherySearchResultsAdapter;
import com.lanvevel.android.fishfigure.holders.state.flag.FavouritesChangedEvent;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.decoration.divider.ItemDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public final class FisherySelectionAddNewResultsFragment extends BaseFragment {

    /**
     * Argument keys for the id array and the category that create writes.
     */
    private static final String ARG_ITEMS = "items";
    private static final String SECTION_CATEGORY = "category";

    @Bind(R.id.ff_fishery_selection_add_new_results_empty) protected TextView viewEmpty;
    @Bind(R.id.ff_fishery_selection_add_new_results_items) protected RecyclerView viewItems;

    FisherySearchResultsAdapter adapter;
    FisheryResultsDelegate delegate;
    User user;
    /**
     * A lazy view over the id array; each get loads its Fishery again, so every row is bound from
     * the data stored at that moment.
     */
    List<Fishery> items;
    final EventBus bus = EventBus.getDefault();

    // ----------------------------------------------------------------------------------------
    // FACTORY METHOD
    // ----------------------------------------------------------------------------------------

    public static FisherySelectionAddNewResultsFragment create(List<Fishery> items, int category) {
        final Bundle args = new Bundle();
        // Only ids are stored, so the list can be rebuilt from the arguments when the fragment is
        // recreated; for example, fisheries with ids 4 and 9 become the array [4, 9].
        args.putLongArray(ARG_ITEMS, Longs.toArray(Collections2.transform(items, new FisheryIdFunction())));
        args.putInt(SECTION_CATEGORY, category);

        final FisherySelectionAddNewResultsFragment fragment = new FisherySelectionAddNewResultsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // ----------------------------------------------------------------------------------------
    // FRAGMENT METHODS
    // ----------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must implement FisheryResultsDelegate; it is told once the view has been
        // built.
        delegate = (FisheryResultsDelegate) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ff_fragment_fishery_selection_add_new_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        user = User.getLoggedInUser(getContext());

        long[] ids = getArguments().getLongArray(ARG_ITEMS);

        // An empty id array maps to an empty list; otherwise Longs.asList wraps the array without
        // copying it.
        items = Lists.transform(
                (ids.length == 0) ? Collections.<Long>emptyList() : Longs.asList(ids),
                new FisheryLoadFunction(this));

        // Lets the parent release the search button now that results are showing; this runs on
        // every view creation, not only the first.
        delegate.onFisheriesLoaded();
        adapter = new FisherySearchResultsAdapter(items, user, new FavouriteToggleListener(this), getArguments().getInt(SECTION_CATEGORY), getContext());
        adapter.registerAdapterDataObserver(EmptyStateObserver.create(viewEmpty, adapter));
        viewEmpty.setText(R.string.ff_fisheries_add_new_results_empty);

        viewItems.setAdapter(adapter);
        viewItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewItems.setHasFixedSize(true);
        viewItems.addItemDecoration(new ItemDividerDecoration(getActivity()));
    }

    @Override
    public void onStart() {

        // super call
        super.onStart();

        // register bus
        bus.register(this);
    }

    /**
     * Events posted while the fragment is stopped are not received, so a full refresh on resume
     * picks up any favourite changes made in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();

        // refresh list
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {

        // unregister bus
        bus.unregister(this);

        // super call
        super.onStop();
    }

    // ----------------------------------------------------------------------------------------
    // EVENT BUS METHODS
    // ----------------------------------------------------------------------------------------

    public void onEvent(FavouritesChangedEvent event) {
        // Every FavouritesChangedEvent causes the same refresh as onResume.
        adapter.notifyDataSetChanged();
    }

    // ----------------------------------------------------------------------------------------
    // FUNCTIONS
    // ----------------------------------------------------------------------------------------

    static final class FisheryIdFunction implements Function<Fishery, Long> {
        @Override
        public final Long apply(Fishery input) {
            // Longs.toArray in create unboxes this Long, so every fishery passed to create must
            // already have an id.
            return input.getId();
        }
    }

    static final class FisheryLoadFunction implements Function<Long, Fishery> {
        FisheryLoadFunction(FisherySelectionAddNewResultsFragment fragment) {
            this.fragment = fragment;
        }

        final FisherySelectionAddNewResultsFragment fragment;

        @Override
        public final Fishery apply(Long input) {
            // Runs a fresh load for every read of an item rather than once for the whole list.
            return Fishery.load(Fishery.class, input);
        }
    }
}
