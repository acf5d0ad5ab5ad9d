package com.lanvevel.android.fishfigure.activities.tutorials;

import android.support.v4.view.ViewPager;

/**
 * Same progress-bar bookkeeping as AccuracyTipsPageListener, plus forwarding the page title.
 */
final class TutorialPageListener extends ViewPager.SimpleOnPageChangeListener {

    final TutorialActivity activity;
    private int lastPage;

    TutorialPageListener(final TutorialActivity activity) {
        this.activity = activity;
        lastPage = activity.viewPager.getCurrentItem();
    }

    @Override
    public final void onPageSelected(final int position) {
        super.onPageSelected(position);

        // Grow or shrink the progress bar by one segment per page step.
        if (position > lastPage) {
            activity.viewProgressContainer.addView(activity.createProgressView());
        } else if (position < lastPage) {
            activity.viewProgressContainer.removeViewAt(activity.viewProgressContainer.getChildCount() - 1);
        }

        lastPage = position;
        // Runs after lastPage updates. It hands on the getPageTitle(position) title that the
        // activity's adapter builds from TutorialPage.titleRes.
        activity.getSupportActionBar().setTitle(activity.viewPager.getAdapter().getPageTitle(position));
        activity.invalidateOptionsMenu();
    }
}
