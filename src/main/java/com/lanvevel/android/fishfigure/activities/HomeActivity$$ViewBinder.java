package com.lanvevel.android.fishfigure.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvevel.android.fishfigure.R;

/**
 * Binds the home grid and the website and settings buttons. Each is required, so a layout missing
 * any of these ids makes bind fail.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_home_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.ff_home_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ff_home_website, "method 'onWebsiteTapped'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onWebsiteTapped();
        }
      });
    view = finder.findRequiredView(source, R.id.ff_settings, "method 'onSettingsClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSettingsClicked();
        }
      });
  }

  /**
   * Clears only the field; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
