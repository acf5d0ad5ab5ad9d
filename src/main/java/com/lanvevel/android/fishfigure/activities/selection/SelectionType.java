package com.lanvevel.android.fishfigure.activities.selection;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Weather;

/**
 * Contains a list of all types of models which can be selected by {@link SingleSelectionActivity}s.
 */
public enum SelectionType {

  /**
   * Each constant pairs a title string with a model class that ModelLoadTask instantiates
   * reflectively, so the class needs an accessible no-argument constructor.
   */
  METHOD (R.string.ff_title_choose_method, Method.class),
  WEATHER (R.string.ff_title_choose_weather, Weather.class);

  final int titleRes;
  final Class<? extends BaseNonSyncableModel> modelClass;

  SelectionType(final int titleRes, final Class<? extends BaseNonSyncableModel> modelClass) {

    this.titleRes = titleRes;
    this.modelClass = modelClass;
  }
}
