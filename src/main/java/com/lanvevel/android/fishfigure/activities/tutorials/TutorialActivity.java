/*
 * Runs the tutorial as a ViewPager of TutorialPage screens, with a segmented progress bar,
 * Next/Finish actions and back-to-previous-page navigation. A go_home extra chooses between two
 * flows. When it is set, the activity starts a background sync once the service is bound, gives
 * Finish the continue label, shows a data upload notice before finishing and then opens the home
 * screen. When it is clear, Finish just closes the activity. Either way, finishing marks the
 * tutorial completed in preferences, and TutorialPageListener updates the bar, title and menu on
 * each page change.
 */
package com.lanvevel.android.fishfigure.activities.tutorials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lanvevel.android.common.lib.ui.pager.EnumPagerAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.HomeActivity;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.activities.base.ServiceCallbackAdapter;
import com.lanvevel.android.fishfigure.activities.photo.BackgroundSync;
import com.lanvevel.android.fishfigure.adapters.items.TutorialPage;
import com.lanvevel.android.fishfigure.dialogs.DataUploadNoticeDialog;
import com.lanvevel.android.fishfigure.helpers.PreferenceStore;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;

public class TutorialActivity extends BaseServiceActivity {

    @Bind(R.id.ff_tutorial_pager)              protected ViewPager viewPager;
    @Bind(R.id.ff_tutorial_progress_container) protected LinearLayout viewProgressContainer;

    /**
     * Created in onCreate and used by the bound-service callback when goHome is set.
     */
    BackgroundSync backgroundSync;
    private boolean goHome;

    /**
     * Stores goHome under the go_home key that onCreate reads, and an intent without that key
     * reads as false.
     */
    public static Intent createIntent(final Context context, final boolean goHome) {
        Intent intent = new Intent(context, TutorialActivity.class);
        intent.putExtra("go_home", goHome);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background sync is created before any callback that uses it can be queued below.
        backgroundSync = new BackgroundSync(this);
        setContentView(R.layout.ff_activity_tutorial);

        goHome = getIntent().getBooleanExtra("go_home", false);

        // getPageTitle(position) returns the localized title of the TutorialPage at that index;
        // TutorialPageListener forwards it.
        viewPager.setAdapter(new EnumPagerAdapter<TutorialPage>(this, TutorialPage.class) {
            @Override
            public final CharSequence getPageTitle(final int position) {
                return getString(items[position].titleRes);
            }
        });

        viewPager.addOnPageChangeListener(new TutorialPageListener(this));
        // Keeps up to three pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        viewPager.setOffscreenPageLimit(3);

        // With the page count as the weight sum, a weight-1 segment spans 1/count of the bar, and
        // the first segment stands for page 0.
        viewProgressContainer.setWeightSum(viewPager.getAdapter().getCount());
        viewProgressContainer.addView(createProgressView());

        if (goHome) {
            // Only the home flow syncs. The callback is queued with runWhenBound, and its
            // onServerReady passes the server api and request handle to backgroundSync.
            runWhenBound(new ServiceCallbackAdapter(this) {
                @Override
                public final void onServerReady(final FishFigureApi api,
                                                final ServerRequestHandle serverRequestHandle) {
                    backgroundSync.sync(api, serverRequestHandle);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.tutorial, menu);

        if (goHome) {
            // Only the label changes and the item id stays the same, so onOptionsItemSelected
            // still treats it as Finish.
            menu.findItem(R.id.ff_menu_tutorial_finish).setTitle(R.string.ff_menu_continue);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Next and Finish are never shown together. Finish appears only when the current item
        // equals getCount() - 1.
        if (viewPager.getCurrentItem() != viewPager.getAdapter().getCount() - 1) {
            menu.findItem(R.id.ff_menu_tutorial_next).setVisible(true);
            menu.findItem(R.id.ff_menu_tutorial_finish).setVisible(false);
        } else {
            menu.findItem(R.id.ff_menu_tutorial_next).setVisible(false);
            menu.findItem(R.id.ff_menu_tutorial_finish).setVisible(true);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ff_menu_tutorial_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
            case R.id.ff_menu_tutorial_finish:
                // In the home flow, finishTutorial runs only when the notice dialog invokes the
                // Runnable, not at once.
                if (goHome) {
                    new DataUploadNoticeDialog(this, new Runnable() {
                        @Override
                        public final void run() {
                            finishTutorial();
                        }
                    }).show();
                } else {
                    finishTutorial();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    final View createProgressView() {
        return getLayoutInflater().inflate(R.layout.ff_tutorial_progress, viewProgressContainer, false);
    }

    final void finishTutorial() {
        // Completion is saved first, so the flag is stored whether or not the home screen opens.
        new PreferenceStore(this).setTutorialCompleted(true);

        if (goHome) {
            startActivity(HomeActivity.createIntent(this));
        }

        // The tutorial closes in both flows, and in the home flow the home activity is started
        // just before it.
        finish();
    }
}
