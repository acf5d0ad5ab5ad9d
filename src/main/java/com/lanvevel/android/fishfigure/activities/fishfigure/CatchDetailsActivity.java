/*
 * Collects the details of a catch and passes them on: the species, a fishery or a free-text
 * fishery with a region, and for manual entries also length, weight, date and time. `onCreate`
 * restores the last choices from `PreferenceStore` and the local database, then decides which
 * entry views are visible. The click handlers start picker screens whose results come back through
 * `onActivityResult`, which updates the shared fields `specie`, `fishery` and `region` and
 * re-evaluates the continue button. `onViewContinueSelected` branches on the `manual` flag: a
 * manual catch is converted from its spinner fields and stored via `saveLogbook`, otherwise the
 * photo and calibration values go to `MeasureActivity`.
 */
package com.lanvevel.android.fishfigure.activities.fishfigure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.fragments.DateCallback;
import com.lanvevel.android.common.lib.fragments.DateListener;
import com.lanvevel.android.common.lib.fragments.DatePickerDialogFragment;
import com.lanvevel.android.common.lib.fragments.TimePickerDialogFragment;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.logbook.LogbookEditActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionCallback;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.SelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.SpecieSelectionActivity;
import com.lanvevel.android.fishfigure.helpers.ImageLoader;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.enums.InchDecimals;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithFreeText;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithSpinners;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the two date interfaces so the picker dialogs can report back. `onDateSelected` fills
 * the date entry and `onDateChanged` fills the time entry.
 */
public final class CatchDetailsActivity extends BaseServiceActivity implements DateListener, DateCallback {

    /**
     * Request codes of the pickers started from this screen, passed as ordinals.
     */
    enum RequestCode {
        /**
         * The ordinal of each constant is its request code, and `onActivityResult` maps codes back
         * with `values()[requestCode]`. Reordering these constants therefore changes which result
         * branch runs.
         */
        SPECIE, FISHERY, LOCATION
    }

    /**
     * `newIntent` writes all of these keys, while `newManualIntent` writes only the manual flag
     * and the photo. That is why `onCreate` checks `hasExtra` before reading the calibration
     * values.
     */
    private static final String EXTRA_MANUAL = "manual";
    private static final String EXTRA_PHOTO = "photo";
    private static final String EXTRA_ROD_HEIGHT = "rod_height";
    private static final String EXTRA_CALIBRATION_LENGTH = "variable_calibration_length";
    private static final String EXTRA_CALIBRATION_WIDTH = "calibrate_image_width";
    private static final String EXTRA_IS_LANDSCAPE = "is_landscape";

    @Bind(R.id.ff_catch_details_fish)
    protected ImageView viewFish;

    @Bind(R.id.ff_catch_details_specie)
    protected EntryView viewSpecie;

    @Bind(R.id.ff_catch_details_fishery)
    protected EntryView viewFishery;

    @Bind(R.id.ff_catch_details_fishery_text)
    protected EntryViewWithFreeText viewFisheryText;

    @Bind(R.id.ff_catch_details_region)
    protected EntryView viewRegion;

    @Bind(R.id.ff_catch_details_length)
    protected EntryViewWithSpinners viewLength;

    @Bind(R.id.ff_catch_details_weight)
    protected EntryViewWithSpinners viewWeight;

    @Bind(R.id.ff_parameters_container)
    protected LinearLayout parametersContainer;

    @Bind(R.id.ff_catch_details_continue)
    protected Button viewContinue;

    @Bind(R.id.ff_catch_details_edit_date)
    protected EntryView editDate;

    @Bind(R.id.ff_catch_details_edit_time)
    protected EntryView editTime;

    PreferenceStore prefs;
    Unit unit;
    /**
     * These are the current selections, read and written by `onCreate`, `onActivityResult` and
     * `onViewContinueSelected`. `updateContinueButton` needs `specie` plus at least one of
     * `fishery` or `region`.
     */
    Specie specie;
    Fishery fishery;
    Region region;

