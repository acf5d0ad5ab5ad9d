/*
 * Wires the WebView with id ff_webview into a WebViewActivity's view field on bind and clears that
 * field on unbind. findRequiredView fails when the id is absent from the layout.
 */
package com.lanvevel.android.fishfigure.activities.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class WebViewActivity$$ViewBinder<T extends com.lanvevel.android.fishfigure.activities.base.WebViewActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_webview, "field 'view'");
    target.view = finder.castView(view, R.id.ff_webview, "field 'view'");
  }

  @Override public void unbind(T target) {
    target.view = null;
  }
}
