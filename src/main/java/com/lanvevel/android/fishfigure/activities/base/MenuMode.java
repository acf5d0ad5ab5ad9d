/*
 * Pairs each menu configuration with the menu resource to inflate; TextActivity never inflates
 * NONE's 0.
 */
package com.lanvevel.android.fishfigure.activities.base;

import com.lanvevel.android.fishfigure.R;

/**
 * Different menu configurations
 */

public enum MenuMode {

  NONE(0),
  TERMS(R.menu.font_size);

  final int menuRes;

  MenuMode(int menuRes) {
    this.menuRes = menuRes;
  }
}
