/*
 * Shows a title and a body of text chosen by the launching intent, either from a URI in its data
 * or from the resource ids put in the extras by aboutIntent and termsIntent. Text that begins with
 * assets/ is a path to an asset file, which is read and shown as plain text. Any other text is
 * parsed as HTML with clickable links. menuMode is set in onCreate and later decides in
 * onCreateOptionsMenu whether the font size menu is shown; that menu's item opens
 * FontSizeActivity.
 */
package com.lanvevel.android.fishfigure.activities.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;

import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.settings.FontSizeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TextActivity extends LocationBaseActivity {

  private static final String TAG = TextActivity.class.getSimpleName();

  public static Intent aboutIntent(Context context) {
    return new Intent(context, TextActivity.class).putExtra("title_res", R.string.ff_title_about)
        .putExtra("layout_res", R.layout.ff_activity_about)
        .putExtra("text_res", R.string.ff_about_text);
  }

  public static Intent termsIntent(Context context) {
    return new Intent(context, TextActivity.class).putExtra("title_res", R.string.ff_title_tcs)
        .putExtra("menu_mode", MenuMode.TERMS)
        .putExtra("text_res", R.string.ff_terms_text);
  }

  @SuppressWarnings("WeakerAccess") @Bind(R.id.ff_text_text) protected TextView viewText;

  private MenuMode menuMode = MenuMode.NONE;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String text;

    // About screens pass their own layout and all others fall back to ff_activity_text; either
    // layout needs ff_text_text for the viewText binding.
    setContentView(getIntent().getIntExtra("layout_res", R.layout.ff_activity_text));

    Uri data = getIntent().getData();
    if (data != null) {
      // Only a URI whose last segment is TermsAndConditions is accepted; any other URI throws, so
      // the activity cannot start.
      if ("TermsAndConditions".equals(data.getLastPathSegment())) {
        getSupportActionBar().setTitle(R.string.ff_title_tcs);
        menuMode = MenuMode.TERMS;
        text = getString(R.string.ff_terms_text);
      } else {
        throw new IllegalStateException("Unknown intent action: " + getIntent().getAction());
      }
    } else {
      getSupportActionBar().setTitle(getIntent().getIntExtra("title_res", 0));
      if (getIntent().hasExtra("menu_mode")) {
        menuMode = (MenuMode) getIntent().getSerializableExtra("menu_mode");
      }
      text = getString(getIntent().getIntExtra("text_res", 0));
    }

    if (text.startsWith("assets/")) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(
            new InputStreamReader(getAssets().open(text.replace("assets/", "")), "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          builder.append(line);
          builder.append('\n');
        }
        // Drops the newline appended after the last line, so lines a and b become a, a newline,
        // then b, with nothing trailing.
        builder.delete(builder.length() - 1, builder.length());
        viewText.setText(builder.toString());
      } catch (IOException e) {
        ErrorLogger.logError(e, TAG, null);
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
            ErrorLogger.logError(e, TAG, null);
          }
        }
      }
    } else {
      viewText.setText(Html.fromHtml(text));
      viewText.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    boolean result;
    if (menuMode != MenuMode.NONE) {
      getMenuInflater().inflate(menuMode.menuRes, menu);
      result = true;
    } else {
      result = super.onCreateOptionsMenu(menu);
    }
    return result;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      case R.id.ff_menu_font_sizes:
        startActivity(new Intent(this, FontSizeActivity.class));
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }
}
