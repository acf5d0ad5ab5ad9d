/*
 * Shows one picture full screen with a caption that gives a length and a weight. Callers build the
 * launch intent with createIntent, which stores the image uri and both measures as extras.
 * onCreate reads them back, formats the measures in the logged-in user's unit and loads the image
 * with Picasso.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.User;

public class PictureViewerActivity extends LocationBaseActivity {

    /**
     * The extra keys used here must match the ones onCreate reads: "uri", "length" and "weight".
     */
    public static Intent createIntent(Context context, Uri uri, float length, float weight) {
        Intent intent = new Intent(context, PictureViewerActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("length", length);
        intent.putExtra("weight", weight);
        return intent;
    }

    @Bind(R.id.ff_picture_viewer_image)
    protected ImageView viewImage;

    @Bind(R.id.ff_picture_viewer_text)
    protected TextView viewText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.ff_activity_picture_viewer);

        // The unit comes from the logged-in user's profile, so a user must be logged in when this
        // screen opens.
        final Unit unit = User.getLoggedInUser(this).getUserProfile().getUnit();
        // A missing length or weight extra reads as 0.
        final String length = unit.getFormattedLength(this, getIntent().getFloatExtra("length", 0), false, true);
        final String weight = unit.getFormattedWeight(this, getIntent().getFloatExtra("weight", 0), false, true);
        viewText.setText(getString(R.string.ff_picture_viewer_text, length, weight));

        Picasso
                .with(this)
                .load((Uri)getIntent().getParcelableExtra("uri"))
                .into(viewImage, null);

    }

}
