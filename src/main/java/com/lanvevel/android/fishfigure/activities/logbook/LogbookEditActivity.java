/*
 * Edits one stored logbook entry, either while recording a new catch (CREATING) or later
 * (EDITING), and the mode extra picks the title, layout and save path. onCreate loads the Logbook
 * by id and populateViews copies its values into the bound views. Taps start selection screens for
 * images, species, fishery, region and method, and onActivityResult writes each result into the
 * in-memory logbook and sets changed. Media edits are staged in addedMedia, removedMedia and
 * primaryMedia, kept across recreation by the instance-state callbacks, and linked to the logbook
 * by saveMediaChanges. Saving copies the view values into the logbook, saves it, queues sync
 * actions through runWhenBound and leaves the screen; back asks first when something differs.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.common.lib.utils.IntentUtils;
import com.lanvevel.android.common.lib.utils.UriUtils;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.SyncActionCallback;
import com.lanvevel.android.fishfigure.activities.fishfigure.SavedPhotoActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionCallback;
import com.lanvevel.android.fishfigure.activities.selection.FisherySelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.LocationSelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.SelectionConfig;
import com.lanvevel.android.fishfigure.activities.selection.SelectionIntentBuilder;
import com.lanvevel.android.fishfigure.activities.selection.SelectionType;
import com.lanvevel.android.fishfigure.activities.selection.SingleSelectionActivity;
import com.lanvevel.android.fishfigure.activities.selection.SpecieSelectionActivity;
import com.lanvevel.android.fishfigure.adapters.items.ListItem;
import com.lanvevel.android.fishfigure.helpers.FileUtils;
import com.lanvevel.android.fishfigure.helpers.Formats;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.managed.media.ManagedMediaService;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithFreeText;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithHeaderAndFreeText;
import com.lanvevel.android.fishfigure.views.entry.EntryViewWithSpinner;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * runWhenBound and lastLocation are not declared here and come from the superclass chain;
 * runWhenBound receives every sync callback this screen queues.
 */
