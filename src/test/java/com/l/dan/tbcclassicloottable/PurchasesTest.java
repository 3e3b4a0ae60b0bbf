/*
 * Exercises the purchase handling of ActivityMain under Robolectric, judging results by the
 * boolean preferences "remove_ads", "unlock_customlists" and "unlock_full", by the visibility of
 * adView and by the latest toast. onProductPurchased is invoked directly with a product id and
 * null. noStore makes the billing service unbindable and has to run before Launch.main for the
 * launch to see it. With billing bindable, launching is expected to clear flags stored beforehand;
 * with noStore, the stored flags survive and decide the first ad state.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An unset preference reads as false, because false is passed as the default.
     */
    private static boolean flag(String name) {
        return MyApplication.GetBooleanPref(name, false, app());
    }

    private static int ads(ActivityMain main) {
        return main.findViewById(R.id.adView).getVisibility();
    }

    /** The store's billing service cannot be reached, so billing never initialises. */
    private static void noStore() {
        // Robolectric then fails any bindService for this intent action, so no billing connection
        // is made; it only affects activities launched after the call.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
    }

    @Test
    public void purchaseReportedByBillingStoresItsFlagRebuildsTheDrawerAndHidesAds() {
        ActivityMain main = Launch.main();
        assertEquals(View.VISIBLE, ads(main));
        assertFalse(MyApplication.isCustomListsUnlocked(app()));

        main.onProductPurchased(Constants.UNLOCK_CUSTOM_LISTS_PRODUCT_ID, null);
        assertTrue(flag("unlock_customlists"));
        assertTrue(MyApplication.isCustomListsUnlocked(app()));
        // Unlocking custom lists on its own leaves the ads shown.
        assertEquals(View.VISIBLE, ads(main));

        main.onProductPurchased(Constants.REMOVE_ADS_PRODUCT_ID, null);
        assertTrue(flag("remove_ads"));
        assertEquals(View.GONE, ads(main));
        assertEquals("Ads removed", ShadowToast.getTextOfLatestToast());

        main = Launch.main();
        main.onProductPurchased(Constants.UNLOCK_FULL_VERSION_PRODUCT_ID, null);
        assertTrue(flag("unlock_full"));
        assertEquals(View.GONE, ads(main));
    }

    @Test
    public void purchaseEntriesBeforeBillingIsReadyShowItsToast() {
        noStore();
        ActivityMain main = Launch.main();

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_REMOVE_ADS);
        assertEquals("In-app billing is not available", ShadowToast.getTextOfLatestToast());
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_UNLOCK_FULL_VERSION);
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_UNLOCK_CUSTOM_LISTS);
        // Each of the three drawer entries shows one toast, so three were shown in all; only the
        // first one's text is checked.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void storedFlagsGiveTheFirstAdState() {
        MyApplication.PutBooleanPref("remove_ads", true, app());
        MyApplication.PutBooleanPref("unlock_customlists", true, app());
        // Billing is blocked so that nothing at launch can overwrite the flags stored above.
        noStore();

        ActivityMain main = Launch.main();
        assertEquals(View.GONE, ads(main));
        assertTrue(MyApplication.isCustomListsUnlocked(app()));
    }

    @Test
    public void billingReportingNothingPaidClearsTheStoredFlagsAndShowsAds() {
        MyApplication.PutBooleanPref("remove_ads", true, app());
        MyApplication.PutBooleanPref("unlock_customlists", true, app());
        MyApplication.PutBooleanPref("unlock_full", true, app());

        // Billing is left bindable here, and the test expects the launch to turn every stored flag
        // back to false and to show the ads.
        ActivityMain main = Launch.main();
        assertFalse(flag("remove_ads"));
        assertFalse(flag("unlock_customlists"));
        assertFalse(flag("unlock_full"));
        assertFalse(MyApplication.isCustomListsUnlocked(app()));
        assertEquals(View.VISIBLE, ads(main));
    }
}
