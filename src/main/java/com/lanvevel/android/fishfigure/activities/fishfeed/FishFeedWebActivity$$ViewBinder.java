/*
 * Binds the web view and its pull-to-refresh layout into the web feed activity's fields, failing
 * at bind time if either id is missing from the layout, and nulls both fields on unbind so the
 * activity drops its view references.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lanvevel.android.fishfigure.R;

public class FishFeedWebActivity$$ViewBinder<T extends FishFeedWebActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ff_fish_feed_webview, "field 'fishFeedWebView'");
    target.fishFeedWebView = finder.castView(view, R.id.ff_fish_feed_webview, "field 'fishFeedWebView'");
    view = finder.findRequiredView(source, R.id.ff_fish_feed_swipe_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.ff_fish_feed_swipe_refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(final T target) {
    target.fishFeedWebView = null;
    target.refreshLayout = null;
  }
}
