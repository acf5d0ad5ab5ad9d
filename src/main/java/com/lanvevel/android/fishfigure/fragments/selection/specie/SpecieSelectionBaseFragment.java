/*
 * Shows the species of one water type, named by each subclass's getSpecieTypeName, for picking or
 * filtering on behalf of a host activity that implements SpecieSelectionHost. The host's flags
 * decide whether a filter-all entry heads the list, whether clicks select and which species may be
 * chosen. A chosen species is marked in the adapter and reported to the host. Species come from
 * the database in onResume and from sticky EventBus events while the fragment is started, and a
 * StringHolder event sets a name prefix filter. Every source goes through populate, which refills
 * both the items list and the filtered list the adapter shows.
 */
package com.lanvevel.android.fishfigure.fragments.selection.specie;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.lanvevel.android.common.lib.fragments.BaseFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.holders.state.species.SpeciesFlagHolder;
import com.lanvevel.android.fishfigure.holders.state.species.StringHolder;
import com.lanvevel.android.fishfigure.adapters.arrays.SpecieSelectionAdapter;
import com.lanvevel.android.fishfigure.filter.SpecieFilter;
import com.lanvevel.android.fishfigure.models.specie.Specie;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SpecieSelectionBaseFragment extends BaseFragment {
    private static final String ARG_TAG = "tag";

    private final EventBus bus = EventBus.getDefault();

    @Bind(R.id.ff_specie_selection_list)
    protected ListView viewList;
    private SpecieSelectionAdapter adapter;

    /**
     * Every species last passed to populate, before the type and prefix filters; StringHolder
     * events refilter from it.
     */
    private final List<Specie> items = new ArrayList<>();
    protected abstract String getSpecieTypeName();
    /**
     * What the list shows: the optional filter-all entry plus the species of items that pass both
     * filters.
     */
    private final List<Specie> filtered = new ArrayList<>();

    /**
     * Lowercase name prefix; empty shows every species of the type.
     */
    String filter = "";

    private SpecieSelectionHost delegate;

    /**
     * Builds the subclass by reflection, so each subclass needs an accessible no-argument
     * constructor; any instantiation failure is rethrown unchecked. The tag travels in the
     * arguments, and onCreateView sets it as the root view's tag.
     */
    public static <T extends SpecieSelectionBaseFragment> T create(final Class<T> clazz, final String tag) {
        final Bundle args = new Bundle(1);
        args.putString(ARG_TAG, tag);

        final T fragment;
        try {
            fragment = clazz.newInstance();
        } catch (final Exception e) { throw new RuntimeException(e); }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement SpecieSelectionHost or this cast throws
        // ClassCastException.
        delegate = (SpecieSelectionHost)context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view =
                inflater.inflate(R.layout.ff_fragment_specie_selection_generic, container, false);

        final Bundle args = getArguments();
        view.setTag(args.getString(ARG_TAG));

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SpecieSelectionAdapter(this,
            filtered, delegate.isSelecting(), delegate.isFiltering());

        // Marks the host's preselected species before the list is attached.
        adapter.setSelectedItem(SpecieFilter.loadSpecie(delegate.getPreselectedId()));

        viewList.setAdapter(adapter);
    }

    /**
     * Registration starts after onViewCreated built the adapter, so populate finds it; sticky
     * events already posted are delivered on registering.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration.
        bus.registerSticky(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, so the full stored list replaces any species a sticky flag event
        // supplied, while the filter text stays.
        populate(Specie.queryAll(Specie.class));
    }

    @Override
    public void onStop() {
        bus.unregister(this);
        super.onStop();
    }

    @OnItemClick(R.id.ff_specie_selection_list)
    protected void onViewListItemSelected(final int position) {
        // When filtering, position 0 is the filter-all entry, and it can be selected like any
        // species.
        final Specie item = (Specie) adapter.getItem(position);

        // While filtering any item is selectable. Otherwise a species without a formula needs
        // selecting plus manual input, or an alert is shown. One with a formula is silently
        // ignored when not selecting.
        boolean canSelect = true;
        if (!delegate.isFiltering()) { // If not filtering.
            if (TextUtils.isEmpty(item.getFormula())) { // Formula absent.
                canSelect = // Selecting with manual input.
                    delegate.isSelecting() && delegate.isManualInput();
            } else {
                if (!delegate.isSelecting()) { // Ignore the click when not selecting.
                    return;
                }
            }
        }

        // Example: not filtering, selecting, no manual input and an empty formula leave canSelect
        // false, so the alert appears instead.
        if (canSelect) { // Mark and report the selection.
            adapter.setSelectedItem(item);
            delegate.selectSpecie(item);
        } else {
            speciesFilterAlert(false);
        }
    }

    public void onEvent(final SpeciesFlagHolder flagHolder) {
        if (flagHolder.enabled) {
            // Sorts the holder's own list in place before it becomes the new items; a disabled
            // flag leaves the list as it is.
            Collections.sort(flagHolder.species);
            populate(flagHolder.species);
        }
    }

    public void onEvent(final StringHolder holder) {
        filter = holder.text.toLowerCase();

        // populate clears items before adding, so it gets a copy; passing items itself would empty
        // the list.
        populate(new ArrayList<>(items));
    }

    private void populate(final List<Specie> species) {
        items.clear();
        items.addAll(species);

        filtered.clear();
        if (delegate.isFiltering()) { filtered.add(Specie.FILTER_ALL); }
        filtered.addAll(Collections2.filter(items,
            Predicates.and(
                new Predicate<Specie>() {
                    @Override
                    public boolean apply(final Specie input) {
                        // The type name must equal the subclass's constant exactly, case included.
                        return input.getType().getName().equals(getSpecieTypeName());
                    }
                },
                new Predicate<Specie>() {
                    @Override
                    public boolean apply(final Specie input) {
                        // Prefix test on the lowercased name: filter "co" keeps "Cod" but not
                        // "Rock cod".
                        return (TextUtils.isEmpty(filter) ||
                            input.getName().toLowerCase().startsWith(filter));
                    }
                })));

        // The adapter was built on filtered in onViewCreated, so the list is refilled in place
        // rather than replaced, then the adapter is told to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a message-only alert whose OK button just dismisses it.
     */
    private void speciesFilterAlert(final boolean fishFigureAvailable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(R.string.ff_dialog_species_not_fishfigurable);
        builder.setPositiveButton(R.string.ff_button_ok, null);
        builder.create().show();
    }
}
