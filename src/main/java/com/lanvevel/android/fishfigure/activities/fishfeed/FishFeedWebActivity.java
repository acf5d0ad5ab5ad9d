/*
 * Shows the logged-in user's feed profile in a WebView. The profile URL is built from the user's
 * remote id and token, but is loaded only after checkFishFeedAnswer succeeds through the bound
 * service; on failure the portal's login page is loaded instead. The portal base is ApiEndpoint's
 * scheme and host plus /portal when the catchlog.api.url system property is set, and fixed hosts
 * otherwise.
 */
package com.lanvevel.android.fishfigure.activities.fishfeed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.ApiEndpoint;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FishFeedWebActivity extends BaseServiceActivity {

  @Bind(R.id.ff_fish_feed_webview) protected WebView fishFeedWebView;
  @Bind(R.id.ff_fish_feed_swipe_refresh_layout) protected SwipeRefreshLayout refreshLayout;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ff_activity_fish_feed_web);

    // The portal is served by the backend set in catchlog.api.url; without it, by the hosts below.
    final String portal = System.getProperty("catchlog.api.url") == null ? null
        : new ApiEndpoint().getUrl().replaceFirst("^(\\w+://[^/]+).*$", "$1/portal");
    // Built once here, so a later refresh reloads whichever page is showing rather than rebuilding
    // this URL.
    final String url = (portal == null ? "https://api.feedapp.example/portal" : portal) + "/profile/"
        + User.getLoggedInUser(this).getRemoteId()
        + "?auth_token=" + User.getLoggedInUser(this).getToken();
    runWhenBound(new ServiceCallbackAdapter(this) {
      @Override public void onServerReady(final FishFigureApi server, final ServerRequestHandle requestHandle) {
        server.checkFishFeedAnswer(User.getLoggedInUser(FishFeedWebActivity.this).getToken(),
            User.getLoggedInUser(FishFeedWebActivity.this).getRemoteId(), new Callback() {
              @Override public void success(Object data, Response response) {
                fishFeedWebView.loadUrl(url);
              }

              @Override public void failure(RetrofitError error) {
                fishFeedWebView.loadUrl(portal == null ? "https://portal.studio.example/login" : portal + "/login");
              }
            });
      }
    });
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // The spinner stays for a fixed three seconds, then stops as the reload starts, not when
        // the page finishes loading.
        new Handler().postDelayed(new Runnable() {
          @Override public void run() {
            refreshLayout.setRefreshing(false);
            fishFeedWebView.reload();
          }
        }, 3000);
      }
    });
  }
}
