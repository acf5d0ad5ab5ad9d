/*
 * Lets the user calibrate a photo against a known reference length. It loads the photo into a
 * measurement view and fills two spinners with a length in the user's unit. Touch callbacks from
 * the view hide the description and toggle lockAvailable, which invalidateOptionsMenu feeds into
 * onCreateOptionsMenu. Locking converts the spinner values to one length and passes it to the
 * catch details screen, along with the line height, the image extent and the orientation.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.helpers.ImageLoader;
import com.lanvevel.android.fishfigure.models.enums.InchDecimals;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.FishFiguringStatus;
import com.lanvevel.android.fishfigure.views.FishFiguringStatusBar;
import com.lanvevel.android.fishfigure.views.MeasurementView;
import com.lanvevel.android.fishfigure.views.OnMeasurementToolTouchListener;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithSpinners;

import java.util.ArrayList;
import java.util.List;

public final class CalibrateActivity extends LocationBaseActivity {

    /* State */

    private Unit unit;

    private Uri imageUri;

    /**
     * True once a touch after the first step lifts with a line of positive height; while it is
     * false the lock item is not inflated.
     */
    boolean lockAvailable;

    /* Views */

    @Bind(R.id.ff_photo_measurement_view)
    protected MeasurementView measurementView;

    @Bind(R.id.ff_photo_status_bar)
    protected FishFiguringStatusBar viewStatusBar;

    @Bind(R.id.ff_logbook_variable_calibration)
    protected EntryViewWithSpinners variableCalibration;

    @Bind(R.id.ff_photo_layout_description)
    protected TextView descriptionLayout;

    /* Lifecycle */

    public static Intent createIntent(Context context, Uri imageUri) {
        // onCreate reads the uri back under the same "uri" key.
        Intent intent = new Intent(context, CalibrateActivity.class);
        intent.putExtra("uri", imageUri);

        return intent;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_photo);

        // The unit fixes both the spinner contents here and the conversion used when locking.
        unit = User.getLoggedInUser(this).getUserProfile().getUnit();

        variableCalibration.setMeasureUnit(unit.getLengthUnitSuffix());

        // Metric offers whole units 0 to 199 and tenths 0 to 9; imperial offers whole inches 0 to
        // 35 and fractions from InchDecimals, in enum order.
        if (unit == Unit.METRIC) {
            variableCalibration.setSpinner2Items(createNumberList(10));
            variableCalibration.setSpinner1Items(createNumberList(200));
        } else {
            List<String> decimals = new ArrayList<>(4);
            for (InchDecimals inchDecimal : InchDecimals.values()) {
                decimals.add(inchDecimal.getLiteral());
            }
            variableCalibration.setSpinner2Items(decimals);
            variableCalibration.setSpinner1Items(createNumberList(36));
        }

        measurementView.setOnMeasurementTouchListener(new OnMeasurementToolTouchListener() {
            @Override
            public void onToolTouch(MeasurementView view, int step, int action) {
                // The first touch hides the description overlay.
                if (step == 0 && action == MotionEvent.ACTION_DOWN) {
                    descriptionLayout.setVisibility(View.GONE);

                } else if (step > 0 && action == MotionEvent.ACTION_UP) {
                    // A zero-height line leaves lock hidden; rebuilding the menu applies the new
                    // flag.
                    lockAvailable = view.getLineHeight() > 0;
                    invalidateOptionsMenu();
                }
            }
        });

        imageUri = getIntent().getParcelableExtra("uri");

        ImageLoader.loadInto(this, imageUri, measurementView.getImageView());

        viewStatusBar.setStatus(FishFiguringStatus.CALIBRATING);
    }

    /* Menu */

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (lockAvailable) {
            getMenuInflater().inflate(R.menu.lock, menu);
        }

        // Returning true shows the menu even when nothing was inflated.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ff_menu_lock: {
                // The view's own size decides orientation: a view wider than it is tall counts as
                // landscape.
                float imageWidth = measurementView.getWidth();
                float imageHeight = measurementView.getHeight();

                double variableCalibrationLength;

                if (unit == Unit.METRIC) {
                    variableCalibrationLength = unit.convertLengthFromFieldsToFloat(variableCalibration.getSpinner1Value(), variableCalibration.getSpinner2Value());
                } else {
                    // The second spinner's value is an index into InchDecimals.values(), matching
                    // the order of the list built in onCreate.
                    variableCalibrationLength = unit.convertLengthFromFieldsToFloat(variableCalibration.getSpinner1Value(), InchDecimals.values()[variableCalibration.getSpinner2Value()].getDecimals());
                }

                // For a 1080 by 720 view this passes width 1080 and landscape true; a square view
                // passes its height and false.
                startActivity(CatchDetailsActivity.newIntent(
                        this,
                        imageUri,
                        measurementView.getLineHeight(),
                        variableCalibrationLength,
                        isFirstGreater(imageWidth, imageHeight) ? measurementView.getWidth() : measurementView.getHeight(),
                        isFirstGreater(imageWidth, imageHeight)
                ));

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* Helpers */

    private static List<String> createNumberList(int count) {
        // createNumberList(3) gives "0", "1", "2".
        List<String> list = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(i));
        }

        return list;
    }

    private static boolean isFirstGreater(double first, double second) {
        return first > second;
    }
}