    private boolean manual;
    private Uri photo;
    /**
     * Boxed so it stays null when the intent carries no rod height, as with the manual intent; it
     * is passed on unchanged to `MeasureActivity`.
     */
    private Float rodHeight;
    private double calibrationLength;
    private int calibrateImageWidth;
    private boolean landscape;

    /**
     * Kept as a field and shared by both length spinners; it recomputes the weight spinners from
     * the length.
     */
    private AdapterView.OnItemSelectedListener spinnerListener;

    /**
     * Builds the intent for the measured path: the manual flag is false, so the length and weight
     * spinners stay hidden and continue goes on to `MeasureActivity`.
     */
    public static Intent newIntent(Context context, Uri photo, float rodHeight, double variableCalibrationLength, int calibrateImageWidth, boolean isLandscape) {
        return new Intent(context, CatchDetailsActivity.class)
                .putExtra(EXTRA_MANUAL, false)
                .putExtra(EXTRA_PHOTO, photo)
                .putExtra(EXTRA_ROD_HEIGHT, rodHeight)
                .putExtra(EXTRA_CALIBRATION_LENGTH, variableCalibrationLength)
                .putExtra(EXTRA_CALIBRATION_WIDTH, calibrateImageWidth)
                .putExtra(EXTRA_IS_LANDSCAPE, isLandscape);
    }

