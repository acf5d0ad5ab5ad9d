/*
 * Lets the user pick a fishery from tabbed pages and returns the choice to the calling activity as
 * a result Intent. onCreate reads the editing, filtering, preselected and set_manual extras, which
 * the page fragments read back through the delegate getters. It also builds one tab per visible
 * FisherySelectionType and wires the pager adapter and listeners. selectFishery and selectManually
 * write the result extras that the static resolveResult decodes. Remote loads and favourite syncs
 * wait for the bound service through runWhenBound, while favourites are also saved to or deleted
 * from the local UserFishery table.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.activeandroid.query.Delete;
import com.lanvevel.android.common.lib.utils.FragmentUtils;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.base.SyncActionCallback;
import com.lanvevel.android.fishfigure.adapters.items.FisherySelectionType;
import com.lanvevel.android.fishfigure.adapters.media.FisherySelectionPagerAdapter;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FavouriteActions;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisheryAllDelegate;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.FisherySelectionDelegate;
import com.lanvevel.android.fishfigure.fragments.selection.fishery.RemoteItemsRequest;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

public final class FisherySelectionActivity extends BaseServiceActivity implements
        FisheryAllDelegate, FavouriteActions, FisherySelectionDelegate {
    @Bind(R.id.ff_fishery_selection_tabs)
    protected TabLayout viewTabs;
    @Bind(R.id.ff_fishery_selection_pager)
    protected ViewPager viewPager;
    FisherySelectionPagerAdapter pagerAdapter;
    final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private User loggedInUser;
    private boolean editing;
    private boolean filtering;
    /**
     * Id of the fishery to mark as chosen, or -1 when the caller passed none.
     */
    private long preselectedId;
    private boolean setManual;

    private PreferenceStore helper;

    /**
     * Reads the result written by selectFishery or selectManually. A true "set_manual" means reset.
     * Otherwise the "fishery" id is loaded, and selectFishery writes 0 for the FILTER_ALL
     * choice.
     */
    public static void resolveResult(Intent data, FisherySelectionCallback callback) {
        // The extra defaults to false, so an Intent without it takes the fishery branch. A missing
        // fishery extra also yields id 0.
        if (data.getBooleanExtra("set_manual", false))
            callback.onReset();
        else
            callback.onFisherySelected(Fishery.load(Fishery.class, data.getLongExtra("fishery", 0)));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_fishery_selection);
        // The caller may pass a string resource id under "title"; otherwise the choose-fishery
        // title is used.
        getSupportActionBar().setTitle(getIntent().getIntExtra("title", R.string.ff_title_choose_fishery));
        // The showcase is created under the key "fisheries_showcase", but it is only filled and
        // started when there are three tabs.
        MaterialShowcaseSequence showcase = new MaterialShowcaseSequence(this, "fisheries_showcase");

        helper = new PreferenceStore(this);

        editing = getIntent().getBooleanExtra("editing", false);
        filtering = getIntent().getBooleanExtra("filtering", false);
        preselectedId = getIntent().getLongExtra("preselected", -1);
        setManual = getIntent().getBooleanExtra("set_manual", false);
        loggedInUser = User.getLoggedInUser(this);
        viewTabs.setOnTabSelectedListener(new TabSelectionListener(this));

        // The editing flag decides which tab types appear; the type equal to getDefault is added
        // as the selected tab.
        FisherySelectionType[] types = FisherySelectionType.visibleValues(editing);
        for (FisherySelectionType type : types) {
            viewTabs.addTab(viewTabs.newTab().setText(type.titleRes), type == FisherySelectionType.getDefault());
        }

        // A single tab needs no strip, so the strip is hidden.
        if (viewTabs.getTabCount() == 1) {
            viewTabs.setVisibility(View.GONE);
        }

        viewPager.setAdapter(pagerAdapter = new FisherySelectionPagerAdapter(getSupportFragmentManager(), editing));
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnHierarchyChangeListener(new PagerHierarchyListener(this));

        // Both indexes stay 0 if no tab title matches, and then every showcase step points at the
        // first tab.
        int favouritesTab = 0;
        int notListedTab = 0;

        // Tabs are found by comparing their titles with the string resources, so both titles must
        // match these strings exactly.
        if (viewTabs.getTabCount() == 3) {
            for (int i = 0; i < viewTabs.getTabCount(); i++) {
                if (viewTabs.getTabAt(i).getText() != null && viewTabs.getTabAt(i).getText().equals(getString(R.string.ff_tell_us_of_fisheries_not_listed))) {
                    notListedTab = i;
                } else if (viewTabs.getTabAt(i).getText() != null && viewTabs.getTabAt(i).getText().equals(getString(R.string.ff_fisheries_favourites))) {
                    favouritesTab = i;
                }
            }

            View notListedTabView = ((ViewGroup) viewTabs.getChildAt(0)).getChildAt(notListedTab);
            View favouritesTabView = ((ViewGroup) viewTabs.getChildAt(0)).getChildAt(favouritesTab);

            ShowcaseConfig config = new ShowcaseConfig();
            config.setDelay(200);
            showcase.setConfig(config);

            // The first two steps both highlight the favourites tab, and the third highlights the
            // not-listed tab.
            showcase.addSequenceItem(favouritesTabView, getString(R.string.ff_home_sequence_fisheries),
                    getString(R.string.ff_showcase_dismiss_sentence));
            showcase.addSequenceItem(favouritesTabView, getString(R.string.ff_home_sequence_fisheries_2),
                    getString(R.string.ff_showcase_dismiss_sentence));
            showcase.addSequenceItem(notListedTabView, getString(R.string.ff_settings_fisheries_body),
                    getString(R.string.ff_showcase_dismiss_sentence));

            showcase.start();
        }
    }

    @Override
    public void onBackPressed() {
        // A nested fragment back stack is popped first. The activity handles back itself only when
        // popNestedBackStack reports that nothing was popped.
        if (!FragmentUtils.popNestedBackStack(getSupportFragmentManager())) super.onBackPressed();
    }


    @Override
    public boolean isEditing() {
        return editing;
    }

    @Override
    public boolean isFiltering() {
        return filtering;
    }

    @Override
    public long getPreselectedId() {
        return preselectedId;
    }

    @Override
    public boolean canSetManually() {
        return setManual;
    }

    @Override
    public void requestItems(final RemoteItemsRequest request) {
        // The request is deferred until the service is bound, and then it receives the API and the
        // request handle.
        runWhenBound(new ServiceCallbackAdapter(this) {
            @Override
            public void onServerReady(FishFigureApi service, ServerRequestHandle handle) {
                request.loadRemoteItems(service, handle);
            }
        });
    }

    @Override
    public void selectFishery(Fishery fishery) {
        // FILTER_ALL is compared by identity and mapped to id 0, and any other fishery writes its
        // own id. For example, a fishery with id 42 gives fishery=42 and set_manual=false.
        Intent intent = new Intent().putExtra("set_manual", false).putExtra("fishery",
                fishery == Fishery.FILTER_ALL ? 0 : fishery.getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void selectManually() {
        // Only set_manual is written. resolveResult checks that extra first, so no fishery id is
        // needed.
        Intent intent = new Intent().putExtra("set_manual", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showNextPage() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void addFavourite(Fishery fishery) {
        // The local pivot row links the logged-in user to the fishery, and it is saved before the
        // sync is queued.
        UserFishery userFishery = new UserFishery();
        userFishery.setUser(loggedInUser);
        userFishery.setFishery(fishery);
        userFishery.save();
        // The sync waits for a bound service and then sends a POST for the change that
        // loggedInUser.addFavourite returns.
        runWhenBound(new SyncActionCallback(loggedInUser.addFavourite(fishery), SyncAction.POST));
    }

    @Override
    public void removeFavourite(Fishery fishery) {
        // Here the DELETE sync is queued first. After that, the local UserFishery rows whose
        // Fishery column equals this fishery's id are deleted.
        runWhenBound(new SyncActionCallback(loggedInUser.removeFavourite(fishery), SyncAction.DELETE));
        new Delete().from(UserFishery.class).where("Fishery = ?", fishery.getId()).execute();
    }
}
