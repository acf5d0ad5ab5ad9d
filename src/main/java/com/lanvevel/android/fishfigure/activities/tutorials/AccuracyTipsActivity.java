/*
 * Shows accuracy tips as ViewPager pages, one per AccuracyTipPage constant, with a segmented
 * progress bar and Next/Finish menu actions. AccuracyTipsPageListener keeps the bar's segment
 * count and the menu in step with the page shown. Back presses step back one page before leaving.
 */
package com.lanvevel.android.fishfigure.activities.tutorials;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lanvevel.android.common.lib.ui.pager.EnumPagerAdapter;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.activities.base.LocationBaseActivity;
import com.lanvevel.android.fishfigure.adapters.items.AccuracyTipPage;

public class AccuracyTipsActivity extends LocationBaseActivity {

    @Bind(R.id.ff_accuracy_tips_pager)              protected ViewPager viewPager;
    @Bind(R.id.ff_accuracy_tips_progress_container) protected LinearLayout viewProgressContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_accuracy_tips);

        viewPager.setAdapter(new EnumPagerAdapter<>(this, AccuracyTipPage.class));
        // The listener records the current item when it is built, and it starts from the same page
        // as the single segment added below.
        viewPager.addOnPageChangeListener(new AccuracyTipsPageListener(this));

        // The weight sum equals the page count, so with five pages a segment of weight 1 fills a
        // fifth of the bar.
        viewProgressContainer.setWeightSum(viewPager.getAdapter().getCount());
        viewProgressContainer.addView(createProgressView());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.tutorial, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Next and Finish are never shown together. Finish replaces Next only when the current
        // item equals getCount() - 1. The page listener calls invalidateOptionsMenu so this runs
        // again on each page change.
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
                // Next shows only before the last page, so this step stays within the adapter's
                // range.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                return true;
            case R.id.ff_menu_tutorial_finish:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page, back leaves the activity. On a later page it moves one page back, and
        // the listener then removes a segment.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    /**
     * The view is inflated with the container as parent for its layout params but is not attached,
     * so callers add it themselves.
     */
    final View createProgressView() {
        return getLayoutInflater().inflate(R.layout.ff_tutorial_progress, viewProgressContainer, false);
    }
}
