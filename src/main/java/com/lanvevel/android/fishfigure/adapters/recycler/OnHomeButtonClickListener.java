package com.lanvevel.android.fishfigure.adapters.recycler;

import com.lanvevel.android.fishfigure.models.enums.HomeButtons;

/**
 * Listener for taps on the buttons of a HomeButtonsAdapter.
 *
 */
public interface OnHomeButtonClickListener {
  /**
   * Called with the button whose cell was tapped.
   */
  void onButtonClicked(HomeButtons button);
}
