/*
 * Shows a bundled asset file in a WebView. The title and asset name are string resource ids taken
 * from the extras that createIntent builds. A data URI ending in OssLicenses replaces the intent
 * with one for the open source licence page before the extras are read.
 */
package com.lanvevel.android.fishfigure.activities.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;

public class WebViewActivity extends LocationBaseActivity {

  public static <T extends WebViewActivity> Intent createIntent(Context context,
      Class<T> activityClass, int title, int content) {
    return new Intent(context, activityClass).putExtra("title", title)
        .putExtra("content", content);
  }

  @Bind(R.id.ff_webview) protected WebView view;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Uri data = getIntent().getData();
    if (data != null) {
      if (data.getLastPathSegment().equals("OssLicenses")) {
        setIntent(createIntent(this, WebViewActivity.class, R.string.ff_title_oss,
            R.string.ff_oss_content));
      }
    }

    setTitle(getIntent().getIntExtra("title", 0));
    setContentView(R.layout.ff_activity_webview);
    view.loadUrl("file:///android_asset/" + getString(getIntent().getIntExtra("content", 0)));
  }
}
