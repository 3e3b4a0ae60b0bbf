/*
 * Tests custom lists end to end. ActivityCustom's manage mode is driven through creating,
 * renaming, recolouring, resetting the colour and deleting a list, and its add mode is started
 * from an item's summary dialog. Further tests cover the locked state before purchase, names
 * stored exactly as typed, and deletion removing a list's item links. Helpers act on the latest
 * dialog shown and read lists straight from DBCommands, so each step is checked both on screen and
 * in the database.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomListsTest {

    /**
     * Item id that the Item page shows as Gorehowl.
     */
    private static final int GOREHOWL_ID = 1;

    /** Starts the app and unlocks custom lists as a purchase reported by billing would. */
    private static ActivityMain unlocked() {
        ActivityMain main = Launch.main();
        // Must run after Launch.main, since it acts on the started activity; DrawerTest shows that
        // the same call swaps the drawer's entry to Manage custom lists.
        main.onProductPurchased(Constants.UNLOCK_CUSTOM_LISTS_PRODUCT_ID, null);
        return main;
    }

    /** Opens the ActivityCustom that ActivityMain started last. */
    private static ActivityCustom customActivity(ActivityMain main) {
        // The shadow hands out each started intent once, so every call consumes one start.
        // ActivityCustom is built from that same intent and sees whatever extras ActivityMain put
        // in it.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityCustom custom = Robolectric.buildActivity(ActivityCustom.class, intent).setup().get();
        Launch.idle();
        return custom;
    }

    /** Taps the index-th list of ActivityCustom's grid, below its header row. */
    private static void tapList(ActivityCustom custom, int index) {
        GridView grid = custom.findViewById(R.id.gvCustom);
        // Grid positions count the header row's cells first, so list index i sits at i plus the
        // column count; for example, index 0 in a 3-column grid is position 3.
        int position = index + grid.getNumColumns();
        // The view passed is null, so the click listener must rely only on the position and id.
        grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        Launch.idle();
    }

    private static Dialog dialog() {
        // Returns the latest dialog shown, so each helper acts on whichever dialog the previous
        // step opened.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Assumes the latest dialog is an AlertDialog, whose positive button confirms a name, a colour
     * or a deletion.
     */
    private static void confirm() {
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle();
    }

    /** Types a name into the open name dialog and confirms it. */
    private static void enterName(String name) {
        ((EditText) dialog().findViewById(R.id.txtCustomName)).setText(name);
        confirm();
    }

    /**
     * Names come back in the order that getCustomRecords returns the lists.
     */
    private static List<String> listNames() {
        List<String> names = new ArrayList<>();
        for (Category list : DBCommands.getCustomRecords())
            names.add(list.name);
        return names;
    }

    /**
     * Returns -1 when no list has that name; if names repeat, the first match wins.
     */
    private static int listId(String name) {
        for (Category list : DBCommands.getCustomRecords())
            if (list.name.equals(name))
                return list.id;
        return -1;
    }

    @Test
    public void manageModeCreatesRenamesRecoloursAndDeletesLists() {
        ActivityMain main = unlocked();
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_MANAGE_CUSTOM_LISTS);
        ActivityCustom custom = customActivity(main);

        custom.findViewById(R.id.btnAddCustom).performClick();
        enterName("Tier 4");
        // One list is now in the database, and the grid's adapter reports 2 entries for it, so its
        // count covers more than the lists alone.
        assertEquals(List.of("Tier 4"), listNames());
        assertEquals(2, ((GridView) custom.findViewById(R.id.gvCustom)).getAdapter().getCount());

        tapList(custom, 0);
        // In manage mode a tap opens an options dialog and leaves the activity running, unlike add
        // mode below.
        assertFalse(custom.isFinishing());
        dialog().findViewById(R.id.rbRenameCustom).performClick();
        enterName("Tier 4 Paladin");
        assertEquals(List.of("Tier 4 Paladin"), listNames());

        tapList(custom, 0);
        dialog().findViewById(R.id.rbChangeColour).performClick();
        GridView colours = dialog().findViewById(R.id.gvColour);
        assertEquals(DBCommands.getColours().size(), colours.getAdapter().getCount());
        // Picking colour 1 saves it at once, with no confirm step, and the stored colour equals
        // getColours().get(1).
        colours.performItemClick(null, 1, colours.getAdapter().getItemId(1));
        assertEquals((int) DBCommands.getColours().get(1), DBCommands.getCustomRecords().get(0).colour);

        tapList(custom, 0);
        dialog().findViewById(R.id.rbChangeColour).performClick();
        // Confirming the colour dialog without picking a colour resets the list to
        // Constants.CATEGORY_DEFAULT_COLOUR.
        confirm();
        assertEquals(Constants.CATEGORY_DEFAULT_COLOUR, DBCommands.getCustomRecords().get(0).colour);

        tapList(custom, 0);
        dialog().findViewById(R.id.rbDeleteCustom).performClick();
        confirm();
        assertEquals(List.of(), listNames());
    }

    @Test
    public void addModeAddsTheItemReturnsToMainAndTheDialogGridOffersItsRemoval() {
        ActivityMain main = unlocked();
        // Lists are created directly through DBCommands: Tier 4 gets the one item and Wishlist
        // gets none.
        DBCommands.InsertCustomRecord("Tier 4");
        DBCommands.InsertCustomRecord("Wishlist");
        DBCommands.InsertItemCustomRecord(listId("Tier 4"), GOREHOWL_ID);

        Launch.openCustomListsPage(main);
        // Row 0 is the page's first row, so the user's lists start at row 1 in the order they were
        // created.
        assertEquals("Tier 4", Launch.text(Launch.row(main, R.id.rvCategory3, 1), R.id.txtName));
        assertEquals("Wishlist", Launch.text(Launch.row(main, R.id.rvCategory3, 2), R.id.txtName));
        Launch.row(main, R.id.rvCategory3, 1).performClick();
        Launch.idle();
        assertEquals("Custom Lists\nTier 4", Launch.heading(main, R.id.rvItem));
        assertEquals("Gorehowl", Launch.text(Launch.row(main, R.id.rvItem, 1), R.id.txtName));

        // The summary dialog's grid lists only the lists that already hold this item: here just
        // Tier 4, so the count is 1.
        View summary = Launch.longPress(main, 1);
        GridView lists = summary.findViewById(R.id.gvCustom);
        assertEquals(1, lists.getAdapter().getCount());
        summary.findViewById(R.id.btnCustom).performClick();
        // peek leaves the intent queued so customActivity can still take it; the intent is kept so
        // ActivityCustom's result can be routed back with it.
        Intent started = shadowOf(main).peekNextStartedActivityForResult().intent;
        ActivityCustom custom = customActivity(main);
        // Index 1 is Wishlist. In add mode a tap adds the item to that list, sets RESULT_OK and
        // finishes the activity.
        tapList(custom, 1);

        assertTrue(custom.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
        // Robolectric does not pass the result back by itself; receiveResult delivers it to
        // ActivityMain, which refreshes the summary grid to 2 lists.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        Launch.idle();
        assertEquals(2, lists.getAdapter().getCount());

        // Tapping Tier 4 in the grid asks for confirmation. After confirming, the item leaves that
        // list, the grid shows only Wishlist, and the Item page is left with its heading row
        // alone.
        lists.performItemClick(null, 0, 0);
        Launch.idle();
        confirm();
        assertEquals(1, lists.getAdapter().getCount());
        assertEquals("Wishlist", ((Category) lists.getAdapter().getItem(0)).name);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvItem)).getAdapter().getItemCount());
    }

    @Test
    public void lockedListsShowNoneAndOpenNoListScreen() {
        ActivityMain main = Launch.main();
        DBCommands.InsertCustomRecord("Tier 4");
        DBCommands.InsertItemCustomRecord(listId("Tier 4"), GOREHOWL_ID);

        Launch.openCustomListsPage(main);
        // While locked, the page shows a single row, and its custom-list button starts no
        // activity.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvCategory3)).getAdapter().getItemCount());
        Launch.row(main, R.id.rvCategory3, 0).findViewById(R.id.btnCustom).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main = Launch.openItems(2);
        View summary = Launch.longPress(main, 1);
        // While locked, the summary dialog hides its lists grid, and its button starts no
        // activity.
        assertEquals(View.GONE, summary.findViewById(R.id.gvCustom).getVisibility());
        summary.findViewById(R.id.btnCustom).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void namesAreKeptAsTypedEvenEmptyOrWithAQuote() {
        ActivityMain main = unlocked();
        Launch.drawerEntry(main, Constants.DRAWER_ITEM_MANAGE_CUSTOM_LISTS);
        ActivityCustom custom = customActivity(main);

        custom.findViewById(R.id.btnAddCustom).performClick();
        // Both an empty name and a name with an apostrophe are stored unchanged, and renaming
        // keeps the apostrophe too.
        enterName("");
        custom.findViewById(R.id.btnAddCustom).performClick();
        enterName("Maulgar's Loot");
        assertEquals(List.of("", "Maulgar's Loot"), listNames());

        tapList(custom, 1);
        dialog().findViewById(R.id.rbRenameCustom).performClick();
        enterName("Gruul's Loot");
        assertEquals(List.of("", "Gruul's Loot"), listNames());
    }

    @Test
    public void deletingAListRemovesItsItems() {
        Launch.main();
        DBCommands.InsertCustomRecord("Tier 4");
        int id = listId("Tier 4");
        DBCommands.InsertItemCustomRecord(id, GOREHOWL_ID);

        // Deleting the list also removes its item links, so getItems for that list id and
        // getCustomRecordsForItem both come back empty.
        DBCommands.DeleteCustomRecord(id);

        assertEquals(0, DBCommands.getItems(id, 2, null).size());
        assertEquals(0, DBCommands.getCustomRecordsForItem(GOREHOWL_ID).size());
    }
}