    /**
     * Builds the intent for manual entry. `onCreate` treats a photo of `Uri.EMPTY` as no image and
     * then shows the date and time entries instead.
     */
    public static Intent newManualIntent(Context context, Uri photo) {
        return new Intent(context, CatchDetailsActivity.class)
                .putExtra(EXTRA_MANUAL, true)
                .putExtra(EXTRA_PHOTO, photo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_catch_details);

        prefs = new PreferenceStore(this);
        // Loads every `UserFishery` row from the local database and collects the linked fisheries.
        // Whether this list is empty decides whether the fishery picker is offered at all.
        fishery = prefs.getLastSelectedFishery();
        List<UserFishery> userFisheries = new Select().from(UserFishery.class).execute();
        List<Fishery> fisheries = new ArrayList<>();
        if (userFisheries.size() > 0) {
            for (UserFishery userFishery : userFisheries) {
                fisheries.add(userFishery.getFishery());
            }
        }

        // Without linked fisheries, the picker is hidden and only region plus free text are shown.
        // The text is prefilled with the last selected fishery's name, or else with the last
        // manually typed name.
        if (fisheries.isEmpty()) {
            viewFishery.setVisibility(View.GONE);
            viewRegion.setVisibility(View.VISIBLE);
            viewFisheryText.setVisibility(View.VISIBLE);

            if (fishery != null) {
                viewFishery.setEntry(fishery.getName());
                viewFisheryText.setEntry(fishery.getName());
            } else {
                viewFishery.setEntry(prefs.getLastManuallySelectedFishery());
                viewFisheryText.setEntry(prefs.getLastManuallySelectedFishery());
            }
        } else {
            // With linked fisheries, a stored manually typed name switches to the "manually set"
            // mode with region and free text shown. Otherwise those two are hidden and the last
            // selected fishery's name is shown.
            viewFishery.setVisibility(View.VISIBLE);
            if (prefs.getLastManuallySelectedFishery() != null) {
                viewFishery.setEntry(getString(R.string.ff_manually_set));
                viewRegion.setVisibility(View.VISIBLE);
                viewFisheryText.setVisibility(View.VISIBLE);
                viewFisheryText.setEntry(prefs.getLastManuallySelectedFishery());
            } else {
                viewRegion.setVisibility(View.GONE);
                viewFisheryText.setVisibility(View.GONE);
                if (fishery != null) {
                    viewFishery.setEntry(fishery.getName());
                }
            }
        }
        User user = User.getLoggedInUser(this);
        unit = user.getUserProfile().getUnit();

        manual = getIntent().getBooleanExtra(EXTRA_MANUAL, false);
        photo = getIntent().getParcelableExtra(EXTRA_PHOTO);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // No photo: the image is hidden, the parameters are pinned to the top, and the date and
        // time entries are shown with the current moment. `saveLogbook` only reads these entries
        // while they are visible, so this branch decides whether the typed date replaces the one
        // taken from the photo.
        if (Uri.EMPTY.equals(photo)) {
            // no image: hide image
            viewFish.setVisibility(View.GONE);
            params.gravity = Gravity.TOP;

            parametersContainer.setLayoutParams(params);
            editDate.setVisibility(View.VISIBLE);
            editTime.setVisibility(View.VISIBLE);
            SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
            editDate.setEntry(df.format(new Date()));
            editTime.setEntry(DateFormat.getTimeFormat(this).format(new Date()));
        } else {
            editDate.setVisibility(View.GONE);
            editTime.setVisibility(View.GONE);
            viewFish.setVisibility(View.VISIBLE);
            params.gravity = Gravity.BOTTOM;
            parametersContainer.setLayoutParams(params);
        }

        // Extras that are absent keep their defaults: null, 0, 0 and false.
        if (getIntent().hasExtra(EXTRA_ROD_HEIGHT)) {
            rodHeight = getIntent().getFloatExtra(EXTRA_ROD_HEIGHT, 0);
        }
        if (getIntent().hasExtra(EXTRA_CALIBRATION_LENGTH)) {
            calibrationLength = getIntent().getDoubleExtra(EXTRA_CALIBRATION_LENGTH, 0);
        }
        if (getIntent().hasExtra(EXTRA_CALIBRATION_WIDTH)) {
            calibrateImageWidth = getIntent().getIntExtra(EXTRA_CALIBRATION_WIDTH, 0);
        }
        if (getIntent().hasExtra(EXTRA_IS_LANDSCAPE)) {
            landscape = getIntent().getBooleanExtra(EXTRA_IS_LANDSCAPE, false);
        }

        // On the measured path, length and weight come from the measuring screen, so their entries
        // are hidden here.
        if (!manual) {
            viewLength.setVisibility(View.GONE);
            viewWeight.setVisibility(View.GONE);
        } else {
            viewLength.setMeasureUnit(unit.getLengthUnitSuffix());
            viewWeight.setMeasureUnit(unit.getWeightUnitSuffix());

            // `numberList(n)` yields "0" to n-1. Metric length therefore offers 0–199 whole units
            // and 0–9 in the second spinner, and weight offers 0–499 and 0–99. Imperial length
            // uses the `InchDecimals` literals as its second spinner, indexed by position.
            // Imperial weight offers 0–98/0–998 whole units and 0–15 for the second field.
            if (unit == Unit.METRIC) {
                viewLength.setSpinner2Items(numberList(10));
                viewWeight.setSpinner2Items(numberList(100));

                viewLength.setSpinner1Items(numberList(200));
                viewWeight.setSpinner1Items(numberList(500));
            } else {
                List<String> decimals = new ArrayList<>(4);
                for (InchDecimals d : InchDecimals.values())
                    decimals.add(d.getLiteral());
                viewLength.setSpinner2Items(decimals);
                viewWeight.setSpinner2Items(numberList(16));

                viewLength.setSpinner1Items(numberList(99));
                viewWeight.setSpinner1Items(numberList(999));
            }
        }

        // Disables continue when the stored "manual_fishery" flag is set and no region has been
        // picked yet. `updateContinueButton`, called further down, recomputes the enabled state
        // from `specie`, `fishery` and `region`.
        if (prefs.prefs.getBoolean("manual_fishery", false)) {
            if (viewRegion.getEntry().getText().toString().equals(getString(R.string.ff_please_select)))
                viewContinue.setEnabled(false);
        }

        // Restores the species by its stored remote id, using 0 when none is stored. Its name is
        // shown only if it is fishfigurable, but the field is kept either way.
        specie = Specie.loadRemote(Specie.class, prefs.prefs.getLong(prefs.getResourceString(R.string.ff_prefs_last_selected_specie), 0));

        if (specie != null && specie.isFishfigurable()) {
            viewSpecie.setEntry(specie.getName());
        }
        region = Region.loadRemote(Region.class, prefs.prefs.getLong(prefs.getResourceString(R.string.ff_prefs_last_selected_location), 0));
        // The "all regions" entry is displayed as its country's name; the same rule applies in
        // `onActivityResult`.
        if (region != null) {
            if (region.getName().equals(getString(R.string.ff_logbooks_all_regions))) {
                viewRegion.setEntry(region.getCountry().getName());
            } else {
                viewRegion.setEntry(region.getName());
            }
        }
        // Loads the photo into the image view; that view is hidden when there is no photo.
        ImageLoader.loadInto(this, photo, viewFish);

        updateContinueButton();

        // Estimates the weight from the selected length for the chosen specie
        spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A second-spinner value of -1 is treated as 0.
                int inches = viewLength.getSpinner2Value() == -1 ? 0 : viewLength.getSpinner2Value();
                // The length is the first spinner's whole value plus the millimetres (metric) or
                // the decimals of the InchDecimals entry at the second spinner's position.
                float length = unit.convertLengthFromFieldsToFloat(viewLength.getSpinner1Value(), unit == Unit.METRIC ? inches : InchDecimals.values()[inches].getDecimals());
                // Only fishfigurable species get an estimate. `convertWeightToFields` splits the
                // estimated weight into the two weight spinner values.
                if (specie != null && specie.isFishfigurable()) {
                    int[] weightFields = unit.convertWeightToFields(specie.getWeight(length));
                    viewWeight.setSpinner1Value(weightFields[0]);
                    viewWeight.setSpinner2Value(weightFields[1]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        // The same listener is attached to both length spinners, so changing either field
        // re-estimates the weight.
        viewLength.setSpinner1Listener(spinnerListener);
        viewLength.setSpinner2Listener(spinnerListener);
    }

    /**
     * Only `RESULT_OK` results are handled; a cancelled picker leaves all selections untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // `requestCode` must be one of the `RequestCode` ordinals used by the three click
            // handlers.
            switch (RequestCode.values()[requestCode]) {
                case SPECIE:
                    // Return value of the specie selection
                    specie = SpecieSelectionActivity.loadSpecieFromIntent(data);
                    // Immediate update of view
                    viewSpecie.setEntry(specie.getName());
                    // Not necessary to change selection in future Fishfigures
                    prefs.setLastSelectedSpecie(specie);

                    // Specie has changed so reset measurements
                    viewLength.setSpinner1Value(0);
                    viewLength.setSpinner2Value(0);
                    viewWeight.setSpinner1Value(0);
                    viewWeight.setSpinner2Value(0);
                    break;
                // `resolveResult` reports either a concrete fishery or a reset to manual entry,
                // through the callback below.
                case FISHERY:
                    // Return value of the fishery selection
                    FisherySelectionActivity.resolveResult(data, new FisherySelectionCallback() {
                        @Override
                        public void onFisherySelected(Fishery selected) {
                            // Picking a real fishery hides the region and free-text entries and
                            // clears the text. It also derives the region from the fishery's
                            // county, so `region` is set as well.
                            viewContinue.setEnabled(false);
                            viewRegion.setVisibility(View.GONE);

                            viewFisheryText.setEntry("");
                            viewFisheryText.setVisibility(View.GONE);
                            fishery = selected;
                            viewFishery.setEntry(fishery.getName());
                            region = selected.getCounty().getRegion();
                            prefs.setLastSelectedFishery(fishery);
                            prefs.setManualFishery(false);
                        }

                        // A reset switches to manual fishery entry and stores the "manual fishery"
                        // flag so that `onCreate` honours it next time.
                        @Override
                        public void onReset() {
                            showManualFishery();
                            prefs.setManualFishery(true);
                            viewContinue.setEnabled(false);
                        }
                    });
                    break;
                // Choosing a region drops any selected fishery and switches to free-text entry
                // with empty text. After that, only `region` satisfies the continue-button
                // condition.
                case LOCATION:
                    fishery = null;
                    viewFishery.setVisibility(View.GONE);
                    viewFisheryText.setVisibility(View.VISIBLE);

                    // Return value of the location selection
                    region = LocationSelectionActivity.extractRegion(data);
                    if (region.getName().equals(getString(R.string.ff_logbooks_all_regions))) {
                        viewRegion.setEntry(region.getCountry().getName());
                    } else {
                        viewRegion.setEntry(region.getName());
                    }
                    viewRegion.setVisibility(View.VISIBLE);
                    viewFisheryText.setEntry("");
                    prefs.setLastSelectedRegion(region);
                    break;
                default:
                    throw new RuntimeException("Not handled " + requestCode);
            }
            // Re-evaluated after every accepted result, since each branch may change `specie`,
            // `fishery` or `region`.
            updateContinueButton();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_specie)
    protected void onViewSpecieSelected() {
        // Opens the species picker with the current species preselected; `manualInput` carries
        // this screen's manual flag.
        SelectionIntentBuilder builder = new SelectionIntentBuilder(this);
        builder.selecting = true;
        builder.manualInput = manual;
        Intent intent = builder.preselect(specie).toIntent();

        startActivityForResult(intent, RequestCode.SPECIE.ordinal());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_fishery)
    protected void onViewFisherySelected() {
        // Opens the fishery picker with the current fishery preselected and `setManual` on, so it
        // can return a reset to manual entry.
        FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(this)
                .preselectFishery(fishery);

        builder.setManual = true;
        Intent intent = builder.build();

        startActivityForResult(intent, RequestCode.FISHERY.ordinal());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_region)
    protected void onViewRegionSelected() {
        // Opens the location picker with the current region preselected.
        LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(this);
        builder.selectedItem = region;
        Intent intent = builder.build();
        startActivityForResult(intent, RequestCode.LOCATION.ordinal());
    }

    /**
     * Shows the manual fishery mode and prefills the free text with the last selected fishery's
     * name, if one is stored.
     */
    protected void showManualFishery() {
        viewFishery.setEntry(getString(R.string.ff_fisheries_manually_set));
        viewRegion.setVisibility(View.VISIBLE);
        viewFisheryText.setVisibility(View.VISIBLE);
        if (prefs.getLastSelectedFishery() != null) {
            viewFisheryText.setEntry(prefs.getLastSelectedFishery().getName());
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_continue)
    protected void onViewContinueSelected() {
        // A typed fishery name is remembered only when it is non-empty; `onCreate` reads it back
        // to restore the manual mode.
        if (viewFisheryText.getEntry().length() > 0) {
            prefs.setLastManuallySelectedFishery(viewFisheryText.getEntry().toString());
        }
        // The species check compares the displayed text with the "please select" string, so it
        // tests the entry text rather than the `specie` field.
        if (!viewSpecie.getEntry().getText().equals(getString(R.string.ff_please_select))) {
            if (manual) {
                // For imperial units, the second length spinner's position indexes `InchDecimals`,
                // whereas the metric value is used directly. The catch is saved first, and the new
                // logbook is then opened for editing.
                float length = unit.convertLengthFromFieldsToFloat(viewLength.getSpinner1Value(), unit == Unit.METRIC ? viewLength.getSpinner2Value() : InchDecimals.values()[viewLength.getSpinner2Value()].getDecimals());
                float weight = unit.convertWeightFromFieldsToFloat(viewWeight.getSpinner1Value(), viewWeight.getSpinner2Value());
                Logbook logbook = saveLogbook(photo, length, weight, specie, fishery, viewFisheryText.getEntry().toString(), region);
                startActivity(LogbookEditActivity.createManualIntent(this, logbook));
            } else {
                // The measured path hands everything on to `MeasureActivity`, including the free
                // text and the calibration extras; nothing is saved here.
                startActivity(MeasureActivity.createIntent(this, photo, rodHeight, specie, fishery, viewFisheryText.getEntry().toString(), region, calibrationLength, calibrateImageWidth, landscape));
            }
        } else {
            Toast.makeText(this, "Please select a species first", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * For example, a species with no fishery but a region gives enabled; no species gives disabled
     * whatever else is set.
     */
    private void updateContinueButton() {
        boolean enabled = true;
        enabled &= specie != null;
        enabled &= fishery != null || region != null;
        viewContinue.setEnabled(enabled);
    }

    @Override
    public void onDateSelected(Date date) {
        // Uses the same English "dd/MMM/yyyy" pattern that `saveLogbook` parses, so the written
        // text can be read back.
        SimpleDateFormat df = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
        editDate.setEntry(df.format(date));
    }

    @Override
    public void onDateChanged(Date date) {
        // Writes only the time, in the device's time format; `saveLogbook` parses the text with
        // that same format.
        editTime.setEntry(DateFormat.getTimeFormat(this).format(date));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_edit_date)
    protected void onDateClicked() {
        // The date and time dialogs are shown with fixed fragment tags and report back to this
        // activity.
        FragmentManager fm = getSupportFragmentManager();
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        datePicker.setOnDatePickedListener(this);
        datePicker.show(fm, "DATEDIALOG");
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ff_catch_details_edit_time)
    protected void onTimeClicked() {
        FragmentManager fm = getSupportFragmentManager();
        TimePickerDialogFragment timePicker = new TimePickerDialogFragment();
        timePicker.setOnTimePickedListener(this);
        timePicker.show(fm, "TIMEDIALOG");
    }

    /**
     * For example, `numberList(3)` gives "0", "1", "2", so each spinner position equals its value.
     */
    private static List<String> numberList(int size) {
        List<String> data = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            data.add(String.valueOf(i));
        }
        return data;
    }

    /**
     * Builds and stores a `Logbook` for a manual catch. The date comes from the photo unless the
     * date and time entries are visible, in which case it is rebuilt from them.
     */
    private Logbook saveLogbook(Uri photo, float length, float weight, Specie specie, Fishery fishery, String fisheryText, Region region) {
        Date date = Logbook.getCaughtDate(photo);
        if (editDate.getVisibility() == View.VISIBLE) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
            try {
                // On a parse failure the date keeps the value taken from the photo. The time is read
                // in the format it is shown in.
                final Calendar day = Calendar.getInstance();
                day.setTime(simpleDateFormat.parse(editDate.getEntry().getText().toString()));
                final Calendar time = Calendar.getInstance();
                time.setTime(DateFormat.getTimeFormat(this).parse(editTime.getEntry().getText().toString()));
                // Takes the calendar day from the date entry and only the hour and minute from the
                // time entry; seconds stay as parsed, which is zero.
                day.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                day.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                date = day.getTime();
            } catch (ParseException e) {
                Log.i(CatchDetailsActivity.class.getSimpleName(), e.getMessage());
            }
        }

        Logbook logbook = new Logbook()
                .setLength(length)
                .setWeight(weight)
                .setSpecie(specie)
                .setDateCaught(date)
                .setUser(User.getLoggedInUser(this));

        // The entry is public. `fishery` and `region` are set only when present, while the free
        // text is always stored, even when empty.
        logbook.setPrivate(false);
        if (fishery != null) {
            logbook.setFishery(fishery);
        }
        logbook.setFisheryText(fisheryText);

        if (region != null) {
            logbook.setRegion(region);
        }

        // The logbook is saved before the media so that the media can reference it.
        logbook.save();

        // A `Media` record is created only when there is a photo, and it is marked as the main
        // image.
        if (!Uri.EMPTY.equals(photo)) {
            Media media = Media.create(this, photo);
            media.setLogbook(logbook).setMain(true).save();
        }

        return logbook;
    }
}