public class LogbookEditActivity
        extends BaseServiceActivity {

    private static final String TAG = LogbookEditActivity.class.getSimpleName();

    /**
     * Carries the logbook id as a long. It is read in onCreate and read again after an EDITING
     * save to reload the row.
     */
    protected static final String EXTRA_LOGBOOK_EDITING = "logbook";

    /**
     * Bundle keys used only between onSaveInstanceState and onRestoreInstanceState.
     */
    private static final String KEY_MEDIA_ADDED = "temp_media_added";
    private static final String KEY_MEDIA_REMOVED = "temp_media_removed";
    private static final String KEY_MEDIA_PRIMARY = "temp_media_primary";
    private static final String KEY_TEMP_FILE_URI = "temp_file_uri";

    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_MANUAL_INPUT = "manual_input";

    /**
     * Request codes of the screens started for a result, passed as ordinals.
     */
    enum RequestCode {
        /**
         * requestCode is each constant's ordinal, and onActivityResult maps codes back through
         * values(), so reordering or inserting constants renumbers the codes.
         */
        REQUEST_CODE_IMAGE, REQUEST_CODE_SPECIES, REQUEST_CODE_FISHERY, REQUEST_CODE_REGION,
        REQUEST_CODE_METHOD
    }

    /**
     * Loaded in onCreate from the id extra, and populateViews dereferences it without a check, so
     * callers must pass an existing logbook.
     */
    Logbook logbook;

    /**
     * Starts as the logbook's picture and is replaced on restore by the media whose URL matches
     * the saved primary URL.
     */
    Media primaryMedia;

    /**
     * Media not yet linked to the logbook; it starts with primaryMedia, which may be null.
     * saveMediaChanges removes each non-null entry once it has been saved.
     */
    final List<Media> addedMedia = new ArrayList<>();
    /**
     * Media to detach from the logbook; refreshMediaViews hides them, and saveMediaChanges unlinks
     * them and queues DELETE.
     */
    final List<Media> removedMedia = new ArrayList<>();

    /**
     * File that the chosen camera app writes to, or that a picked gallery image is copied into; it
     * is kept in the instance state so a result that arrives after recreation still finds it.
     */
    private Uri tempFileUri;

    private LogbookEditMode mode;

    private boolean manualInput;

    /**
     * Remembers the last species, fishery and region chosen on this screen.
     */
    PreferenceStore changeTracker;

    /**
     * Set by every successful selection result; onBackPressed also sets it when a view's value
     * differs from the logbook.
     */
    private boolean changed;
    /**
     * Written only by the privacy spinner's listener, and copied into the logbook on save.
     */
    boolean isPrivate;

    /**
     * 1 when the catch-and-release spinner is at position 0 ("Yes"), otherwise 0; it is recomputed
     * at the start of each save.
     */
    private int catchAndRelease;

    /**
     * One list backs both spinners, so position 0 is "Yes" and position 1 is "No" in each.
     */
    private ArrayList<String> spinnerOptions = new ArrayList<>(2);

    @Bind(R.id.ff_logbook_edit_photo)
    protected ImageView viewPhoto;

    @Bind(R.id.ff_logbook_edit_length)
    protected TextView viewLength;

    @Bind(R.id.ff_logbook_edit_weight)
    protected TextView viewWeight;

    @Bind(R.id.ff_logbook_edit_editing_length)
    protected EntryView viewEditLength;

    @Bind(R.id.ff_logbook_edit_editing_weight)
    protected EntryView viewEditWeight;

    @Bind(R.id.ff_logbook_edit_media)
    protected ViewGroup viewMedia;

    @Bind(R.id.ff_logbook_edit_species)
    protected EntryView viewSpecies;

    @Bind(R.id.ff_logbook_edit_date)
    protected EntryView viewDate;

    @Bind(R.id.ff_logbook_edit_time)
    protected EntryView viewTime;

    @Bind(R.id.ff_logbook_edit_caught_by)
    protected EntryViewWithFreeText viewCaughtBy;

    @Bind(R.id.ff_logbook_edit_fishery)
    protected EntryView viewFishery;

    @Bind(R.id.ff_logbook_edit_fishery_text)
    protected EntryView viewFisheryText;

    @Bind(R.id.ff_logbook_edit_fishery_text_editable)
    protected EntryViewWithFreeText viewFisheryTextEditable;

    @Bind(R.id.ff_logbook_edit_location)
    protected EntryView viewLocation;

    @Bind(R.id.ff_logbook_edit_catch_and_release)
    protected EntryViewWithSpinner viewCatchAndRelease;

    @Bind(R.id.ff_logbook_edit_method)
    protected EntryView viewMethod;

    @Bind(R.id.ff_logbook_edit_method_type)
    protected EntryViewWithHeaderAndFreeText viewMethodType;

    @Bind(R.id.ff_logbook_edit_comments)
    protected EntryViewWithHeaderAndFreeText viewComments;

    @Bind(R.id.ff_logbook_edit_privacy)
    protected EntryViewWithSpinner viewPrivacy;

    public static Intent createIntent(Context context, Logbook logbook) {
        return buildIntent(context, LogbookEditMode.CREATING, false, logbook);
    }

    /**
     * Same as createIntent, except that the manual flag is true; this flag is passed on to
     * SavedPhotoActivity after saving.
     */
    public static Intent createManualIntent(Context context, Logbook logbook) {
        return buildIntent(context, LogbookEditMode.CREATING, true, logbook);
    }

    /**
     * Passes null for the manual flag, so the extra is left out and onCreate reads it as false.
     */
    public static Intent editIntent(Context context, Logbook logbook) {
        return buildIntent(context, LogbookEditMode.EDITING, null, logbook);
    }

    /**
     * The mode enum goes in as a Serializable extra. With a null logbook no id is added, and
     * onCreate then reads 0.
     */
    private static Intent buildIntent(Context context, LogbookEditMode mode, Boolean manualInput, Logbook logbook) {
        final Intent intent = new Intent(context, LogbookEditActivity.class);
        intent.putExtra(EXTRA_MODE, mode);

        if (manualInput != null) {
            intent.putExtra(EXTRA_MANUAL_INPUT, manualInput);
        }

        if (logbook != null) {
            intent.putExtra(EXTRA_LOGBOOK_EDITING, logbook.getId());
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        changeTracker = new PreferenceStore(this);

        // Mode is read before setContentView, because it supplies the layout resource and the
        // action bar title.
        mode = (LogbookEditMode) getIntent().getSerializableExtra(EXTRA_MODE);
        manualInput = getIntent().getBooleanExtra(EXTRA_MANUAL_INPUT, false);

        // With no id extra the default 0 is used; load returns null when no row matches, hence the
        // check below.
        long logbookId = getIntent().getLongExtra(EXTRA_LOGBOOK_EDITING, 0);
        logbook = Logbook.load(Logbook.class, logbookId);

        if (logbook != null) {
            primaryMedia = logbook.getPicture();
        }

        // Adds primaryMedia even when it is null; the restore, refresh and save paths skip or drop
        // that null entry.
        addedMedia.add(primaryMedia);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(mode.titleRes);
        }

        setContentView(mode.layoutRes);

        // Setup up drop down
        spinnerOptions.add("Yes");
        spinnerOptions.add("No");
        // The bound views are used right after setContentView, so they must already be bound by
        // then.
        viewCatchAndRelease.setSpinnerItems(spinnerOptions);
        viewPrivacy.setSpinnerItems(spinnerOptions);
        viewPrivacy.setSpinnerListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 ("No") sets isPrivate, the same mapping that populateViews uses when
                // it selects 1 for a private logbook.
                LogbookEditActivity.this.isPrivate = position == 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });

        populateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Added media are saved by URL, and a null entry or one without a URL becomes "". For
        // example, [null, m] with m at file:/a.jpg gives ["", "file:/a.jpg"].
        final String[] addedMediaUrls = Iterables.toArray(Iterables.transform(addedMedia,
                new Function<Media, String>() {
                    @Override
                    public String apply(Media input) {
                        return input != null && input.getAbsoluteUrl() != null
                                ? input.getAbsoluteUrl().toString() : "";
                    }
                }), String.class);
        // Removed media are saved by id, and a null entry becomes 0.
        final Long[] removedMediaIds = Iterables.toArray(Iterables.transform(removedMedia,
                new Function<Media, Long>() {
                    @Override
                    public Long apply(Media input) {
                        return input != null ? input.getId() : Long.valueOf(0L);
                    }
                }), Long.class);

        outState.putStringArray(KEY_MEDIA_ADDED, addedMediaUrls);
        // Unboxes the Long ids into a long array, because the Bundle stores primitive long arrays.
        final long[] tempMediaIdsArray = new long[removedMediaIds.length];
        int i = 0;

        for (final long mediaId : removedMediaIds) {
            tempMediaIdsArray[i++] = mediaId;
        }

        outState.putLongArray(KEY_MEDIA_REMOVED, tempMediaIdsArray);

        if (primaryMedia != null) {
            // The primary media is stored as its URL string; onRestoreInstanceState matches this
            // string against each restored URL.
            outState.putSerializable(KEY_MEDIA_PRIMARY, primaryMedia.getAbsoluteUrl().toString());
        }

        if (tempFileUri != null) {
            outState.putParcelable(KEY_TEMP_FILE_URI, tempFileUri);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so addedMedia already holds the [primaryMedia] entry added there.
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.containsKey(KEY_MEDIA_ADDED)
                && savedInstanceState.getStringArray(KEY_MEDIA_ADDED) != null) {

            String[] tempMediaUrls = (String[]) savedInstanceState.getSerializable(KEY_MEDIA_ADDED);
            // The HashSet drops duplicate URLs, and empty strings (saved for null media) are
            // skipped.
            for (String mediaUrl : new HashSet<>(Arrays.asList(tempMediaUrls))) {
                if (TextUtils.isEmpty(mediaUrl)) {
                    continue;
                }

                Media media;
                // Reuses a stored Media row with the same URL when one exists; otherwise it builds
                // a new Media from the URI. The link to the logbook is set only in memory here.
                if (findMediaByUrl(mediaUrl) != null) {
                    media = findMediaByUrl(mediaUrl);
                } else {
                    media = Media.create(LogbookEditActivity.this, Uri.parse(mediaUrl));
                }

                media.setLogbook(logbook);
                List<Long> ids = new ArrayList<>();

                // When addedMedia holds only the null placeholder from onCreate it is emptied, so
                // the id loop below never dereferences null.
                if(addedMedia.size() == 1){
                    if (addedMedia.get(0) == null) {
                        addedMedia.removeAll(addedMedia);
                    }
                }

                for(Media added : addedMedia){
                    ids.add(added.getId());
                }

                // Media are compared by id, so a restored media already in the list is not added
                // twice; for example, with ids [5], a restored media with id 5 is skipped.
                if (media != null && !ids.contains(media.getId())) {
                    addedMedia.add(media);
                }

                // A media becomes primary when its URL equals the saved primary URL.
                if(savedInstanceState.containsKey(KEY_MEDIA_PRIMARY)){

                    String mediaPrimaryUrl = savedInstanceState.getString(KEY_MEDIA_PRIMARY);

                    if(mediaPrimaryUrl.equals(mediaUrl)){
                        primaryMedia = media;
                    }
                }
            }

            // Rebuilds the thumbnails once, after all URLs have been processed.
            refreshMediaViews();
        }

        if (savedInstanceState.containsKey(KEY_MEDIA_REMOVED)
                && savedInstanceState.getLongArray(KEY_MEDIA_REMOVED) != null) {
            long[] removedIds = savedInstanceState.getLongArray(KEY_MEDIA_REMOVED);
            for (long mediaId : removedIds) {
                // Each saved id is reloaded from the database to rebuild removedMedia.
                removedMedia.add(Media.load(Media.class, mediaId));
            }
        }

        if (savedInstanceState.containsKey(KEY_TEMP_FILE_URI)) {
            tempFileUri = savedInstanceState.getParcelable(KEY_TEMP_FILE_URI);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK results are dispatched by request code; a cancel is handled only for the
        // image request.
        if (resultCode == RESULT_OK) {
            switch (RequestCode.values()[requestCode]) {
                case REQUEST_CODE_IMAGE: {
                    // A result is treated as a camera capture unless it carries a data URI with an
                    // action other than image capture or "inline-data". For example, a gallery
                    // pick returning a content URI with no action counts as a pick.
                    boolean cameraMode = true;
                    if (data != null && data.getData() != null) {
                        String intentAction = data.getAction();
                        if (intentAction == null || !(intentAction.equals(
                                MediaStore.ACTION_IMAGE_CAPTURE) || intentAction.equals("inline-data"))) {
                            cameraMode = false;
                        }
                    }

                    if (!cameraMode) {
                        // For a pick, the chosen file is copied into the temp file, so the code
                        // below can always use tempFileUri.
                        FileUtils.copyFile(new File(UriUtils.getFilePath(this, data.getData())),
                                new File(tempFileUri.getPath()));
                    } else {
                        // For a capture, the temp file is copied to a timestamped file in the
                        // photo directory and scanned, so that it shows up in the device gallery.
                        final File photoFile = new File(Formats.photoDirectory,
                                "logbook-" + Formats.fileTimestampFormat.format(new Date()) + ".jpg");
                        FileUtils.copyFile(new File(UriUtils.getFilePath(this, tempFileUri)), photoFile);

                        MediaScannerConnection.scanFile(this, new String[]{photoFile.getPath()},
                                null, null);
                    }

                    if (tempFileUri != null) {
                        // The media is built from the temp file URI, not from the public copy, and
                        // saved right away; saveMediaChanges links it to the logbook later.
                        final Media media = Media.create(this, tempFileUri);

                        ManagedMediaService.addFile(this, tempFileUri);

                        media.save();
                        addedMedia.add(media);

                        refreshMediaViews();
                    }

                    changed = true;
                    break;
                }
                case REQUEST_CODE_SPECIES: {
                    // Stores the species on the logbook, shows its name and remembers it as the
                    // last chosen species.
                    Specie specie = SpecieSelectionActivity.loadSpecieFromIntent(data);
                    logbook.setSpecie(specie);
                    viewSpecies.setEntry(specie.getName());
                    changeTracker.setLastSelectedSpecie(specie);
                    changed = true;
                    break;
                }
                case REQUEST_CODE_FISHERY: {
                    // Choosing a fishery also sets the region from the fishery's county, keeping
                    // the fishery and the location consistent. changed is set even if the callback
                    // does not run.
                    FisherySelectionActivity.resolveResult(data, new FisherySelectionCallback() {
                        @Override
                        public void onFisherySelected(Fishery fishery) {
                            logbook.setFishery(fishery);
                            viewFishery.setEntry(fishery.getName());

                            final Region region = fishery.getCounty().getRegion();
                            logbook.setRegion(region);
                            viewLocation.setEntry(region.getName());

                            changeTracker.setLastSelectedFishery(fishery);
                        }
                    });
                    changed = true;
                    break;
                }
                case REQUEST_CODE_REGION: {
                    // The region name is compared with the localized "all regions" string to pick
                    // the label shown.
                    final Region region = LocationSelectionActivity.extractRegion(data);
                    // Read before setRegion, which already drops a fishery of another region
                    final Fishery fishery = logbook.getFishery();
                    logbook.setRegion(region);
                    if (region.getName().equals(getString(R.string.ff_logbooks_all_regions))){
                        // Display country name instead for 'All of ' Regions
                        viewLocation.setEntry(region.getCountry().getName());
                    } else {
                        viewLocation.setEntry(region.getName());
                    }

                    // Check if the fishery's region is still valid. If not, null it out
                    // Keeps the rule that a linked fishery lies in the logbook's region.
                    if (fishery != null && !fishery.getCounty().getRegion().equals(region)) {
                        // Clear out the fishery
                        logbook.setFishery(null);
                        viewFishery.setEntry(null);
                    }
                    // The region is remembered for later screens, whether or not the fishery was
                    // cleared.
                    changeTracker.setLastSelectedRegion(region);
                    changed = true;
                    break;
                }

                case REQUEST_CODE_METHOD:
                    // The "selected" extra defaults to true; false means the method was cleared,
                    // so the logbook's method is set to null and the "optional" placeholder is
                    // shown.
                    if (data.getBooleanExtra("selected", true)){
                        final Method method = SingleSelectionActivity.getModelFromIntent(data, Method.class);
                        logbook.setMethod(method);
                        viewMethod.setEntry(method.getName());
                    } else {
                        logbook.setMethod(null);
                        viewMethod.setEntry(getString(R.string.ff_optional));
                    }
                    changed = true;
                    break;

                default:
                    // All five constants have cases, so this is reached only if a constant is
                    // added without handling it.
                    throw new IllegalStateException("Not handled " + requestCode);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the image request deletes the empty temp file created in
            // onViewMediaAddClick.
            if (requestCode == RequestCode.REQUEST_CODE_IMAGE.ordinal()) {
                // Image request cancelled, so clean up the temp file
                File tempFile = new File(tempFileUri.getPath());
                if (!tempFile.delete()) {
                    Log.w(TAG, "Failed to cleanup " + tempFile.getPath());
                } else {
                    new StringBuilder("Cleaned up ").append(tempFile.getPath());
                }
            }
        }

        // The superclass sees every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case R.id.ff_menu_save:
                // The save item runs saveLogbook, which always returns true, so the item counts as
                // handled.
                result = saveLogbook();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @OnClick(R.id.ff_logbook_edit_media_add)
    protected void onViewMediaAddClick() {
        File tempFile = null;
        try {
            // The random UUID makes the temp file name unique within the external cache directory.
            // If creating the file fails, the error is logged and no chooser is opened.
            tempFile = File.createTempFile("logbook-" + UUID.randomUUID().toString(), ".jpg",
                    getExternalCacheDir());
        } catch (IOException e) {
            ErrorLogger.logError(e, TAG, "Failed to create file for extra media");
        }

        if (tempFile != null) {
            // The file URI is passed to the capture chooser so that a camera app writes its image
            // there, and it is also kept for onActivityResult.
            tempFileUri = Uri.fromFile(tempFile);
            startActivityForResult(IntentUtils
                    .createCaptureChooser(getPackageManager(), tempFileUri,
                            getString(R.string.ff_title_pick_image)), RequestCode.REQUEST_CODE_IMAGE.ordinal());
        }
    }

    @OnClick(R.id.ff_logbook_edit_species)
    protected void onViewSpeciesClick() {
        // Opens species selection with the current species preselected.
        startActivityForResult(new SelectionIntentBuilder(this).preselect(logbook.getSpecie()).toIntent(),
                RequestCode.REQUEST_CODE_SPECIES.ordinal());
    }

    @OnClick(R.id.ff_logbook_edit_fishery)
    protected void onViewFisheryClick() {
        // Opens fishery selection with the current fishery preselected.
        startActivityForResult(new FisherySelectionIntentBuilder(this)
                .preselectFishery(logbook.getFishery())
                .build(),
                RequestCode.REQUEST_CODE_FISHERY.ordinal());
    }

    @OnClick(R.id.ff_logbook_edit_location)
    protected void onViewLocationClick() {
        final LocationSelectionIntentBuilder builder = new LocationSelectionIntentBuilder(this);
        // The current region is preselected through the builder's field before the intent is
        // built.
        builder.selectedItem = logbook.getRegion();
        startActivityForResult(builder.build(),
                RequestCode.REQUEST_CODE_REGION.ordinal());
    }

    @OnClick(R.id.ff_logbook_edit_catch_and_release)
    protected void onViewCatchAndReleaseClick() {
        // A click only installs a listener that writes each selected position back to the entry
        // view; it opens no screen, and each click replaces the previous listener.
        viewCatchAndRelease.setSpinnerListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewCatchAndRelease.setSpinnerValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });
    }

    @OnClick(R.id.ff_logbook_edit_method)
    protected void onViewMethodClick() {
        final SelectionConfig selectionConfig = new SelectionConfig(this,SelectionType.METHOD);
        ListItem method = logbook.getMethod();
        // -1 means no preselection when the logbook has no method; otherwise the method's list
        // item id is passed.
        selectionConfig.selectedId = method == null ? -1L : method.getItemId();

        // SingleSelectionActivity reads the "mode", "title" and "preselected" extras set here.
        startActivityForResult(new Intent(selectionConfig.context, SingleSelectionActivity.class)
                        .putExtra("mode", selectionConfig.type)
                        .putExtra("title", selectionConfig.titleRes)
                        .putExtra("preselected", selectionConfig.selectedId),
                RequestCode.REQUEST_CODE_METHOD.ordinal());
    }

    @OnClick(R.id.ff_logbook_edit_button)
    protected void onViewButtonClick() {
        switch (mode) {
            case CREATING: {
                // In CREATING the bottom button saves, just like the menu item.
                saveNewLogbook();
                break;
            }
            case EDITING: {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.ff_dialog_logbook_deletion)
                        .setPositiveButton(R.string.ff_button_delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Deleting clears the logbook's user and saves the row
                                        // locally before queuing the DELETE sync. The list screen
                                        // is then opened with CLEAR_TOP, so the screens above it
                                        // are removed from the stack.
                                        logbook
                                                .setUser(null)
                                                .save();
                                        runWhenBound(new SyncActionCallback(logbook, SyncAction.DELETE));

                                        final Intent intent = new Intent(LogbookEditActivity.this, LogbooksActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton(R.string.ff_button_cancel, null)
                        .create()
                        .show();
                break;
            }
            default:
                throw new IllegalStateException("Case not handled: " + mode.name());
        }
    }

    @Override
    public void onBackPressed() {

        // Uses the same spinner mappings as populateViews: position 0 means catch and release,
        // position 1 means private.
        boolean catchAndReleaseBoolean = viewCatchAndRelease.getSpinnerValue() == 0;
        boolean privacyBoolean = viewPrivacy.getSpinnerValue() == 1;

        // Values are compared only while nothing is marked as changed, and each later check is
        // skipped once one has differed. The fishery free text is checked only in EDITING, because
        // only that mode fills the editable field.
        if(mode == LogbookEditMode.EDITING  && !changed) {
            // A null fishery text counts as "", as the comments do.
            if (!viewFisheryTextEditable.getEntry().toString().equals(logbook.getFisheryText() == null ? "" : logbook.getFisheryText())){
                changed = true;
            }
        }
        if (!changed){
            if (catchAndReleaseBoolean != logbook.isCatchAndRelease()){
                changed = true;
            }
        }
        if (!changed){
            // Null comments count as "", like the method type below.
            if(!viewComments.getEntry().toString().equals(logbook.getComments() == null ? "" : logbook.getComments())){
                changed = true;
            }
        }
        if (!changed){
            String methodType = logbook.getMethodtype() == null ? "" : logbook.getMethodtype();
            if (!viewMethodType.getEntry().toString().equals(methodType)){
                changed = true;
            }
        }
        if (!changed){
            if (privacyBoolean != logbook.isPrivate()){
                changed = true;
            }
        }

        // Yes saves through saveLogbook, which leaves the screen; No runs the default back
        // behavior without saving.
        if (changed) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ff_title_logbook_edit_save)
                    .setMessage(R.string.ff_dialog_logbook_edit_save)
                    .setPositiveButton(R.string.ff_button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveLogbook();
                        }
                    })
                    .setNegativeButton(R.string.ff_button_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogbookEditActivity.super.onBackPressed();
                        }
                    })
                    .show();
        }
        else {
            super.onBackPressed();
        }
    }

    final void populateViews() {
        // The user profile's unit formats length and weight in both modes.
        final Unit unit = logbook.getUser().getUserProfile().getUnit();

        if (mode == LogbookEditMode.CREATING) {
            // Disable onClick for species, fishery and location views
            viewSpecies.setOnClickListener(null);
            viewFishery.setOnClickListener(null);
            viewLocation.setOnClickListener(null);

            // Shows the primary media, or the no-image drawable, scaled to fit inside the photo
            // view.
            if (primaryMedia != null) {
                RequestCreator request = Picasso.with(this)
                        .load(primaryMedia.getAbsoluteUrl());
                request.fit();
                request.centerInside()
                        .into(viewPhoto, null);
            } else {
                RequestCreator request = Picasso.with(this)
                        .load(R.drawable.ff_ic_no_image);
                request.fit();
                request.centerInside()
                        .into(viewPhoto, null);
            }

            // Length and weight are formatted into resource templates and rendered as HTML.
            viewLength.setText(Html.fromHtml(String.format(
                    getString(R.string.ff_logbook_edit_length),
                    unit.getFormattedLength(this,
                            logbook.getLength(),
                            false, true))));
            viewWeight.setText(Html.fromHtml(String.format(
                    getString(R.string.ff_logbook_edit_weight),
                    unit.getFormattedWeight(this,
                            logbook.getWeight(),
                            false, true))));

            // A linked fishery shows its name; otherwise the free text is shown in the read-only
            // field, but only if it is non-empty.
            if (logbook.getFishery() != null) {
                viewFishery.setVisibility(View.VISIBLE);
                viewFisheryText.setVisibility(View.GONE);
                viewFishery.setEntry(logbook.getFishery().getName());
                viewFisheryText.setVisibility(View.GONE);
            } else {
                viewFishery.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(logbook.getFisheryText())) {
                    viewFisheryText.setVisibility(View.VISIBLE);
                    viewFisheryText.setEntry(logbook.getFisheryText());
                }
            }
        }
        else if (mode == LogbookEditMode.EDITING){

            // In EDITING, with no linked fishery, the stored free text is put into the editable
            // field.
            if (logbook.getFishery() != null){
                viewFisheryText.setVisibility(View.GONE);
                viewFishery.setVisibility(View.VISIBLE);
                viewFishery.setEntry(logbook.getFishery().getName());
                viewFisheryTextEditable.setVisibility(View.GONE);
            } else {
                viewFishery.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(logbook.getFisheryText())) {
                    viewFisheryText.setVisibility(View.VISIBLE);
                    viewFisheryTextEditable.setEntry(logbook.getFisheryText());
                }
            }

            // EDITING shows length and weight in entry views instead of the summary text.
            viewEditLength.setEntry(unit.getFormattedLength(this,
                    logbook.getLength(), false, true));
            viewEditWeight.setEntry(unit.getFormattedWeight(this,
                    logbook.getWeight(), false, true));
        }

        refreshMediaViews();

        viewSpecies.setEntry(logbook.getSpecie().getName());
        // Date and time both come from dateCaught, formatted with the device's date and time
        // settings.
        viewDate.setEntry(DateFormat.getMediumDateFormat(this).format(logbook.getDateCaught()));
        viewTime.setEntry(DateFormat.getTimeFormat(this).format(logbook.getDateCaught()));

        // An empty fisherman falls back to the profile name, which saving leaves unwritten when it
        // is unchanged.
        if (TextUtils.isEmpty(logbook.getFisherman())) {
            viewCaughtBy.setEntry(logbook.getUser().getUserProfile().getName());
        } else {
            viewCaughtBy.setEntry(logbook.getFisherman());
        }

        final Region region = logbook.getRegion();
        if (region.getName().equals(getString(R.string.ff_logbooks_all_regions))){
            // Display country name instead for 'All of ' Regions
            viewLocation.setEntry(region.getCountry().getName());
        } else {
            viewLocation.setEntry(region.getName());
        }

       viewCatchAndRelease.setSpinnerValue(logbook.isCatchAndRelease() ? 0 : 1);

        if (logbook.getMethod() != null){
            viewMethod.setEntry(logbook.getMethod().getName());
        }

        // A null method type or empty comments leave the entry views empty, matching the "" that
        // onBackPressed compares against.
        if (logbook.getMethodtype() != null){
            viewMethodType.setEntry(logbook.getMethodtype());
        }

        if (!TextUtils.isEmpty(logbook.getComments())){
            viewComments.setEntry(logbook.getComments());
        }

        viewPrivacy.setSpinnerValue(logbook.isPrivate() ? 1 : 0);
    }

    /**
     * Brings the thumbnail row in line with the desired list by removing views whose tag is no
     * longer wanted and adding views for media that have none. The concatenation is lazy, so every
     * pass re-reads logbook.getPictures() and both lists. Views are matched to media through the
     * Media object stored as each view's tag.
     */
    private void refreshMediaViews() {
        // Stored pictures not marked for removal, followed by the added media
        Iterable<Media> imageViewIterable = Iterables
                .concat(Iterables.filter(logbook.getPictures(), new Predicate<Media>() {
                    @Override
                    public boolean apply(Media input) {
                        return !removedMedia.contains(input);
                    }
                }), addedMedia);

        List<View> viewsToRemove = new ArrayList<>();
        for (int i = 0; i < viewMedia.getChildCount(); i++) {
            View view = viewMedia.getChildAt(i);
            Object tag = view.getTag();
            if (!Iterables.contains(imageViewIterable, tag)) {
                viewsToRemove.add(view);
            }
        }

        for (View view : viewsToRemove) {
            viewMedia.removeView(view);
        }

        // findViewWithTag returns null for a null tag, so a null entry passes this filter and gets
        // inflated, but the check below keeps it out of the row.
        for (final Media media : Iterables.filter(imageViewIterable,new Predicate<Media>() {
            @Override
            public boolean apply(Media input) {
                return viewMedia.findViewWithTag(input) == null;
            }
        })) {
            View view = getLayoutInflater().inflate(R.layout.ff_item_logbook_edit_media,
                    viewMedia,
                    false
            );
            ImageView viewImage = (ImageView) view.findViewById(R.id.ff_item_logbook_edit_media_image);
            Button viewDelete = (Button) view.findViewById(R.id.ff_item_logbook_edit_media_delete);
            Button viewPrimary = (Button) view.findViewById(R.id.ff_item_logbook_edit_media_primary);

            if(media != null) {
                RequestCreator request = Picasso.with(this)
                        .load(media.getAbsoluteUrl());
                request.fit();
                request.centerCrop()
                        .into(viewImage, null);
            }
            // Each thumbnail's delete and set-primary buttons get listeners that carry its own
            // media.
            viewDelete.setOnClickListener(new MediaDeleteListener(this, media));
            viewPrimary.setOnClickListener(new MainPictureListener(this, media));

            view.setTag(media);
            if(media != null) {
                // The main media is inserted at index 0 and the others are appended;
                // updateMediaButtons treats index 0 as the primary.
                viewMedia.addView(view, media.isMain() ? 0 : viewMedia.getChildCount());
            }
        }

        updateMediaButtons();
    }

    /**
     * Works by position: the first child's delete button is hidden and its primary button is
     * disabled and labeled as primary, while every other child can be deleted or made primary.
     */
    final void updateMediaButtons() {
        for (int i = 0; i < viewMedia.getChildCount(); i++) {
            final View view = viewMedia.getChildAt(i);
            final Button viewDelete = (Button) view
                    .findViewById(R.id.ff_item_logbook_edit_media_delete);
            final Button viewPrimary = (Button) view
                    .findViewById(R.id.ff_item_logbook_edit_media_primary);

            viewDelete.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            viewPrimary.setText(i == 0 ? R.string.ff_logbook_edit_media_edit_primary
                    : R.string.ff_logbook_edit_media_edit_primary_set);
            viewPrimary.setEnabled(i != 0);
        }
    }

    /**
     * When editing, this writes the fields, saves the logbook, then the media, then queues a PUT
     * sync (a POST while the logbook is not on the server yet), and finishes.
     */
    final boolean saveLogbook() {
        // For example, spinner position 0 gives 1, and setCatchAndRelease(true) is stored below.
        catchAndRelease = viewCatchAndRelease.getSpinnerValue() == 0 ? 1 : 0;
        switch (mode) {
            case CREATING: {
                saveNewLogbook();
                break;
            }
            case EDITING: {
                // The fisherman is written only when the caught-by text differs from the profile
                // name, so an unchanged default leaves the stored value as it was.
                if (!viewCaughtBy.getEntry().equals(logbook.getUser().getUserProfile().getName())){
                    logbook.setFisherman(viewCaughtBy.getEntry().toString());
                }

                logbook.setFisheryText(viewFisheryTextEditable.getEntry().toString());
                logbook.setCatchAndRelease(catchAndRelease != 0);
                logbook.setComments(viewComments.getEntry().toString());
                logbook.setMethodtype(viewMethodType.getEntry().toString());
                logbook.setPrivate(isPrivate);

                // Fisheries entries override edit location
                if (logbook.getFishery() != null){
                    logbook.setLatitude(logbook.getFishery().getLatitude());
                    logbook.setLongitude(logbook.getFishery().getLongitude());
                }

                logbook.save();

                saveMediaChanges();

                runWhenBound(new SyncActionCallback(logbook, logbook.isLocal() ? SyncAction.POST : SyncAction.PUT));
                // Reloads the row by the original id, replacing the in-memory instance, before the
                // activity finishes.
                logbook = Logbook.load(Logbook.class, getIntent().getLongExtra(EXTRA_LOGBOOK_EDITING, 0));
                finish();
                break;
            }
            default:
                throw new RuntimeException("Not handled " + mode);
        }
        return true;
    }

    /**
     * Copies the view values into the logbook, fills its coordinates, saves it and queues POST
     * before the media are saved, then closes the task's activities and shows the saved-photo
     * screen.
     */
    private void saveNewLogbook() {

        catchAndRelease = viewCatchAndRelease.getSpinnerValue() == 0 ? 1 : 0;

        if (!viewCaughtBy.getEntry().equals(logbook.getUser().getUserProfile().getName())) {
            logbook.setFisherman(viewCaughtBy.getEntry().toString());
        }

        logbook.setCatchAndRelease(catchAndRelease != 0);
        logbook.setComments(viewComments.getEntry().toString());
        logbook.setMethodtype(viewMethodType.getEntry().toString());
        logbook.setPrivate(isPrivate);

        // Order of preference: last known location, fishery coordinates, region lookup
        if (lastLocation != null) {
            // lastLocation is inherited and takes priority even when a fishery is linked.
            logbook.setLatitude(lastLocation.getLatitude());
            logbook.setLongitude(lastLocation.getLongitude());
        } else {
            if(logbook.getFishery() != null) {
                logbook.setLatitude(logbook.getFishery().getLatitude());
                logbook.setLongitude(logbook.getFishery().getLongitude());
            } else {
                final Location location = lookupLocation();
                if (location != null) {
                    logbook.setLatitude(location.getLatitude());
                    logbook.setLongitude(location.getLongitude());
                }
            }
        }

        logbook.save();

        // Logs an analytics event named "Logbook Created" through the Intercom client.
        Intercom.client().logEvent("Logbook Created");

        runWhenBound(new SyncActionCallback(logbook, SyncAction.POST));

        saveMediaChanges();

        // finishAffinity finishes this activity and those below it that share its affinity, so the
        // saved-photo screen opened next is not stacked on top of them.
        android.support.v4.app.ActivityCompat.finishAffinity(this);

        if (primaryMedia != null) {
            startActivity(SavedPhotoActivity.createIntent(this, primaryMedia.getAbsoluteUrl(), manualInput));
        } else {
            // Without a primary media, an android.resource URI pointing at the no-image drawable
            // is passed instead.
            startActivity(SavedPhotoActivity.createIntent(this,
                    Uri.parse("android.resource://" + getPackageName() + "/drawable/ff_ic_no_image"), manualInput));
        }
    }

    /**
     * Save the media changes
     */
    private void saveMediaChanges() {
        // Save new media
        final Iterator<Media> addedIterator = addedMedia.iterator();
        // Null entries are skipped and stay in the list; each saved media is removed through the
        // iterator, which avoids a concurrent modification error.
        while (addedIterator.hasNext()) {
            Media media = addedIterator.next();
            if(media != null) {
                media.setLogbook(logbook).save();

                runWhenBound(new SyncActionCallback(media, media.isLocal() ? SyncAction.POST : SyncAction.PUT));
                addedIterator.remove();
            }
        }

        if(primaryMedia != null) {
            // The primary media is linked and queued in its own step, because it may not be in
            // addedMedia.
            primaryMedia.setLogbook(logbook).save();

            runWhenBound(new SyncActionCallback(primaryMedia, primaryMedia.isLocal() ?
                    SyncAction.POST : SyncAction.PUT));
        }

        // Remove media
        Iterator<Media> mediaIterator = removedMedia.iterator();
        while (mediaIterator.hasNext()) {
            Media media = mediaIterator.next();
            // Removed media are unlinked by setting their logbook to null before DELETE is queued,
            // and the list ends up empty.
            media.setLogbook(null).save();

            runWhenBound(new SyncActionCallback(media, SyncAction.DELETE));
            mediaIterator.remove();
        }
    }

    /**
     * Builds "country region" for the geocoder and asks for at most one result, whose coordinates
     * are returned. Without a country the string is " region". An IOException is printed, and null
     * is returned.
     */
    private Location lookupLocation() {
        Geocoder geocoder = new Geocoder(this);
        Location location = null;
        List<Address> addresses;

        try {
            String address = "";
            if (logbook.getRegion() != null && logbook.getRegion().getCountry() != null) {
                address += logbook.getRegion().getCountry().getName();
            }
            address += " " + logbook.getRegion().getName();

            addresses = geocoder.getFromLocationName(address, 1);
            if (addresses.isEmpty()) {
                // An empty geocoder result falls back to the inherited lastLocation, which may be
                // null.
                location = lastLocation;
            } else {
                // The found address gives the coordinates
                location = new Location("geocoder");
                location.setLatitude(addresses.get(0).getLatitude());
                location.setLongitude(addresses.get(0).getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Returns the first Media row whose AbsoluteUrl equals the given URL, or null when there is
     * none.
     */
    private static Media findMediaByUrl(String imageUrl){

        // Runs an ActiveAndroid query on the Media table, matching the URL column with a bound
        // parameter.
        return new Select()
                .from(Media.class)
                .where("AbsoluteUrl = ?", imageUrl)
                .executeSingle();
    }
}
