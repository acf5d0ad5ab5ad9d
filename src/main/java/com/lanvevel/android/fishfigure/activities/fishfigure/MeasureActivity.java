/*
 * Lets the user draw a measuring line on a photo, shows the fish length and weight worked out from
 * it, and saves them as a logbook entry. Calibration values, species, fishery and region arrive as
 * intent extras. Each touch move or lift starts a CalculateLengthThread, which writes length and
 * weight under the activity's lock and posts label updates back through the handler. Confirm saves
 * a Logbook with a location from the last fix, the fishery or a geocoded region, attaches the
 * photo as main media and opens the logbook editor.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.activeandroid.Model;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookEditActivity;
import com.lanvevel.android.fishfigure.helpers.ImageLoader;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.MeasurementView;
import com.lanvevel.android.fishfigure.views.OnMeasurementToolTouchListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public final class MeasureActivity extends BaseServiceActivity {

    /**
     * Rounded results, set by CalculateLengthThread; both stay null until its first run finishes.
     */
    BigDecimal length;
    BigDecimal weight;

    private Unit unit;

    private Uri photoUri;
    private Fishery fishery;
    private Region region;
    private String fisheryText;

    /**
     * This field and the calibration fields below are inputs to the length calculation and are
     * read by the background thread.
     */
    float rodHeight;

    double variableCalibrationLength;
    int calibrateImageWidth;

    boolean isLandscape;
    /**
     * Set on the first lift after the first step; together with a non-null weight it allows
     * confirm.
     */
    boolean measurementDone;

    Specie specie;

    /**
     * Created during construction on the main thread, so runnables posted to it update the views
     * there.
     */
    final Handler handler = new Handler();

    /* Views */

    @Bind(R.id.ff_measure_measurement_view)
    protected MeasurementView measurementView;

    @Bind(R.id.ff_measure_layout_description)
    protected TextView descriptionLayout;

    @Bind(R.id.ff_measure_text_length)
    protected TextView lengthTextView;

    @Bind(R.id.ff_measure_text_weight)
    protected TextView weightTextView;

    /* Lifecycle */

    public static Intent createIntent(Context context, Uri photoUri, float rodHeight, Specie specie, Fishery fishery, String fisheryText, Region region, double variableCalibrationLength, int calibrateImageWidth, boolean isLandscape) {
        // A missing fishery or region is sent as id 0; the extra keys must match the ones onCreate
        // reads, including the spelling "calibrate_image_wifth".
        return new Intent(context, MeasureActivity.class)
                .putExtra("photo", photoUri)
                .putExtra("rod_height", rodHeight)
                .putExtra("specie", specie.getId())
                .putExtra("fishery", fishery == null ? 0 : fishery.getId())
                .putExtra("fishery_text", fisheryText)
                .putExtra("region", region == null ? 0 : region.getId())
                .putExtra("variable_calibration_length", variableCalibrationLength)
                .putExtra("calibrate_image_wifth", calibrateImageWidth)
                .putExtra("is_landscape", isLandscape);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_measure);

        unit = User.getLoggedInUser(this).getUserProfile().getUnit();

        photoUri = getIntent().getParcelableExtra("photo");
        rodHeight = getIntent().getFloatExtra("rod_height", 0);
        variableCalibrationLength = getIntent().getDoubleExtra("variable_calibration_length", 0);
        calibrateImageWidth = getIntent().getIntExtra("calibrate_image_wifth", 0);
        // Species, fishery and region are loaded from the database by the ids sent in the intent.
        specie = Model.load(Specie.class, getIntent().getLongExtra("specie", 0));
        fishery = Model.load(Fishery.class, getIntent().getLongExtra("fishery", 0));
        fisheryText = getIntent().getStringExtra("fishery_text");
        isLandscape = getIntent().getBooleanExtra("is_landscape", false);
        region = Model.load(Region.class, getIntent().getLongExtra("region", 0));

        ImageLoader.loadInto(this, photoUri, measurementView.getImageView());

        // The labels show zero in the user's unit until a calculation posts real values.
        setLengthText(0);
        setWeightText(0);

        measurementView.setOnMeasurementTouchListener(new OnMeasurementToolTouchListener() {
            @Override
            public void onToolTouch(MeasurementView view, int step, int action) {
                if (step == 0 && action == MotionEvent.ACTION_DOWN) {
                    descriptionLayout.setVisibility(View.GONE);

                } else if (step > 0 && action == MotionEvent.ACTION_MOVE) {
                    // Each move starts its own thread, so several calculations may overlap.
                    new CalculateLengthThread(MeasureActivity.this).start();

                } else if (step > 0 && action == MotionEvent.ACTION_UP) {
                    // A later lift marks the measurement done so the rebuilt menu shows confirm.
                    measurementDone = true;
                    new CalculateLengthThread(MeasureActivity.this).start();
                    invalidateOptionsMenu();
                }
            }
        });
    }

    /* Menu */

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Confirm shows once a calculation has given the values it saves.
        if (measurementDone && weight != null)
            getMenuInflater().inflate(R.menu.confirm, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ff_menu_confirm: {
                // length and weight are read under the lock the calculation writes them with.
                // Confirm appears only after a single-tap touch and a finished calculation.
                Logbook logbook;
                // saveLogbook is synchronized on this same activity; taking the lock again inside
                // is allowed because Java monitors are reentrant.
                synchronized (this) {
                    logbook = saveLogbook(photoUri, length.floatValue(), weight.floatValue(), specie, fishery, fisheryText, region, false);
                }
                startActivity(LogbookEditActivity.createIntent(MeasureActivity.this, logbook));

                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* Measurement */

    void setLengthText(float length) {
        lengthTextView.setText(unit.getFormattedLength(this, length, true, true));
    }

    final void setWeightText(float weight) {
        weightTextView.setText(unit.getFormattedWeight(this, weight, true, true));
    }

    /* Helpers */

    private synchronized Logbook saveLogbook(Uri photoUri, float length, float weight, Specie specie, Fishery fishery, String fisheryText, Region region, Boolean isPrivate) {
        // The catch date comes from the photo, not from the time of saving.
        Logbook logbook = new Logbook()
                .setLength(length)
                .setWeight(weight)
                .setSpecie(specie)
                .setDateCaught(Logbook.getCaughtDate(photoUri))
                .setUser(User.getLoggedInUser(this))
                .setPrivate(isPrivate);

        // Coordinates come from the latest location fix, else from the fishery, else from a
        // geocoded region; if all of these fail the entry keeps no coordinates.
        if (lastLocation != null) {
            logbook.setLatitude(lastLocation.getLatitude());
            logbook.setLongitude(lastLocation.getLongitude());

        } else if (fishery != null) {
            logbook.setLatitude(fishery.getLatitude());
            logbook.setLongitude(fishery.getLongitude());

        } else {
            Location regionCenter = findFallbackLocation();
            if (regionCenter != null) {
                logbook.setLatitude(regionCenter.getLatitude());
                logbook.setLongitude(regionCenter.getLongitude());
            }
        }

        if (fishery != null) {
            logbook.setFishery(fishery);
        }

        logbook.setFisheryText(fisheryText);

        if (region != null) {
            logbook.setRegion(region);
        }

        // The logbook is saved before the media row that refers to it.
        logbook.save();

        Media.create(this, photoUri).setLogbook(logbook).setMain(true).save();

        return logbook;
    }

    /**
     * Returns the first address found for the region; null when no region is set, nothing is found
     * or the lookup throws IOException. Geocoder lookups block the calling thread.
     */
    private Location findFallbackLocation() {
        Geocoder geoCoder = new Geocoder(this);
        Location result = null;
        // No region was chosen, so there is nothing to look up
        if (region == null) {
            return result;
        }
        List<Address> addresses;
        try {
            // A region R in country C gives the query "C R"; with no country it becomes " R".
            String query = region.getCountry() != null ? region.getCountry().getName() : "";
            query += " " + region.getName();

            // At most one result is requested.
            addresses = geoCoder.getFromLocationName(query, 1);
            if (addresses.isEmpty()) {
                // With no match the last location fix is returned instead, and that may itself be
                // null.
                result = lastLocation;
            } else {
                // The found address gives the coordinates
                result = new Location("geocoder");
                result.setLatitude(addresses.get(0).getLatitude());
                result.setLongitude(addresses.get(0).getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
