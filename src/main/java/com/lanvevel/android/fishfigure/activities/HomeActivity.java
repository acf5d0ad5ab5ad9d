/*
 * Home screen activity that shows a two-column grid of buttons and handles the logout action. For
 * a logged-in user it also fetches favourite fisheries from the server and stores them locally. A
 * logout intent makes onCreate wipe all tables, the ORM cache and the preferences before it opens
 * login. Button taps go to HomeButtonsListener, which reaches into this activity's presenter. The
 * photo-choice host callbacks, saved state and activity results are all forwarded to that
 * PhotoCapturePresenter.
 */
package com.lanvevel.android.fishfigure.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.lanvevel.android.common.lib.utils.DatabaseCleaner;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.photo.PhotoCapturePresenter;
import com.lanvevel.android.fishfigure.activities.security.LoginActivity;
import com.lanvevel.android.fishfigure.activities.settings.SettingsActivity;
import com.lanvevel.android.fishfigure.adapters.recycler.HomeButtonsAdapter;
import com.lanvevel.android.fishfigure.fragments.LogbookFragmentHost;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FavouritesFetchRequest;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisheryListCallback;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

import java.util.List;

public final class HomeActivity extends BaseServiceActivity
        implements LogbookFragmentHost {

    // Constants.
    //================================================================================

    private static final String TAG = HomeActivity.class.getSimpleName();

    // Fields.
    //================================================================================

    PhotoCapturePresenter presenter;

    /**
     * ButterKnife injects this grid from the layout by its id. It is configured in onCreate right
     * after setContentView.
     */
    @Bind(R.id.ff_home_recycler)
    protected RecyclerView recyclerView;

    // Static methods.
    //================================================================================

    /**
     * Create an intent to start this activity.
     *
     * @param context the context with which to create the intent
     * @return an intent properly initialized to start the {@code HomeActivity}
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Static method to construct the Intent needed to start this class on logout
     *
     * @param context the context with which to create the intent
     * @return an intent properly initialized to start the indicated {@code Activity}
     */
    public static Intent createLogoutIntent(final Context context) {
        final Intent intent = new Intent(context, HomeActivity.class);

        // This action string is the marker that onCreate checks to run the logout cleanup.
        intent.setAction("logout");
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task. NEW_TASK
        // lets callers without an activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    // Inherited methods.
    //================================================================================

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each part is null-checked in turn, so an intent with no action skips the logout path.
        if ((getIntent() != null) && (getIntent().getAction() != null) &&
                getIntent().getAction().equals("logout")) {

            // Logout clears the local tables first, then the ORM cache so no stale model objects
            // remain, then the stored preferences.
            DatabaseCleaner.clearAllTables();
            ActiveAndroid.clearCache();
            new PreferenceStore(HomeActivity.this).clear();
            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
            // finish() only marks the activity to close, so the layout and setup below still run
            // on this path.
            finish();
        }

        setContentView(R.layout.ff_activity_home);

        // The favourites fetch is only queued when a user is logged in. The adapter's
        // onServerReady then receives the api and request handle.
        if (User.getLoggedInUser(this) != null) {
            runWhenBound(new ServiceCallbackAdapter(this) {
                @Override
                public final void onServerReady(final FishFigureApi api,
                                                final ServerRequestHandle requests) {

                    api.getFavouriteFisheries(User.getLoggedInUser(
                            HomeActivity.this).getRemoteId(), createFavouritesRequest(api, requests));
                }
            });
        }

        // Created before the adapter and before any state restore, because the button listener and
        // the lifecycle callbacks below all call into it.
        presenter = new PhotoCapturePresenter(this, R.id.ff_home_root);

        // Setup the recycler view.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new HomeButtonsAdapter(this, new HomeButtonsListener(this)));
        // The padding dimension is truncated to whole pixels. For example, 16 px gives each item 8
        // px on the left and right and 16 px below, so neighbouring grid cells sit 16 px apart.
        recyclerView.addItemDecoration(
                new SpacingDecoration(this, (int) getResources().getDimension(R.dimen
                        .ff_view_padding_small_horizontal)));
    }

    /**
     * Create the request which stores the favourite fisheries of the logged in user.
     *
     * @param api      the server api
     * @param requests the handle for server requests
     * @return the request
     */
    private FavouritesFetchRequest createFavouritesRequest(final FishFigureApi api,
                                                           final ServerRequestHandle requests) {
        final PreferenceStore preferences = new PreferenceStore(this);
        return new FavouritesFetchRequest(requests, api, User.getLoggedInUser
                (HomeActivity.this), new FisheryListCallback() {
            @Override
            public final void onLoaded(final List<Fishery> fisheries) {
                // A successful load resets the failure flag that onError sets.
                preferences.setLoadFisheriesFailed(false);
                // initialize all loaded fisheries
                for (final Fishery fishery : fisheries) {
                    // save fishery locally
                    fishery.save();
                    // create a pivot with locally available fisheries
                    final UserFishery pivot = new UserFishery();
                    // The fishery is saved first so the pivot can link the logged-in user to a
                    // stored local row.
                    pivot.setUser(User.getLoggedInUser(HomeActivity.this));
                    pivot.setFishery(fishery);
                    pivot.save();
                }
            }

            @Override
            public final void onError() {
                // Only the failure flag is recorded, and no fisheries are saved.
                preferences.setLoadFisheriesFailed(true);
            }
        });
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's state is saved and restored with the activity, so a photo flow in
        // progress survives recreation.
        presenter.saveState(outState);
    }

    @Override
    protected final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected final void onActivityResult(final int requestCode,
                                          final int resultCode,
                                          final Intent data) {

        // Every result that reaches this activity must belong to a request the presenter started.
        // Any other request code throws.
        if (!presenter.handleActivityResult(requestCode, resultCode, data)) {
            throw new IllegalStateException("Request code not handled: " + requestCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCancel() {
        // These host callbacks each forward to the presenter, which owns the photo-choice flow.
        presenter.onCancel();
    }

    @Override
    public final void onUploadChosen() {
        presenter.onUploadChosen();
    }

    @Override
    public final void onNoImageChosen() {
        presenter.onNoImageChosen();
    }

    @Override
    public final void onCameraChosen() {
        presenter.onCameraChosen();
    }

    @Override
    public final void onGalleryChosen() {
        presenter.onGalleryChosen();
    }

    @Override
    public final void onSkipChosen() {
        presenter.onSkipChosen();
    }

    /**
     * Open the website.
     */
    @OnClick(R.id.ff_home_website) protected final void onWebsiteTapped() {
        // ACTION_VIEW hands the URI to whatever app handles web links.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.homepage" +
                ".example"));
        startActivity(intent);
    }

    /**
     * Show settings.
     */
    @OnClick(R.id.ff_settings) protected final void onSettingsClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

}
