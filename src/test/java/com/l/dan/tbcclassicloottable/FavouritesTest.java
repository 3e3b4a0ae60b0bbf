/*
 * Tests favourites. The star in an item's summary dialog toggles the item in favourites, with a
 * toast and an icon change. The Custom Lists page's first row opens the favourites, and the
 * drawer's clear entry empties them only after its dialog is confirmed.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Item id that the Item page shows as Gorehowl.
     */
    private static final int GOREHOWL_ID = 1;

    @Test
    public void starAddsAndRemovesAFavouriteAndTheFavouritesTileListsThem() {
        ActivityMain main = Launch.openItems(2);

        ImageButton star = Launch.longPress(main, 1).findViewById(R.id.btnFavourite);
        // Icon resource ids are read from the shadow drawable: a star before the click and a done
        // mark once the item is added.
        assertEquals(R.drawable.ic_star_white_48dp, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.baseline_done_white_48, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertTrue(DBCommands.isItemFavourite(GOREHOWL_ID));
        ShadowDialog.getLatestDialog().dismiss();

        Launch.openCustomListsPage(main);
        // Row 0 of the Custom Lists page is Favourites, and tapping its background opens the
        // favourites on the Item page.
        Launch.row(main, R.id.rvCategory3, 0).findViewById(R.id.layoutBackground).performClick();
        Launch.idle();
        assertEquals(2, main.mViewPager.getCurrentItem());
        assertEquals("Custom Lists\nFavourites", Launch.heading(main, R.id.rvItem));
        assertEquals("Gorehowl", Launch.text(Launch.row(main, R.id.rvItem, 1), R.id.txtName));

        // Removing an item from within the favourites list refreshes that list, leaving only the
        // heading row (count 1).
        Launch.longPress(main, 1).findViewById(R.id.btnFavourite).performClick();
        Launch.idle();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(DBCommands.isItemFavourite(GOREHOWL_ID));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvItem)).getAdapter().getItemCount());
    }

    @Test
    public void clearFavouritesEmptiesThemOnlyAfterItsConfirmation() {
        ActivityMain main = Launch.main();
        // List id 0 holds the favourites, so adding the item there makes isItemFavourite true.
        DBCommands.InsertItemCustomRecord(0, GOREHOWL_ID);

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_CLEAR_FAVOURITES);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(DBCommands.isItemFavourite(GOREHOWL_ID));
        // Cancelling keeps the favourite; only the positive button clears the favourites and then
        // shows a toast.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launch.idle();
        assertTrue(DBCommands.isItemFavourite(GOREHOWL_ID));

        Launch.drawerEntry(main, Constants.DRAWER_ITEM_CLEAR_FAVOURITES);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertFalse(DBCommands.isItemFavourite(GOREHOWL_ID));
        assertEquals("Favourites cleared", ShadowToast.getTextOfLatestToast());
    }
}
