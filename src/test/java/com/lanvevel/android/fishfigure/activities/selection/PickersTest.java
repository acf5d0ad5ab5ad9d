/*
 * Opens each picker with the intent its caller's builder makes, against a stub server on which a
 * second account is registered and logged in. The local user row and the server's user id
 * therefore differ, and a request made under the wrong one shows up. Most steps are waits: lists,
 * tabs and rows fill from the server asynchronously, so helpers poll until a view, tag, row or
 * count is present before the test reads it. Picks are read back through the activities' own
 * static result readers, and server-side effects by calling the server or scanning its request
 * log. The helpers at the end search view trees depth-first by text or by type.
 */
package com.lanvevel.android.fishfigure.activities.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanvevel.android.fishfigure.R;
import com.lanvevel.android.fishfigure.TestSupport;
import com.lanvevel.android.fishfigure.adapters.items.SpecieSelectionType;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.pivot.UserFishery;
import com.lanvevel.android.fishfigure.models.user.User;
import com.lanvevel.android.fishfigure.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The pickers, each opened with the intent its caller builds, against the stub server: species,
 * fisheries (favourites, adding new ones, telling of one not listed), locations and methods.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private StubServer server;
    /**
     * The logged-in local user, whose token signs the test's direct calls to the server.
     */
    private User user;
    private Context context;

    /**
     * Logs in as a second angler, so the local user row (1) and the server's user id (2) differ.
     */
    @Before
    public void logIn() throws Exception {
        TestSupport.forgetDefaultEventBus();
        server = TestSupport.startServer();
        // Registering a further account means the server gives this user id 2, while the fresh
        // local database stores it as row 1.
        TestSupport.register("ann@catchlog.test", "ann-angler", "Ann Other");
        user = TestSupport.login(TestSupport.bindService(), "ann@catchlog.test", "ann-angler");
        // These asserts pin the precondition that every favourites URL below relies on: server
        // calls use user id 2.
        assertEquals(1, user.getId().longValue());
        assertEquals(2, user.getRemoteId());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        TestSupport.stopServer(server);
        TestSupport.forgetDefaultEventBus();
    }

    @Test
    public void speciesPickerListsServedSpeciesByTypeAndReturnsThePick() {
        // As the catch details of a photo open it.
        final SelectionIntentBuilder builder = new SelectionIntentBuilder(context);
        // As the photo's catch details set it up: selecting mode with no species preselected.
        builder.selecting = true;
        final SpecieSelectionActivity activity = Robolectric.buildActivity(SpecieSelectionActivity.class,
                builder.preselect(null).toIntent()).setup().get();

        // The fresh-water tab must reach 5 rows, listed in name order.
        final ListView fresh = speciesList(activity, SpecieSelectionType.FRESH_WATER, 5);
        assertEquals(Arrays.asList("Brown Trout", "Common Carp", "Grayling", "Northern Pike", "Perch"), names(fresh));
        // Each name starts a section, whose row shows the letter.
        final TextView letter = (TextView) fresh.getAdapter().getView(0, null, fresh)
                .findViewById(R.id.ff_item_specie_selection_header);
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("B", letter.getText().toString());
        // The salt-warm tab holds only its own two species, so each tab filters by type.
        assertEquals(Arrays.asList("European Sea Bass", "Gilthead Bream"),
                names(speciesList(activity, SpecieSelectionType.SALT_WARM, 2)));

        // Position 3 in the fresh-water list is the fourth name, so the result must carry that
        // species.
        click(fresh, 3);
        assertTrue(activity.isFinishing());
        assertEquals("Northern Pike",
                SpecieSelectionActivity.loadSpecieFromIntent(shadowOf(activity).getResultIntent()).getName());
    }

    @Test
    public void speciesSearchKeepsNamesStartingWithTheQueryInAnyCase() {
        final SpecieSelectionActivity activity = Robolectric.buildActivity(SpecieSelectionActivity.class,
                new SelectionIntentBuilder(context).toIntent()).setup().get();
        final ListView fresh = speciesList(activity, SpecieSelectionType.FRESH_WATER, 5);

        // The SearchView is found by walking the decor view. The upper-case "PE" still keeps the
        // one name starting with those letters.
        find(activity.getWindow().getDecorView(), SearchView.class).setQuery("PE", false);
        assertEquals(Arrays.asList("Perch"), names(fresh));
        // An empty query brings back all five rows.
        find(activity.getWindow().getDecorView(), SearchView.class).setQuery("", false);
        assertEquals(5, fresh.getAdapter().getCount());
    }

    @Test
    public void speciesWithoutFormulaIsRefusedForAPhotoButPickedForManualInput() {
        final SelectionIntentBuilder builder = new SelectionIntentBuilder(context);
        final SpecieSelectionActivity photo = Robolectric.buildActivity(SpecieSelectionActivity.class,
                builder.toIntent()).setup().get();
        // Position 2 is the species the manual-input run below returns. In photo mode it is
        // refused with a dialog, and the screen stays open.
        click(speciesList(photo, SpecieSelectionType.FRESH_WATER, 5), 2);
        assertFalse(photo.isFinishing());
        final Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNotNull(text(alert.getWindow().getDecorView(), context.getString(R.string.ff_dialog_species_not_fishfigurable)));

        // The same builder with manualInput set, and the same row is now accepted.
        builder.manualInput = true;
        final SpecieSelectionActivity manual = Robolectric.buildActivity(SpecieSelectionActivity.class,
                builder.toIntent()).setup().get();
        click(speciesList(manual, SpecieSelectionType.FRESH_WATER, 5), 2);
        assertEquals("Grayling",
                SpecieSelectionActivity.loadSpecieFromIntent(shadowOf(manual).getResultIntent()).getName());
    }

    @Test
    public void fisheryPickerListsServedFavouritesAndReturnsThePickOrSetManually() throws Exception {
        // The favourite is added on the server directly under user id 2, so the picker can only
        // learn of it by refreshing.
        TestSupport.call("POST", "/users/2/fisheries?fishery_id=2", user.getToken(), null);
        // As the catch details open it.
        final FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(context).preselectFishery(null);
        // As the catch details build it, with a preselection and the set-manually option; this
        // mode shows a single tab.
        builder.setManual = true;
        final FisherySelectionActivity activity = Robolectric.buildActivity(FisherySelectionActivity.class,
                builder.build()).setup().get();
        assertEquals(1, activity.viewTabs.getTabCount());

        // Waits until the favourites list holds the one favourite added above.
        final ListView favourites = list(activity, 1);
        assertEquals(Arrays.asList("Test Valley Beat"), names(favourites));
        click(favourites, 0);
        final Fishery[] picked = new Fishery[1];
        // resolveResult decodes the result intent and passes the fishery to the callback, which
        // stores it in the array.
        FisherySelectionActivity.resolveResult(shadowOf(activity).getResultIntent(), new FisherySelectionCallback() {
            @Override
            public void onFisherySelected(final Fishery fishery) {
                picked[0] = fishery;
            }
        });
        // The picked fishery is the one added as a favourite above, server id 2.
        assertEquals(2, picked[0].getRemoteId());

        final FisherySelectionActivity manual = Robolectric.buildActivity(FisherySelectionActivity.class,
                builder.build()).setup().get();
        // A second screen from the same builder. Tapping set-manually returns set_manual true
        // instead of a fishery.
        tap(manual.findViewById(R.id.ff_fishery_selection_set_manually_mode_on));
        assertTrue(shadowOf(manual).getResultIntent().getBooleanExtra("set_manual", false));
    }

    @Test
    public void aFavouriteRemovedOnTheServerLeavesTheStoredFavouritesButNotTheFishery() throws Exception {
        TestSupport.call("POST", "/users/2/fisheries?fishery_id=2", user.getToken(), null);
        final FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(context).preselectFishery(null);
        // Opening the picker triggers the favourites refresh, and the test waits until one
        // favourite is stored.
        Robolectric.buildActivity(FisherySelectionActivity.class, builder.build()).setup();
        waitForStoredFavourites(1);

        // Another device removes it, then the favourites are opened again.
        TestSupport.call("DELETE", "/users/2/fisheries/2", user.getToken(), null);
        // Opening it again refreshes once more. The stored favourites drop to zero, while the
        // fishery row itself remains.
        Robolectric.buildActivity(FisherySelectionActivity.class, builder.build()).setup();
        waitForStoredFavourites(0);
        // Catches and the list of all fisheries refer to it.
        assertNotNull(Fishery.loadRemote(Fishery.class, 2));
    }

    @Test
    public void starringASearchResultAddsAndRemovesTheFavouriteOnTheServer() throws Exception {
        // openFromHome has already waited until six fisheries are stored.
        final FisherySelectionActivity activity = openFromHome().get();
        // The first-run showcase tells of the tabs.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(activity.getWindow().getDecorView(), context.getString(R.string.ff_home_sequence_fisheries)) != null;
            }
        });

        // In the editing mode, tab 1 is the search tab.
        activity.viewTabs.getTabAt(1).select();
        final TextView input = (TextView) waitForView(activity, R.id.ff_fishery_selection_add_new_input_input);
        input.setText("upper");
        tap(activity.findViewById(R.id.ff_fishery_selection_add_new_input_search));
        final View star = waitForView(activity, R.id.ff_fishery_search_result_icon);
        assertEquals("Upper Wye", ((TextView) activity.findViewById(R.id.ff_fishery_search_result_name)).getText().toString());

        // The whole row is the star's button.
        View row = star;
        // Walks up from the star icon to the RecyclerView's direct child, which is the row that
        // gets clicked.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The first click stars fishery 5 and waits until the server lists it and no change is
        // queued. The second click unstars it, back to an empty list.
        row.performClick();
        waitForFavourites(Arrays.asList(5L));
        row.performClick();
        waitForFavourites(new ArrayList<Long>());
    }

    @Test
    public void searchResultsShownBeforeTheScreenTurnsAreShownAfter() {
        final ActivityController<FisherySelectionActivity> screen = openFromHome();
        screen.get().viewTabs.getTabAt(1).select();
        ((TextView) waitForView(screen.get(), R.id.ff_fishery_selection_add_new_input_input)).setText("upper");
        tap(screen.get().findViewById(R.id.ff_fishery_selection_add_new_input_search));
        waitForView(screen.get(), R.id.ff_fishery_search_result_name);

        // recreate() rebuilds the screen as a rotation would. The earlier results must show again
        // without a new search.
        final FisherySelectionActivity turned = screen.recreate().get();

        final TextView name = (TextView) waitForView(turned, R.id.ff_fishery_search_result_name);
        assertEquals("Upper Wye", name.getText().toString());
    }

    @Test
    public void deletingCheckedFavouritesEndsTheSelection() throws Exception {
        TestSupport.call("POST", "/users/2/fisheries?fishery_id=2", user.getToken(), null);
        final FisherySelectionActivity activity = openFromHome().get();
        final ListView favourites = list(activity, 1);
        favourites.setItemChecked(0, true);
        // The action mode started by checking a row is held in a private ListView field, read by
        // reflection so its delete item can be run as a menu press.
        final ActionMode mode = ReflectionHelpers.getField(favourites, "mChoiceActionMode");

        mode.getMenu().performIdentifierAction(R.id.ff_menu_delete, 0);

        // Deleting ends the selection, so no row stays checked, and the server's favourites become
        // empty.
        assertEquals(0, favourites.getCheckedItemCount());
        waitForFavourites(new ArrayList<Long>());
    }

    @Test
    public void notListedFisheryNeedsTheRequiredFieldsThenReachesTheServerUnderTheRemoteUserId() {
        final FisherySelectionActivity activity = openFromHome().get();
        // Tab 2 in the editing mode is the not-listed form.
        activity.viewTabs.getTabAt(2).select();
        ((TextView) waitForView(activity, R.id.ff_fisheries_not_listed_fishery_name)).setText("Mill Pond");
        ((TextView) activity.findViewById(R.id.ff_fisheries_not_listed_county)).setText("Hampshire");

        // No country picked yet.
        tap(activity.findViewById(R.id.ff_fishery_not_listed_send));
        // A toast asks for the mandatory fields, and nothing is sent.
        assertEquals(context.getString(R.string.ff_check_mandatory_fields), ShadowToast.getTextOfLatestToast());

        tap(activity.findViewById(R.id.ff_fishery_country_container));
        // The country row starts the location picker for a result. The test answers with the local
        // id of the user's region under "result", as the picker would.
        final Intent picking = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationSelectionActivity.class.getName(), picking.getComponent().getClassName());
        final Region england = user.getUserProfile().getRegion();
        shadowOf(activity).receiveResult(picking, Activity.RESULT_OK, new Intent().putExtra("result", england.getId().longValue()));
        // The second send has every required field.
        tap(activity.findViewById(R.id.ff_fishery_not_listed_send));

        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Thank you. We will look into adding Mill Pond.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // One report, the full one, under the server's id of the user.
        int reports = 0;
        // Counts reports under any user id, so one also sent under the local id 1 would make the
        // total 2. The check after it proves that the report went under 2.
        for (final String request : server.requests()) {
            reports += request.matches("POST /api/v2/users/\\d+/fisheries/unlisted") ? 1 : 0;
        }
        assertEquals(1, reports);
        assertTrue(server.requests().contains("POST /api/v2/users/2/fisheries/unlisted"));
        // After a successful report the screen returns to the first tab.
        assertEquals(0, activity.viewTabs.getSelectedTabPosition());
    }

    @Test
    public void locationPickerExpandsAServedCountryAndReturnsThePickedRegion() {
        // As the catch details open it.
        final LocationSelectionActivity activity = Robolectric.buildActivity(LocationSelectionActivity.class,
                new LocationSelectionIntentBuilder(context).build()).setup().get();
        // Ireland's row must appear as well. Clicking the United Kingdom then expands its regions.
        row(activity, "Ireland");
        row(activity, "United Kingdom").performClick();
        row(activity, "Scotland").performClick();

        assertTrue(activity.isFinishing());
        final Region region = LocationSelectionActivity.extractRegion(shadowOf(activity).getResultIntent());
        assertEquals("Scotland", region.getName());
        // The picked region carries its server id, 3.
        assertEquals(3, region.getRemoteId());
    }

    @Test
    public void locationPickerShowsStoredCountriesWhenTheServerFails() {
        // With the server stopped before the picker opens, its refresh fails. Only the country
        // stored with the login remains, so the adapter holds exactly one item.
        server.stop();
        final LocationSelectionActivity activity = Robolectric.buildActivity(LocationSelectionActivity.class,
                new LocationSelectionIntentBuilder(context).build()).setup().get();
        // The user's own region came with the login, and its country with it.
        row(activity, "United Kingdom");
        assertEquals(1, activity.adapter.getItemCount());
    }

    @Test
    public void methodPickerListsServedMethodsAndReturnsThePick() {
        // As the logbook editor opens it.
        final SelectionConfig config = new SelectionConfig(context, SelectionType.METHOD);
        final SingleSelectionActivity activity = Robolectric.buildActivity(SingleSelectionActivity.class,
                new Intent(config.context, SingleSelectionActivity.class)
                        .putExtra("mode", config.type)
                        .putExtra("title", config.titleRes)
                        .putExtra("preselected", config.selectedId)).setup().get();

        final ListView methods = (ListView) activity.findViewById(R.id.ff_single_selection_list);
        waitForCount(methods, 5);
        // The method is located by name, not by position, and clicking its built row view returns
        // it.
        final int ledger = names(methods).indexOf("Ledger");
        methods.getAdapter().getView(ledger, null, methods).performClick();

        final Intent result = shadowOf(activity).getResultIntent();
        // "selected" true marks a pick, and the method returned is the one with server id 2.
        assertTrue(result.getBooleanExtra("selected", false));
        assertEquals(2, SingleSelectionActivity.getModelFromIntent(result, Method.class).getRemoteId());
    }

    //==============================================================================================

    /**
     * As Home's fisheries button opens it: the editing mode with its three tabs.
     */
    private ActivityController<FisherySelectionActivity> openFromHome() {
        // The title and editing mode are those Home sets, which give three tabs.
        final FisherySelectionIntentBuilder builder = new FisherySelectionIntentBuilder(context);
        builder.title = R.string.ff_title_fisheries;
        builder.editing = true;
        final ActivityController<FisherySelectionActivity> screen = Robolectric.buildActivity(FisherySelectionActivity.class,
                builder.build()).setup();
        assertEquals(3, screen.get().viewTabs.getTabCount());
        // The favourites tab's refresh stores the served fisheries.
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Fishery.queryAll(Fishery.class).size() == 6;
            }
        });
        return screen;
    }

    /**
     * Waits until the server holds these favourites of the user and the app has marked its queued
     * change as synced.
     */
    private void waitForFavourites(final List<Long> ids) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final List<Long> favourites = new ArrayList<>();
                for (final JsonElement fishery : TestSupport.call("GET", "/users/2/fisheries", user.getToken(), null)
                        .getAsJsonArray("fisheries")) {
                    favourites.add(fishery.getAsJsonObject().get("id").getAsLong());
                }
                return favourites.equals(ids) && UserFishery.queryNonSynced().isEmpty();
            }
        });
    }

    /**
     * Waits until the app has stored this many favourites of the user.
     */
    private void waitForStoredFavourites(final int count) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll reads the user's stored favourites again.
                return user.getFavourites().size() == count;
            }
        });
    }

    private static ListView speciesList(final SpecieSelectionActivity activity, final SpecieSelectionType type, final int count) {
        // The tab index is the enum ordinal, and the page is found by a tag equal to the enum
        // name, so tabs and tags must follow the enum.
        activity.viewTabs.getTabAt(type.ordinal()).select();
        final View page = waitForTag(activity.viewPager, type.name());
        final ListView list = (ListView) page.findViewById(R.id.ff_specie_selection_list);
        waitForCount(list, count);
        return list;
    }

    /**
     * The list of the shown fishery tab, once it holds count rows.
     */
    private static ListView list(final FisherySelectionActivity activity, final int count) {
        // The same list id serves whichever tab is showing. waitForView accepts it only once it is
        // shown.
        final ListView list = (ListView) waitForView(activity, R.id.ff_fishery_selection_all_list);
        waitForCount(list, count);
        return list;
    }

    /**
     * The row of the location list showing the text, once it is laid out.
     */
    private static View row(final LocationSelectionActivity activity, final String name) {
        final View[] row = new View[1];
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searched again on every poll, since rows are bound after the list is laid out.
                row[0] = text(activity.viewItems, name);
                return row[0] != null;
            }
        });
        return row[0];
    }

    private static View waitForView(final Activity activity, final int id) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final View view = activity.findViewById(id);
                // Requires isShown as well as existence, because a view can be inflated yet sit in
                // a hidden tab.
                return view != null && view.isShown();
            }
        });
        // Looked up again after the wait, since the Callable keeps nothing.
        return activity.findViewById(id);
    }

    private static View waitForTag(final View parent, final String tag) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return parent.findViewWithTag(tag) != null;
            }
        });
        return parent.findViewWithTag(tag);
    }

    private static void waitForCount(final ListView list, final int count) {
        TestSupport.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the list is first filled, so it is checked before
                // counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    private static List<String> names(final ListView list) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are read in adapter order, so they reflect any search filter currently
            // applied.
            names.add(((com.lanvevel.android.fishfigure.adapters.items.ListItem) list.getAdapter().getItem(i)).getItemName());
        }
        return names;
    }

    /**
     * Clicks a view, then lets the main looper run: ButterKnife's click listeners take no second
     * click until a posted task of theirs has run.
     */
    private static void tap(final View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps a row as the list reports it.
     */
    private static void click(final ListView list, final int position) {
        // A freshly built row view, its position and its id are passed, so the list's item-click
        // listener runs as it would for a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    private static View text(final View view, final String text) {
        // An exact whole-text match. The view is returned so callers can click it, and null comes
        // back when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(final View view, final Class<T> type) {
        // Depth-first in child order, returning the first view of the type, or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
