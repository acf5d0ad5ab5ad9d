/*
 * Walks the accuracy tips screen from its first page to its third with the Next menu item. At each
 * step it checks the current page, the number of progress views and which of Next and Finish the
 * menu shows, then checks that Finish ends the activity. Menu state is read by building a fresh
 * menu and running the activity's own create and prepare callbacks on it, so it matches whichever
 * page is current.
 */
package com.lanvevel.android.fishfigure.activities.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The accuracy tips as the host starts them: Next through the three pages, then Finish closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccuracyTipsTest {

    /**
     * Both annotations make the same reset run around every test, so no event bus state carries in
     * from other tests or out to them.
     */
    @Before
    @After
    public void forgetDefaultEventBus() throws Exception {
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void nextReachesFinishWhichCloses() {
        final AccuracyTipsActivity activity = Robolectric.buildActivity(AccuracyTipsActivity.class).setup().get();
        assertEquals(3, activity.viewPager.getAdapter().getCount());

        // Setup shows page 0, so two Next clicks reach index 2, the last of the three pages.
        for (int page = 1; page < 3; page++) {
            assertTrue(menu(activity).findItem(R.id.ff_menu_tutorial_next).isVisible());
            shadowOf(activity).clickMenuItem(R.id.ff_menu_tutorial_next);
            assertEquals(page, activity.viewPager.getCurrentItem());
            // There is one progress view per page reached: two on page 1 and three on page 2.
            assertEquals(page + 1, activity.viewProgressContainer.getChildCount());
        }
        final Menu last = menu(activity);
        assertFalse(last.findItem(R.id.ff_menu_tutorial_next).isVisible());
        assertTrue(last.findItem(R.id.ff_menu_tutorial_finish).isVisible());
        boolean lastPageShown = false;
        // The pager's children are not indexed by page position, so every child is searched for
        // the third page's top text.
        for (int i = 0; i < activity.viewPager.getChildCount(); i++) {
            lastPageShown |= activity.getString(R.string.ff_accuracy_tips_page3_top).equals(((TextView) activity
                    .viewPager.getChildAt(i).findViewById(R.id.ff_accuracy_tips_page_top_text)).getText().toString());
        }
        assertTrue(lastPageShown);

        shadowOf(activity).clickMenuItem(R.id.ff_menu_tutorial_finish);
        assertTrue(activity.isFinishing());
    }

    /**
     * The options menu as the activity builds and prepares it for the current page.
     */
    private static Menu menu(final AccuracyTipsActivity activity) {
        final Menu menu = new PopupMenu(activity, activity.viewPager).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }
}
