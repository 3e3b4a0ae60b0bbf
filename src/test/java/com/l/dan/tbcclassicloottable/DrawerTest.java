/*
 * Tests the navigation drawer. The menu button opens it and an entry closes it, each entry starts
 * its own intent (share, store pages, survey link, About), and the entries shown follow the
 * purchase state. When no app can open a store link, the code falls back to a web address and then
 * to a toast. Robolectric's package manager resolves a link only after an app is registered for
 * it, which installAppFor does.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Toast text shown when no app resolves a link; tests compare it exactly.
     */
    private static final String CANT_FIND_APP = "Can't find an app to open this link";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets an app on the device take the links that start with the given text. */
    private static void installAppFor(String url) {
        // Only an ACTION_VIEW intent with exactly this URI resolves; the activity info needs just
        // a package and a class name to count as a match.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private static Intent nextStarted() {
        // Takes the next started intent off the application's queue, so repeated calls read
        // successive starts.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static List<String> entries(ActivityMain main) {
        ListView drawer = main.findViewById(R.id.listViewDrawer);
        List<String> titles = new ArrayList<>();
        // Adapter items are DrawerItem objects, so their titles come back in display order.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            titles.add(((DrawerItem) drawer.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    @Test
    public void menuOpensTheDrawerAndEveryEntryClosesIt() {
        ActivityMain main = Launch.main();
        DrawerLayout drawer = main.findViewById(R.id.layoutDrawer);

        main.findViewById(R.id.btnMenu).performClick();
        // The drawer slides open over time. settle draws frames until it comes to rest; without
        // it, isDrawerOpen would still report false.
        Launch.settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_SHARE);
        Launch.settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must contain the store id built from the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.l.dan.tbcclassicloottable"));

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_RATE_APP);
        assertEquals("market://details?id=com.l.dan.tbcclassicloottable", nextStarted().getDataString());
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_MORE);
        assertTrue(nextStarted().getDataString().startsWith("market://collection/"));
        // The suggestions entry starts its link only once an app can take it, so one is registered
        // first; rate and more above start without that step.
        installAppFor(main.getString(R.string.suggestion_survey_link));
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_SUGGESTIONS);
        assertEquals(main.getString(R.string.suggestion_survey_link), nextStarted().getDataString());
    }

    @Test
    public void entriesFollowTheStoredPurchaseFlags() {
        ActivityMain main = Launch.main();
        // always holds the entries present in every purchase state, shown after the entries that
        // depend on purchases.
        List<String> always = List.of("Rate this app", "Share", "More", "Suggestions", "Clear favourites");
        List<String> unpaid = new ArrayList<>(List.of("About", "Unlock custom lists", "Remove ads", "Unlock full version"));
        unpaid.addAll(always);
        assertEquals(unpaid, entries(main));

        // Buying ad removal hides Remove ads and Unlock full version. Unlocking custom lists
        // afterwards swaps Unlock custom lists for Manage custom lists.
        main.onProductPurchased(Constants.REMOVE_ADS_PRODUCT_ID, null);
        List<String> noAds = new ArrayList<>(List.of("About", "Unlock custom lists"));
        noAds.addAll(always);
        assertEquals(noAds, entries(main));

        main.onProductPurchased(Constants.UNLOCK_CUSTOM_LISTS_PRODUCT_ID, null);
        List<String> both = new ArrayList<>(List.of("About", "Manage custom lists"));
        both.addAll(always);
        assertEquals(both, entries(main));

        main = Launch.main();
        // On a fresh start, the full version alone gives the same entries as buying both products.
        main.onProductPurchased(Constants.UNLOCK_FULL_VERSION_PRODUCT_ID, null);
        assertEquals(both, entries(main));
    }

    @Test
    public void aboutListsTheLibrariesAndEachRowOpensItsPageOrToasts() {
        ActivityMain main = Launch.main();
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_ABOUT);
        Intent about = nextStarted();
        assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());

        PreferenceActivity activity = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        ListView rows = activity.getListView();
        // About lists six rows, and row 1 is expected to open the AndroidRate project page.
        assertEquals(6, rows.getAdapter().getCount());

        // Until an app can handle that link, tapping row 1 shows the toast and starts nothing.
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        assertEquals(CANT_FIND_APP, ShadowToast.getTextOfLatestToast());

        installAppFor("https://github.com/Vorlonsoft/AndroidRate/");
        rows.performItemClick(null, 1, rows.getItemIdAtPosition(1));
        assertEquals("https://github.com/Vorlonsoft/AndroidRate/", nextStarted().getDataString());
    }

    @Test
    public void rateAndDeveloperPageFallBackToTheWebThenToAToast() {
        ActivityMain main = Launch.main();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the market links fail and the code must fall back.
        shadowOf(app()).checkActivities(true);

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_RATE_APP);
        // With neither a market app nor a web app, rate shows the toast and More shows a second
        // one, so the toast count is 2.
        assertEquals(CANT_FIND_APP, ShadowToast.getTextOfLatestToast());
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_MORE);
        assertEquals(2, ShadowToast.shownToastCount());

        String web = "https://play.google.com/store/apps/details?id=com.l.dan.tbcclassicloottable";
        installAppFor(web);
        // Once an app takes the web store address, rate falls back to it after the market link
        // fails.
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_RATE_APP);
        assertEquals(web, nextStarted().getDataString());
    }
}
