/*
 * Shows a finished photo scaled to fit the screen and closes on any tap on its container. The
 * status bar is marked done unless the photo came from manual input. Callers build the launch
 * intent with createIntent, and onCreate reads its extras back.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.views.FishFiguringStatus;
import com.lanvevel.android.fishfigure.views.FishFiguringStatusBar;

public class SavedPhotoActivity extends LocationBaseActivity {

    /* Views */

    @Bind(R.id.ff_saved_photo_image)
    protected ImageView viewImage;

    @Bind(R.id.ff_saved_photo_status_bar)
    protected FishFiguringStatusBar viewStatusBar;

    /* Lifecycle */

    public static Intent createIntent(Context context, Uri imageUri, boolean manualInput) {
        Intent intent = new Intent(context, SavedPhotoActivity.class);
        intent.putExtra("uri", imageUri);
        intent.putExtra("manual_input", manualInput);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_saved_photo);

        // fit waits until the image view is laid out and then resizes the photo to its bounds;
        // centerInside keeps the aspect ratio so the whole photo stays visible.
        RequestCreator request = Picasso.with(this)
                .load((Uri) getIntent().getParcelableExtra("uri"));
        request.fit();
        request.centerInside()
                .into(viewImage, null);

        // The flag defaults to false, so an intent without it shows the status bar.
        if (getIntent().getBooleanExtra("manual_input", false)) {
            viewStatusBar.setVisibility(View.GONE);
        } else {
            viewStatusBar.setVisibility(View.VISIBLE);
            viewStatusBar.setStatus(FishFiguringStatus.DONE);
        }
    }

    /* Callbacks */

    @OnClick(R.id.ff_saved_photo_container)
    protected void onViewContainerClick() {
        // Finishing returns to the screen below this one in the back stack.
        finish();
    }
}
