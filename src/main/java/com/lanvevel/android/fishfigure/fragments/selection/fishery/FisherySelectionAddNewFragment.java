/*
 * Hosts the fishery search flow in one container view. A search form child is shown first, and
 * when its search finishes a results child replaces it on the child back stack. The form reaches
 * this fragment as a FisherySearchListener and the results child as a FisheryResultsDelegate, both
 * through getParentFragment. The loader and search button that the form hands over with its
 * results are kept so that onFisheriesLoaded can undo their busy state once the results child has
 * built its view. Favourite changes are passed on to the attached context, which must implement
 * FavouriteActions.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;

import java.util.List;

public final class FisherySelectionAddNewFragment extends FisherySelectionBaseFragment implements
        FisherySearchListener,
        FisheryResultsDelegate {

    @Bind(R.id.ff_fishery_selection_add_new_root) protected View viewRoot;

    /**
     * The form child's loader and search button, handed over in onSearchFinished; both stay null
     * until a search in this instance has finished.
     */
    private ProgressBar loader;
    private Button searchButton;
    private FavouriteActions delegate;

    // ----------------------------------------------------------------------------------------
    // FRAGMENT METHODS
    // ----------------------------------------------------------------------------------------

    @Override
    protected int getLayout() {
        return R.layout.ff_fragment_fishery_selection_add_new;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that does not implement FavouriteActions fails here with a
        // ClassCastException.
        delegate = (FavouriteActions) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // add input child, unless the children were restored with the view (a rotation, or a
        // return from the back stack)
        final Fragment child = new FisherySelectionAddNewInputFragment();
        // viewRoot is read here, so it must already be bound.
        if (getChildFragmentManager().findFragmentById(viewRoot.getId()) == null) {
            getChildFragmentManager().beginTransaction().replace(viewRoot.getId(), child).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The form starts the location picker on this fragment, so the result arrives here and is
        // passed to each visible child; null slots and hidden or back-stacked children are
        // skipped.
        final List<Fragment> children = getChildFragmentManager().getFragments();

        for (Fragment child : children) {
            if (child != null && child.isVisible()) {
                child.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // ----------------------------------------------------------------------------------------
    // NAVIGATION METHODS
    // ----------------------------------------------------------------------------------------

    @Override
    public void popBackstack() {
        // Pops only the child back stack, so from the results list this reverts the replace and
        // brings the search form back into viewRoot.
        getChildFragmentManager().popBackStack();
    }

    // ----------------------------------------------------------------------------------------
    // LISTENERS
    // ----------------------------------------------------------------------------------------

    @Override
    public void onSearchFinished(List<Fishery> results, int category, ProgressBar loader,
            Button searchButton) {
        // The form's loader and button are kept for onFisheriesLoaded, which the results child
        // calls from onViewCreated; the results then replace the form in viewRoot, and the
        // transaction goes on the back stack so popBackstack can return to the form.
        this.loader = loader;
        this.searchButton = searchButton;

        // show results
        getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(viewRoot.getId(), FisherySelectionAddNewResultsFragment.create(results, category)).addToBackStack(FisherySelectionAddNewResultsFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onFisheriesLoaded() {
        // The results child calls this from its view creation. It undoes the busy state that the
        // search click set; a results child restored after a rotation finds no search to undo.
        if (loader == null || searchButton == null) {
            return;
        }
        loader.setVisibility(View.GONE);
        searchButton.setClickable(true);
        // Restores the green rounded background that onViewSearchSelected replaced with a flat
        // grey colour.
        searchButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ff_state_background_rounded_green));
    }

    // ----------------------------------------------------------------------------------------
    // FAVOURITE DELEGATE
    // ----------------------------------------------------------------------------------------

    @Override
    public void addFavourite(Fishery fishery) {
        // Both favourite calls go straight to the activity cast in onAttach.
        delegate.addFavourite(fishery);
    }

    @Override
    public void removeFavourite(Fishery fishery) {
        delegate.removeFavourite(fishery);
    }
}
