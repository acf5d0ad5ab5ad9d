/*
 * Loads a stored logbook by its database id on every resume and fills the two picture pagers and
 * the detail entries from it. Sharing starts either from the share buttons in the layout or from
 * the menu's share dialog. Both go through shareTo, which lets the user choose a picture when
 * there are several, and then through sharePicture, which hands the logbook and picture index to
 * LogbookShareHelper. The activity is also the helper's ShareStarter: startShare waits for the
 * bound service and then asks it for the picture's share link, and ShareMediaTask handles the
 * response. A storage permission result resumes the pending share, using the target, logbook and
 * index the helper keeps.
 */
package com.lanvevel.android.fishfigure.activities.logbook;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.photo.LogbookShareHelper;
import com.lanvevel.android.fishfigure.activities.photo.ShareStarter;
import com.lanvevel.android.fishfigure.activities.photo.ShareTarget;
import com.lanvevel.android.fishfigure.adapters.SharePictureAdapter;
import com.lanvevel.android.fishfigure.adapters.media.LogbookPicturesAdapter;
import com.lanvevel.android.fishfigure.adapters.media.LogbookSelectorAdapter;
import com.lanvevel.android.fishfigure.models.enums.Unit;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.models.user.Logbook;
import com.lanvevel.android.fishfigure.models.user.Media;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.views.entry.EntryView;
import com.lanvevel.android.fishfigure.views.entry.EntryWeather;
import com.lanvevel.android.fishfigure.views.text.ScalableTextView;

import java.util.List;

/**
 * Shows one logbook: its pictures in a pager with a selector below, its details, and the ways to
 * share it. The menu opens the logbook for editing and the share dialog.
 */
public class LogbookActivity extends BaseServiceActivity implements ShareStarter {

    // Constants.
    //================================================================================

    private static final String TAG = LogbookActivity.class.getSimpleName();

    /**
     * The extra holds the logbook's database id, as for LogbookEditActivity.
     */
    private static final String EXTRA_LOGBOOK = "logbook";

    /**
     * Asked for by ShareMediaThread before it downloads a picture to share.
     */
    static final int REQUEST_CODE_STORAGE = 112;

    // Fields.
    //================================================================================

    @Bind(R.id.ff_logbook_pictures_main)
    protected ViewPager viewPicturesMain;
    /**
     * onPictureButtonClicked tells the two picture buttons apart by identity against this field;
     * any other view counts as next.
     */
    @Bind(R.id.ff_logbook_picture_button_previous)
    protected ImageButton viewPictureButtonPrevious;
    @Bind(R.id.ff_logbook_picture_button_next)
    protected ImageButton viewPictureButtonNext;
    @Bind(R.id.ff_logbook_length_text)
    protected TextView viewLengthText;
    @Bind(R.id.ff_logbook_weight_text)
    protected TextView viewWeightText;
    @Bind(R.id.ff_logbook_pictures_selector)
    protected ViewPager viewPicturesSelector;
    /**
     * Linked to viewPicturesSelector in onResume, after the selector gets its new adapter.
     */
    @Bind(R.id.ff_logbook_pictures_selector_indicator)
    protected CirclePageIndicator viewPicturesSelectorIndicator;
    @Bind(R.id.ff_logbook_species)
    protected EntryView viewSpecies;
    @Bind(R.id.ff_logbook_date)
    protected EntryView viewDate;
    @Bind(R.id.ff_logbook_time)
    protected EntryView viewTime;
    @Bind(R.id.ff_logbook_caught_by)
    protected EntryView viewCaughtBy;
    @Bind(R.id.ff_logbook_fishery)
    protected EntryView viewFishery;
    @Bind(R.id.ff_logbook_location)
    protected EntryView viewLocation;
    @Bind(R.id.ff_logbook_catch_and_release)
    protected EntryView viewCatchAndRelease;
    @Bind(R.id.ff_logbook_method)
    protected EntryView viewMethod;
    @Bind(R.id.ff_logbook_method_type)
    protected ScalableTextView viewMethodType;
    @Bind(R.id.ff_logbook_weather)
    protected EntryWeather viewWeather;
    /**
     * Always shown when viewWeather is hidden and hidden when it is shown, so exactly one of the
     * two is visible.
     */
    @Bind(R.id.ff_logbook_no_weather)
    protected EntryView noWeather;
    @Bind(R.id.ff_logbook_comments)
    protected TextView viewComments;
    /**
     * Its visibility also decides whether the share menu item shows, through onPrepareOptionsMenu.
     */
    @Bind(R.id.ff_logbook_share_container)
    protected LinearLayout shareContainer;
    @Bind(R.id.ff_logbook_privacy)
    protected EntryView viewPrivacy;

