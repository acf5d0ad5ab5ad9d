/*
 * Runs the fishery search form: the user picks a location, chooses one of three filter tabs and
 * types a query, and a search keeps each stored fishery that passes both the location filter and
 * the active filter. Two background tasks read the fragment's state. SuggestionTask fills the
 * input's autocomplete list with labels from the active filter's model. SearchTask hands the
 * matches, the section category and the busy loader and button to the parent through
 * FisherySearchListener. The location picker is started on the parent with a RequestCode ordinal,
 * so its result reaches this form only when the parent forwards it in its own onActivityResult.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.lanvevel.android.common.lib.fragments.BaseFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.filter.fishery.BasinFilter;
import com.lanvevel.android.fishfigure.filter.fishery.CountyFilter;
import com.lanvevel.android.fishfigure.filter.fishery.FisheryFilter;
import com.lanvevel.android.fishfigure.filter.fishery.RegionFilter;
import com.lanvevel.android.fishfigure.filter.base.ModelFilter;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.views.entry.EntryView;

import java.util.Collections;
import java.util.List;

public final class FisherySelectionAddNewInputFragment extends BaseFragment {

    /**
     * Request codes of the pickers started from this form, passed as ordinals.
     */
    enum RequestCode {
        LOCATION
    }

    @Bind(R.id.ff_fishery_selection_add_new_input_location) protected EntryView viewLocation;
    @Bind(R.id.ff_fishery_selection_add_new_input_filters) protected RadioGroup viewFilters;
    @Bind(R.id.ff_fishery_selection_add_new_input_input) protected AutoCompleteTextView viewInput;
    @Bind(R.id.ff_fisheries_loader) protected ProgressBar loader;
    @Bind(R.id.ff_fishery_selection_add_new_input_search) protected Button searchButton;

    /**
     * Location filter used by every search; starts as the RegionFilter.createDefault filter and is
     * replaced after each OK result from the picker.
     */
    RegionFilter filterLocation;
    /**
     * Receives the typed query and, together with filterLocation, decides which fisheries a search
     * keeps; onViewCreated sets it to the first entry of filters.
     */
    ModelFilter<?> filterActive;
    ModelFilter<?>[] filters;
    /**
     * The parent fragment, cast in onAttach, so this form must be nested in a fragment that
     * implements FisherySearchListener.
     */
    FisherySearchListener delegate;
    /**
     * Passed unchanged to the results child; set back to 1 each time the view is created.
     */
    int sectionCategory;

    /**
     * The latest suggestion task and the latest search task, kept so that onDetach can cancel
     * whichever is still running.
     */
    private ListLoaderTask<String> task;
    private ListLoaderTask<Fishery> taskFishery;

    // ----------------------------------------------------------------------------------------
    // FRAGMENT METHODS
    // ----------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        delegate = (FisherySearchListener) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sectionCategory = 1;
        return inflater.inflate(R.layout.ff_fragment_fishery_selection_add_new_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // set default location filter
        filterLocation = RegionFilter.createDefault(getResources());
        viewLocation.setEntry(filterLocation.name);

        // prepare filters
        filterActive = new FisheryFilter();
        // The first entry is filterActive, and the first tab is checked below, so the checked tab
        // and the active filter agree at the start.
        filters = new ModelFilter[] {
                filterActive,
                new BasinFilter(),
                new CountyFilter()
        };

        // populate
        for (ModelFilter filter : filters) {
            // One radio tab per filter, added in array order, so a tab's index in viewFilters
            // matches its filter's index in filters.
            final RadioButton tab = (RadioButton) getLayoutInflater(savedInstanceState).inflate(R.layout.ff_view_radio_button_inverse, viewFilters, false);
            tab.setText(filter.getTitleResId());
            viewFilters.addView(tab);
        }

        // The first tab is checked before the listener is set, so the check does not fire the
        // listener; onActiveFilterChanged is called directly instead to load the first
        // suggestions.
        viewFilters.check(viewFilters.getChildAt(0).getId());
        viewFilters.setOnCheckedChangeListener(new FilterCheckedChangeListener(this));
        onActiveFilterChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current location filter as it is.
        if (resultCode != Activity.RESULT_OK) return;

        // request codes are the ordinals of RequestCode
        switch (RequestCode.values()[requestCode]) {

            // LOCATION
            case LOCATION:

                final Resources res = getResources();
                // A missing "result" extra falls back to the global id. Either way the global id
                // restores the default filter, and any other id loads that Region: a result equal
                // to Region.FILTER_GLOBAL.getRemoteId() gives createDefault, while any different
                // id gives a new RegionFilter.
                final long result = data.getLongExtra("result", Region.FILTER_GLOBAL.getRemoteId());

                filterLocation = (result == Region.FILTER_GLOBAL.getRemoteId()) ? RegionFilter.createDefault(res) : new RegionFilter(Region.load(Region.class, result));
                viewLocation.setEntry(filterLocation.name);
                break;

            // PROCESS OTHER RESULTS
            default:

                throw new RuntimeException("Not handled " + requestCode);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only tasks in the RUNNING state are cancelled; a task that is still PENDING or already
        // FINISHED is left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) task.cancel(true);
        if (taskFishery != null && taskFishery.getStatus() == AsyncTask.Status.RUNNING) taskFishery.cancel(true);
    }

    // ----------------------------------------------------------------------------------------
    // DATA METHODS
    // ----------------------------------------------------------------------------------------

    void onActiveFilterChanged() {

        // clear input
        filterActive.setQuery("");
        viewInput.setText("");
        viewInput.setHint(filterActive.getSummaryResId());

        // process start
        viewInput.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.ff_item_simple_list, Collections.<String>emptyList()));

        // Suggestions load in the background and replace the empty adapter above. An earlier task
        // is cancelled first, so onDetach has only the latest one left to cancel.
        if (task != null) task.cancel(true);
        task = new SuggestionTask(this);
        task.execute();
    }

    // ----------------------------------------------------------------------------------------
    // LISTENERS
    // ----------------------------------------------------------------------------------------

    @OnClick(R.id.ff_fishery_selection_add_new_input_location) protected void onViewLocationSelected() {

        // The picker is started on the parent so that its result reaches the parent's
        // onActivityResult, which forwards it to visible children such as this form.
        final Fragment parent = getParentFragment();

        final LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(getActivity());
        builder.title = R.string.ff_title_filter_location;
        builder.filtering = true;
        // The current location filter is passed in as the preselected item.
        builder.selectedItem = filterLocation;
        parent.startActivityForResult(builder.build(), RequestCode.LOCATION.ordinal());
    }

    @OnClick(R.id.ff_fishery_selection_add_new_input_search) protected void onViewSearchSelected() {
        // Puts the form in its busy state, with the loader shown and the button disabled and
        // greyed; the parent's onFisheriesLoaded reverses this once the results child has built
        // its view.
        loader.setVisibility(View.VISIBLE);
        searchButton.setClickable(false);
        searchButton.setBackgroundColor(getResources().getColor(R.color.ff_grey_light));

        taskFishery = new SearchTask(this);

        taskFishery.execute();
    }

    @OnTextChanged(R.id.ff_fishery_selection_add_new_input_input) protected void onViewInputChanged(CharSequence input) {
        // The query is only stored on the filter; nothing is searched until the search button is
        // clicked.
        filterActive.setQuery(input.toString());
    }

    // ----------------------------------------------------------------------------------------
    // TASKS
    // ----------------------------------------------------------------------------------------

    static final class SearchTask extends ListLoaderTask {
        SearchTask(FisherySelectionAddNewInputFragment fragment) {
            super();
            this.fragment = fragment;
        }

        final FisherySelectionAddNewInputFragment fragment;

        @Override
        protected void onPostExecute(Object result) {
            // The result goes straight to deliverItems, which reports it to the parent.
            deliverItems((List) result);
        }

        @Override protected List<Fishery> loadItems() {

            List<Fishery> fisheries = Fishery.queryAll(Fishery.class);

            // With no stored list there is nothing to filter, so null is returned instead of an
            // empty list.
            if (fisheries == null) return null;

            // keep the fisheries matching both the location and the active filter
            return Lists.newArrayList(Iterables.filter(Fishery.queryAll(Fishery.class), Predicates.and(fragment.filterLocation, fragment.filterActive)));
        }

        @Override
        protected void deliverItems(List results) {
            // The form's loader and button are passed along so the parent can undo their busy
            // state after the results are shown.
            fragment.delegate.onSearchFinished(results, fragment.sectionCategory, fragment.loader, fragment.searchButton);
        }
    }

    static final class SuggestionTask extends ListLoaderTask {
        SuggestionTask(FisherySelectionAddNewInputFragment fragment) {
            super();
            this.fragment = fragment;
        }

        final FisherySelectionAddNewInputFragment fragment;

        @Override
        protected void onPostExecute(Object result) {
            deliverItems((List) result);
        }

        @Override protected List<String> loadItems() {
            // Suggestions are the labels of every stored row of the active filter's model class;
            // Lists.transform returns a lazy view, so each label is computed only when the adapter
            // reads it.
            final ModelFilter filter = fragment.filterActive;
            return Lists.transform(BaseModel.queryAll(filter.modelClass), filter.getLabelFunction());
        }

        @Override
        protected void deliverItems(List result) {
            // Replaces the empty adapter that onActiveFilterChanged set.
            fragment.viewInput.setAdapter(new ArrayAdapter<>(fragment.getActivity(), R.layout.ff_item_simple_list, result));
        }
    }
}
