/*
 * Reuses the all-fisheries list for the logged-in user's favourites. Local items come from that
 * user, the remote fetch runs the parent's fetch and then a favourites request, and a
 * FavouritesChangedEvent repopulates the list. In editing mode the list allows multi-select action
 * mode, and a get-started button opens the next page.
 */
package com.lanvevel.android.fishfigure.fragments.selection.fishery;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.holders.state.flag.FavouritesChangedEvent;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.List;

public final class FisherySelectionFavouritesFragment
  extends FisherySelectionAllFragment {

  private User user;
  /**
   * Separate from the parent's delegate field; both are set from the same host context, cast to
   * different interfaces.
   */
  FisherySelectionDelegate delegate;

  @Bind(R.id.ff_fishery_selection_favourites_get_started)
  protected Button viewGetStarted;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    delegate = (FisherySelectionDelegate) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getLocalItems reads user, so it has to be set here, before onResume calls populate.
    user = User.getLoggedInUser(getContext());
    // Added alongside the parent's empty-state observer, so both run on each data change.
    adapter.registerDataSetObserver(new FavouritesDataObserver(this));
    viewEmpty.setText(R.string.ff_fisheries_favourites_empty);
    // Multi-select action mode is only offered in editing mode.
    if (delegate.isEditing()) {
      viewList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
      viewList.setMultiChoiceModeListener(new FavouritesActionModeCallback(this));
    }
    viewGetStarted.setVisibility(delegate.isEditing() ?
      View.VISIBLE :
      View.GONE);
  }

  @Override
  protected int getLayout() {
    return R.layout.ff_fragment_fishery_selection_favourites;
  }

  @Override
  protected List<Fishery> getLocalItems() {
    return user.getFavourites();
  }

  @Override
  protected void getRemoteItems(FishFigureApi api, ServerRequestHandle handle, FisheryListCallback callback) {
    super.getRemoteItems(api, handle, callback);
    api.getFavouriteFisheries(user.getRemoteId(), new FavouritesFetchRequest(handle, api, user, callback));
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.ff_fishery_selection_favourites_get_started)
  protected void onViewGetStartedSelected() {
    delegate.showNextPage();
  }

  @SuppressWarnings("unused")
  public void onEvent(FavouritesChangedEvent event) {
    populate(getLocalItems());
  }
}
