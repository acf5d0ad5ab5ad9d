package com.lanvevel.android.fishfigure.activities.selection;

import android.content.Context;
import android.content.Intent;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.specie.Specie;

/**
 * Provides builder-pattern options for onscreenconfiguration of a specie selection activity from
 * the origin of the intent.
 */
public final class SelectionIntentBuilder {

  private final Context context;
  public int title = R.string.ff_title_choose_species;
  public boolean selecting = true;
  public boolean filtering;
  public boolean manualInput;
  /**
   * -1 means no preselection, and preselect(null) resets to it, so a real id of -1 would be read
   * as none.
   */
  public long preselectedId = -1;

  public SelectionIntentBuilder(final Context context) {

    this.context = context;
  }

  /**
   * Sets the preselected specie, or none if it is null.
   */
  public final SelectionIntentBuilder preselect(final Specie specie) {

    preselectedId = specie == null ? -1 : specie.getId();
    return this;
  }

  /**
   * Builds and returns an intent with the set configuration
   */
  public final Intent toIntent() {

    // These key strings form the contract with SpecieSelectionActivity. Unless changed, title is
    // the choose-species string and selecting is true.
    return new Intent(context, SpecieSelectionActivity.class)
        .putExtra("title", title)
        .putExtra("selecting", selecting)
        .putExtra("filtering", filtering)
        .putExtra("manual_input", manualInput)
        .putExtra("preselected", preselectedId);
  }
}
