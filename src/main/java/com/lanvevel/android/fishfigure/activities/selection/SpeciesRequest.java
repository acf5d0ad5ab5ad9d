/*
 * Both outcomes are handed to the UI through onUi and end in SpeciesHandler.deliverSpecies, which
 * stops the refresh spinner and posts the result on the event bus; retry reissues the same
 * getSpecies call with this same callback.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.specie.SpeciesResponse;
import com.lanvevel.android.fishfigure.server.ui.ActivityCallback;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Requests the list of all species from the server and delivers it to the
 * {@link SpecieSelectionActivity}. If the request fails, null is delivered instead.
 */
final class SpeciesRequest
    extends NonSyncableListCallback<SpeciesResponse, Specie, SpecieSelectionActivity> {

  public SpeciesRequest(
      final ServerRequestHandle requestHandle,
      final FishFigureApi accessor,
      final SpecieSelectionActivity activity
  ) {
    super(requestHandle, accessor, Specie.class);
    // The callbacks below cast the activity they receive back to SpecieSelectionActivity, which is
    // the type attached here.
    attach(activity);
  }

  @Override
  public final void onItemsStored(final List<Specie> list) {

    // The list is delivered on the UI thread because the handler it goes to updates the refresh
    // layout.
    onUi(new ActivityCallback() {
      @Override
      public final void accept(BaseServiceActivity activity) {
        ((SpecieSelectionActivity) activity).handler.deliverSpecies(list);
      }
    });
  }

  @Override
  public final void onFailure(
      final RetrofitError error,
      final ServerErrorResponse errorResponse
  ) {

    // Passing null makes SpeciesHandler post an unsuccessful SpeciesFlagHolder carrying an empty
    // list.
    onUi(new ActivityCallback() {
      @Override
      public final void accept(final BaseServiceActivity activity) {
        ((SpecieSelectionActivity) activity).handler.deliverSpecies(null);
      }
    });
  }

  @Override
  public final void retry(final FishFigureApi accessor) {

    // The same callback instance is reused, so a retried request reports through the same
    // onItemsStored and onFailure.
    accessor.getSpecies(this);
  }
}