    /**
     * Replaced on every onResume. shareTo, sharePicture and the edit menu action all read the
     * current instance.
     */
    Logbook logbook;

    /**
     * Created once in onCreate. It also holds the pending share's target, logbook and index, which
     * onRequestPermissionsResult reads back.
     */
    LogbookShareHelper shareHelper;

    /**
     * Offers the four share targets; each of its buttons closes it and goes on with shareTo.
     */
    AlertDialog shareDialog;

    /**
     * Added to the main pager once, and also called by hand in onResume for the page shown at that
     * moment.
     */
    private final PicturesPageListener picturesPageListener = new PicturesPageListener(this);
    /**
     * Shared between the selector pager, as its page listener, and LogbookSelectorAdapter, which
     * receives the same instance.
     */
    private final PictureSelectionSync pictureSelectionSync = new PictureSelectionSync(this);

    // Static methods.
    //================================================================================

    /**
     * Creates an intent showing the given logbook.
     *
     * @param context the context with which to create the intent
     * @param logbook the logbook to show, already stored
     * @return an intent to start the {@code LogbookActivity}
     */
    public static Intent newIntent(final Context context, final Logbook logbook) {
        // Only the id goes into the intent; onResume loads the row again by this id each time.
        return new Intent(context, LogbookActivity.class).putExtra(EXTRA_LOGBOOK, logbook.getId());
    }

    /**
     * Shares with the target: a logbook with several pictures first asks which one.
     */
    static void shareTo(final LogbookActivity activity, final ShareTarget shareTarget) {
        // With more than one picture, the pictures are shown as a three-column grid in a dialog,
        // and the cell tapped gives the picture index.
        if (activity.logbook.getPictures().size() > 1) {
            final GridView viewPictures = new GridView(activity);
            viewPictures.setNumColumns(3);
            viewPictures.setAdapter(new SharePictureAdapter(activity.logbook, activity));
            final AlertDialog dialog = new AlertDialog.Builder(activity).setView(viewPictures).create();
            // The listener is attached after create so that it can dismiss this same dialog once a
            // picture is chosen.
            viewPictures.setOnItemClickListener(new SharePictureClickListener(activity, shareTarget, dialog));
            dialog.show();
        } else {
            // A logbook with a single picture skips the chooser and shares index 0.
            sharePicture(activity, shareTarget, 0);
        }
    }

    /**
     * Shares the picture at the index; one not uploaded yet has no remote id to ask a share link for.
     */
    static void sharePicture(final LogbookActivity activity, final ShareTarget shareTarget, final int index) {
        if (activity.logbook.getPictures().get(index).isLocal()) {
            activity.shareHelper.showCannotShareToast();
        } else {
            activity.shareHelper.share(shareTarget, activity.logbook, index);
        }
    }

    // Inherited methods.
    //================================================================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_logbook);

        shareHelper = new LogbookShareHelper(this, this);

        // Inflated with no parent because the dialog supplies its own frame. The dialog is built
        // once here and reused for every share started from the menu.
        final View viewShare = getLayoutInflater().inflate(R.layout.ff_dialog_logbook_share, null);
        viewShare.findViewById(R.id.ff_dialog_logbook_share_email).setOnClickListener(new ShareEmailClickListener(this));
        viewShare.findViewById(R.id.ff_dialog_logbook_share_message).setOnClickListener(new ShareMessageClickListener(this));
        viewShare.findViewById(R.id.ff_dialog_logbook_share_facebook).setOnClickListener(new ShareFacebookClickListener(this));
        viewShare.findViewById(R.id.ff_dialog_logbook_share_twitter).setOnClickListener(new ShareTwitterClickListener(this));
        shareDialog = new AlertDialog.Builder(this).setView(viewShare).create();

        // Listeners are added only here. onResume swaps adapters but does not add listeners, so
        // they are never registered twice.
        viewPicturesMain.addOnPageChangeListener(picturesPageListener);
        viewPicturesSelector.addOnPageChangeListener(pictureSelectionSync);
    }

    /**
     * Reads the logbook again on every resume, so changes saved in LogbookEditActivity show.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume replaces the logbook field. Callbacks created earlier keep
        // whatever instance they were given.
        logbook = Logbook.load(Logbook.class, getIntent().getLongExtra(EXTRA_LOGBOOK, 0));
        final Unit unit = logbook.getUser().getUserProfile().getUnit();

        final List<Media> pictures = logbook.getPictures();
        // New adapters are created on each resume so that both pagers show the picture list that
        // was just loaded.
        viewPicturesMain.setAdapter(new LogbookPicturesAdapter(this, pictures));
        viewPicturesSelector.setAdapter(new LogbookSelectorAdapter(this, pictures, pictureSelectionSync));
        viewPicturesSelectorIndicator.setViewPager(viewPicturesSelector);
        // Brings the page listener up to date with the page currently shown, now that the adapters
        // have been replaced.
        picturesPageListener.onPageSelected(viewPicturesMain.getCurrentItem());
        // Every share needs a picture.
        shareContainer.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
        // Rebuilds the menu so that onPrepareOptionsMenu sees the share container's new
        // visibility.
        supportInvalidateOptionsMenu();

        // Length and weight are formatted in the unit from the profile of the logbook's user.
        viewLengthText.setText(unit.getFormattedLength(this, logbook.getLength(), false, true));
        viewWeightText.setText(unit.getFormattedWeight(this, logbook.getWeight(), false, true));
        viewSpecies.setEntry(logbook.getSpecie().getName());
        viewDate.setEntry(DateFormat.getMediumDateFormat(this).format(logbook.getDateCaught()));
        viewTime.setEntry(DateFormat.getTimeFormat(this).format(logbook.getDateCaught()));
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the user's
        // profile name.
        viewCaughtBy.setEntry(TextUtils.isEmpty(logbook.getFisherman())
                ? logbook.getUser().getUserProfile().getName() : logbook.getFisherman());
        // The linked fishery's name is used when there is one; otherwise the free-text fishery is
        // shown.
        viewFishery.setEntry(logbook.getFishery() != null ? logbook.getFishery().getName() : logbook.getFisheryText());
        // A meta region stands for the whole country.
        viewLocation.setEntry(logbook.getRegion().isMeta()
                ? logbook.getRegion().getCountry().getName() : logbook.getRegion().getName());
        viewCatchAndRelease.setEntry(logbook.isCatchAndRelease() ? R.string.ff_button_yes : R.string.ff_button_no);
        // When there is no method, null is passed, so the entry gets no text.
        viewMethod.setEntry(logbook.getMethod() != null ? logbook.getMethod().getName() : null);
        viewMethodType.setText(logbook.getMethodtype());

        final Weather weather = logbook.getWeather();
        // With weather null, both visibility lines choose the no-weather entry, and the details
        // below are skipped.
        viewWeather.setVisibility(weather != null ? View.VISIBLE : View.GONE);
        noWeather.setVisibility(weather != null ? View.GONE : View.VISIBLE);
        if (weather != null) {
            viewWeather.setWeatherTitle(weather.getName());
            viewWeather.setWeatherTemp(String.valueOf(weather.getTemp()));
            // For example, a minimum of 12 and a maximum of 18 are shown as "12 / 18".
            viewWeather.setWeatherMinMax(weather.getTempMin() + " / " + weather.getTempMax());
            viewWeather.setWeatherWindSpeed(String.valueOf(weather.getWindSpeed()));
            viewWeather.setWeatherWindFrom(weather.getWindFrom());
        }

        viewComments.setText(logbook.getComments());
        viewPrivacy.setEntry(logbook.isPrivate() ? R.string.ff_button_yes : R.string.ff_button_no);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.logbook, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The share item is hidden when the logbook has no pictures, because the share container
        // is hidden then.
        menu.findItem(R.id.ff_menu_share).setVisible(shareContainer.getVisibility() == View.VISIBLE);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ff_menu_edit:
                // The next onResume reloads the logbook, so edits saved there show up on return.
                startActivity(LogbookEditActivity.editIntent(this, logbook));
                return true;
            case R.id.ff_menu_share:
                shareDialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Without the storage permission the pending share goes on without its picture.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass only.
        if (requestCode == REQUEST_CODE_STORAGE) {
            // An empty grantResults array counts as denied, the same as an explicit refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the share using the values the helper stored before it asked for the
                // permission.
                new ShareMediaThread(shareHelper.shareTarget, shareHelper.logbook, shareHelper.shareIndex, shareHelper).start();
            } else {
                shareHelper.sharePending();
            }
        }
    }

    // ShareStarter.
    //================================================================================

    /**
     * Asks the server for the picture's share link; ShareMediaTask goes on with the share.
     */
    @Override
    public final void startShare(final Logbook logbook, final ShareTarget shareTarget, final int index) {
        // The callback's constructor takes the index before the target, the reverse of this
        // method's parameter order.
        runWhenBound(new ShareLinkCallback(this, logbook, index, shareTarget));
    }

    // Views.
    //================================================================================

    @OnClick({R.id.ff_logbook_picture_button_previous, R.id.ff_logbook_picture_button_next})
    final void onPictureButtonClicked(final View view) {
        // For example, on page 2 previous gives page 1. From page 0, previous asks for -1, which
        // ViewPager clamps to the first page.
        final int step = view == viewPictureButtonPrevious ? -1 : 1;
        viewPicturesMain.setCurrentItem(viewPicturesMain.getCurrentItem() + step);
    }

    /**
     * The layout's share buttons go straight to shareTo, since there is no dialog to dismiss.
     */
    @OnClick(R.id.ff_logbook_share_email)
    final void onViewEmailClick() {
        shareTo(this, ShareTarget.EMAIL);
    }

    @OnClick(R.id.ff_logbook_share_message)
    final void onViewMessageClick() {
        shareTo(this, ShareTarget.MESSAGE);
    }

    @OnClick(R.id.ff_logbook_share_facebook)
    final void onViewFacebookClick() {
        shareTo(this, ShareTarget.FACEBOOK);
    }

    @OnClick(R.id.ff_logbook_share_twitter)
    final void onViewTwitterClick() {
        shareTo(this, ShareTarget.TWITTER);
    }

    // Nested classes.
    //================================================================================

    static final class ShareLinkCallback extends ServiceCallbackAdapter {
        /**
         * Holds what startShare received until the service is ready.
         */
        final LogbookActivity activity;
        final Logbook logbook;
        final int position;
        final ShareTarget shareOption;

        ShareLinkCallback(LogbookActivity activity, Logbook logbook, int position, ShareTarget shareOption) {
            super(activity);
            this.activity = activity;
            this.logbook = logbook;
            this.position = position;
            this.shareOption = shareOption;
        }

        @Override
        public final void onServerReady(FishFigureApi api, ServerRequestHandle handle) {
            // Uses the logbook captured at startShare, not activity.logbook. The picture's remote
            // id is looked up by position, and the handle and api go on to ShareMediaTask.
            api.shareMedia(logbook.getPictures().get(position).getRemoteId(), new ShareMediaTask(handle, api, logbook, activity, shareOption));
        }
    }

    static final class SharePictureClickListener implements AdapterView.OnItemClickListener {
        final AlertDialog dialog;
        final LogbookActivity activity;
        final ShareTarget shareOption;

        SharePictureClickListener(LogbookActivity activity, ShareTarget shareOption, AlertDialog dialog) {
            this.activity = activity;
            this.shareOption = shareOption;
            this.dialog = dialog;
        }

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid's position is used as the picture index into the logbook's pictures.
            LogbookActivity.sharePicture(activity, shareOption, position);
            // The chooser closes only after the share has started for the chosen picture.
            dialog.dismiss();
        }
    }

    static final class ShareEmailClickListener implements View.OnClickListener {
        final LogbookActivity activity;

        ShareEmailClickListener(LogbookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // The share dialog closes before shareTo, which may open the picture chooser. The
            // three listeners below differ from this one only in their target.
            activity.shareDialog.dismiss();
            LogbookActivity.shareTo(activity, ShareTarget.EMAIL);
        }
    }

    static final class ShareMessageClickListener implements View.OnClickListener {
        final LogbookActivity activity;

        ShareMessageClickListener(LogbookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.shareDialog.dismiss();
            LogbookActivity.shareTo(activity, ShareTarget.MESSAGE);
        }
    }

    static final class ShareFacebookClickListener implements View.OnClickListener {
        final LogbookActivity activity;

        ShareFacebookClickListener(LogbookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.shareDialog.dismiss();
            LogbookActivity.shareTo(activity, ShareTarget.FACEBOOK);
        }
    }

    static final class ShareTwitterClickListener implements View.OnClickListener {
        final LogbookActivity activity;

        ShareTwitterClickListener(LogbookActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.shareDialog.dismiss();
            LogbookActivity.shareTo(activity, ShareTarget.TWITTER);
        }
    }
}
