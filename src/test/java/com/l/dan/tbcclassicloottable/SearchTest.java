/*
 * Drives the search page and the search query behind it. The UI tests open the page with
 * Launch.openSearch, where rvCategory3 holds a settings row at position 0 (name filter, limit bar)
 * followed by one row per search table. Ticking a row's checkbox reveals its terms, and
 * btnSearchOther moves the pager from page 1 to page 2 and lists the results in rvItem. Choices
 * are kept in preferences, so they outlast a pause, a relaunch or leaving search mode. The later
 * tests skip the UI: they fetch tables from DBCommands.getSearchTables, tick tables and terms by
 * id and run DBCommands.getItems with a SearchData, checking each rule of the query against the
 * sample items.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Item;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchData;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTable;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.SearchTerm;
import com.warkiz.tickseekbar.TickSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Adapter positions in rvCategory3 of the quality table and the first sort-order table; the
     * list has fifteen rows in all.
     */
    private static final int QUALITY_ROW = 8, ORDER1_ROW = 13;
    /**
     * Id of the Epic term within the quality table, as used in its term preference.
     */
    private static final int EPIC = 4;

    private static View searchRow(ActivityMain main, int position) {
        return Launch.row(main, R.id.rvCategory3, position);
    }

    private static List<String> itemPage(ActivityMain main) {
        RecyclerView list = main.findViewById(R.id.rvItem);
        List<String> names = new ArrayList<>();
        // Starts at 1, so position 0 is left out; the page's heading is checked separately with
        // Launch.heading.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++)
            names.add(Launch.text(Launch.row(main, R.id.rvItem, i), R.id.txtName));
        return names;
    }

    /** Ticks the search table at a position and, in its term list, the term with the given name. */
    private static void choose(ActivityMain main, int position, String term) {
        ((CheckBox) searchRow(main, position).findViewById(R.id.cbCheckBox)).setChecked(true);
        LinearLayout terms = searchRow(main, position).findViewById(R.id.layoutTerms);
        // The terms of a single-choice table, such as a sort order, sit inside a RadioGroup that
        // is the first child of layoutTerms; other tables put their boxes straight into
        // layoutTerms.
        View parent = terms.getChildAt(0) instanceof RadioGroup ? terms.getChildAt(0) : terms;
        for (int i = 0; i < ((LinearLayout) parent).getChildCount(); i++) {
            CompoundButton box = (CompoundButton) ((LinearLayout) parent).getChildAt(i);
            // The label must match exactly; a name with no matching box ticks nothing, although
            // the table is still enabled.
            if (box.getText().toString().equals(term))
                box.setChecked(true);
        }
    }

    @Test
    public void searchButtonListsTheMatchingItemsUpToTheLimitInTheChosenOrder() {
        ActivityMain main = Launch.openSearch();

        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, searchRow(main, 0).findViewById(R.id.layoutSearch).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnSearchOther).getVisibility());
        assertEquals(15, ((RecyclerView) main.findViewById(R.id.rvCategory3)).getAdapter().getItemCount());
        // The terms stay hidden until choose ticks the table's checkbox.
        assertEquals(View.GONE, searchRow(main, QUALITY_ROW).findViewById(R.id.layoutTerms).getVisibility());
        choose(main, QUALITY_ROW, "Epic");
        assertEquals(View.VISIBLE, searchRow(main, QUALITY_ROW).findViewById(R.id.layoutTerms).getVisibility());
        choose(main, ORDER1_ROW, "Name A-Z");
        assertTrue(((LinearLayout) searchRow(main, ORDER1_ROW).findViewById(R.id.layoutTerms)).getChildAt(0) instanceof RadioGroup);
        ((TickSeekBar) searchRow(main, 0).findViewById(R.id.sbSearchLimit)).setProgress(3);

        main.findViewById(R.id.btnSearchOther).performClick();
        // Lets queued main-thread work finish before the result page is read.
        Launch.idle();

        assertEquals(2, main.mViewPager.getCurrentItem());
        assertEquals("Search", Launch.heading(main, R.id.rvItem));
        // The Epic items in name order, capped by the limit set on the bar.
        assertEquals(List.of("Aldori Legacy Defender", "Fiery Warhorse's Reins", "Gorehowl"), itemPage(main));
    }

    @Test
    public void choicesAreSavedOnPauseAndRestoredWhenThePagesAreRebuilt() {
        ActivityMain main = Launch.openSearch();
        choose(main, QUALITY_ROW, "Epic");
        ((EditText) searchRow(main, 0).findViewById(R.id.txtNameFilter)).setText("Justicar");
        ((TickSeekBar) searchRow(main, 0).findViewById(R.id.sbSearchLimit)).setProgress(1);
        main.findViewById(R.id.btnSearchOther).performClick();
        Launch.idle();
        // Pausing is what writes the choices out; the next openSearch rebuilds the pages and has
        // to read them back.
        Launch.controller.pause();

        main = Launch.openSearch();
        assertEquals("Justicar", ((EditText) searchRow(main, 0).findViewById(R.id.txtNameFilter)).getText().toString());
        assertEquals(1, ((TickSeekBar) searchRow(main, 0).findViewById(R.id.sbSearchLimit)).getProgress());
        assertTrue(((CheckBox) searchRow(main, QUALITY_ROW).findViewById(R.id.cbCheckBox)).isChecked());
        // Runs the search again from the restored choices instead of through the button.
        main.GotoFragmentItem();
        Launch.idle();
        assertEquals(List.of("Justicar Crown"), itemPage(main));
    }

    @Test
    public void aRecycledRowLeavesTheChoiceOfItsPreviousTableAlone() {
        ActivityMain main = Launch.openSearch();
        choose(main, QUALITY_ROW, "Epic");
        RecyclerView list = main.findViewById(R.id.rvCategory3);
        FragmentOther.RvCategoryAdapter adapter = (FragmentOther.RvCategoryAdapter) list.getAdapter();

        // Binds the holder that is showing the quality table to the first sort-order table, as
        // happens to a recycled view; the checkbox change caused by that rebinding must not be
        // written into the quality table.
        adapter.bindViewHolder(list.findViewHolderForAdapterPosition(QUALITY_ROW), ORDER1_ROW);

        assertTrue(adapter.getSearchTable(QUALITY_ROW).enabled);
    }

    @Test
    public void leavingSearchModeSavesTheChoices() {
        ActivityMain main = Launch.openSearch();
        choose(main, QUALITY_ROW, "Epic");
        ((EditText) searchRow(main, 0).findViewById(R.id.txtNameFilter)).setText("Gore");

        // Switches the page back to a category listing, which ends search mode; the choices made
        // above have to be in preferences once this returns.
        main.PopulateCategory3(DBCommands.getCategory2(1, Constants.CATEGORY_DEFAULT_COLOUR), 0, true);

        Context context = RuntimeEnvironment.getApplication();
        assertTrue(MyApplication.getSearchTableMainPref(Constants.SEARCH_TABLE_QUALITY, context));
        assertTrue(MyApplication.getSearchTableTermPref(Constants.SEARCH_TABLE_QUALITY, EPIC, context));
        // The name filter text is kept under its own string key.
        assertEquals("Gore", MyApplication.GetStringPref("sd_nfil", "", context));
    }

    // The rules of DBCommands.getSearchWhereClaus, through getItems in search mode.

    private static ArrayList<SearchTable> tables() {
        Launch.main();
        // Launches first so the app is running before the tables are read; tests that need a clean
        // slate call this again instead of unticking.
        return DBCommands.getSearchTables(RuntimeEnvironment.getApplication());
    }

    /**
     * The table is enabled even when no term ids are given, and ids that match no term are
     * ignored.
     */
    private static void tick(ArrayList<SearchTable> tables, int tableId, int... termIds) {
        for (SearchTable table : tables)
            if (table.id == tableId) {
                table.enabled = true;
                for (SearchTerm term : table.searchTerms)
                    for (int id : termIds)
                        if (term.id == id)
                            term.checked = true;
            }
    }

    private static List<String> search(ArrayList<SearchTable> tables, String name, String effect, int limit) {
        List<String> names = new ArrayList<>();
        // Passes -1 and 1 together with a SearchData, the search-mode call named in the section
        // comment above; the limit caps the number of rows.
        for (Item item : DBCommands.getItems(-1, 1, new SearchData(limit, name, effect, tables)))
            names.add(item.name);
        return names;
    }

    @Test
    public void termsOfATableAreOredAndTablesAnded() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_SLOT, 1, 4);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_NAME_ASC);
        // Either slot term lets an item through, so two items match.
        assertEquals(List.of("Gorehowl", "Justicar Crown"), search(tables, "", "", 250));

        tick(tables, Constants.SEARCH_TABLE_ARMOR, 5);
        // The armor term is required on top of the slot rule, which leaves one item.
        assertEquals(List.of("Gorehowl"), search(tables, "", "", 250));
    }

    @Test
    public void aTableSwitchedOffOrWithNothingCheckedAddsNothing() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_CLASS);
        tick(tables, Constants.SEARCH_TABLE_SLOT, 1);
        for (SearchTable table : tables)
            if (table.id == Constants.SEARCH_TABLE_SLOT)
                table.enabled = false;
        // The class table is enabled with nothing checked, and the slot table is switched off
        // after being ticked, so neither one narrows the nine results.
        assertEquals(9, search(tables, "", "", 250).size());
    }

    @Test
    public void statTableKeepsItemsThatHaveEveryChosenStat() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_STAT, 4, 5);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_NAME_ASC);
        // Terms 4 and 5 must both be present, unlike other tables, where one ticked term is
        // enough.
        assertEquals(List.of("Justicar Crown", "Justicar Pauldrons"), search(tables, "", "", 250));
    }

    @Test
    public void effectTextFilterWorksTogetherWithTheEffectTable() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_EFFECT, Constants.ITEM_EFFECT_EQUIP);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_NAME_ASC);
        // Both the equip effect type and the text "healing" have to match.
        assertEquals(List.of("Justicar Crown", "Justicar Pauldrons"), search(tables, "", "healing", 250));

        tables = tables();
        tick(tables, Constants.SEARCH_TABLE_EFFECT, Constants.ITEM_EFFECT_USE);
        // The same text with the use effect type finds nothing, so the text is not matched on its
        // own.
        assertEquals(List.of(), search(tables, "", "healing", 250));
    }

    @Test
    public void sourceAndInstanceTablesWorkTogether() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_CATEGORY1_SOURCE, 3);
        tick(tables, Constants.SEARCH_TABLE_CATEGORY2_INSTANCE, 3);
        // The source and instance terms combine, narrowing the result to one item.
        assertEquals(List.of("Krakken-Heart Breastplate"), search(tables, "", "", 250));

        tables = tables();
        tick(tables, Constants.SEARCH_TABLE_CATEGORY1_SOURCE, 2);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_NAME_ASC);
        // With the source term alone, five items match, listed A to Z.
        assertEquals(List.of("Aldori Legacy Defender", "Fiery Warhorse's Reins", "Gorehowl", "Justicar Crown",
                "Justicar Pauldrons"), search(tables, "", "", 250));
    }

    @Test
    public void sortOrdersSkipARepeatAndASecondAloneStartsTheOrderBy() {
        ArrayList<SearchTable> tables = tables();
        tick(tables, Constants.SEARCH_TABLE_ORDERBY2, Constants.SEARCH_ORDER_LEVEL_ASC);
        tick(tables, Constants.SEARCH_TABLE_SLOT, 7, 8);
        // Only the second sort order is ticked, and it still starts the ordering by itself.
        assertEquals(List.of("Bold Living Ruby", "Fiery Warhorse's Reins"), search(tables, "", "", 250));

        tables = tables();
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_NAME_DESC);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY2, Constants.SEARCH_ORDER_NAME_DESC);
        tick(tables, Constants.SEARCH_TABLE_QUALITY, 3);
        // The repeated descending name order is applied once, and the two items come back Z to A.
        assertEquals(List.of("Medallion of Karabor", "Bold Living Ruby"), search(tables, "", "", 250));

        tables = tables();
        tick(tables, Constants.SEARCH_TABLE_ORDERBY1, Constants.SEARCH_ORDER_QUALITY_ASC);
        tick(tables, Constants.SEARCH_TABLE_ORDERBY2, Constants.SEARCH_ORDER_NAME_DESC);
        // Quality ascending comes first, with name descending to break ties, and a limit of three
        // keeps the first three rows.
        assertEquals(List.of("Netherweave Bag", "Medallion of Karabor", "Bold Living Ruby"), search(tables, "", "", 3));
    }

    @Test
    public void nameFilterKeepsAQuoteInsideTheTextAndTheLimitCapsTheList() {
        ArrayList<SearchTable> tables = tables();
        // The apostrophe is matched as part of the text.
        assertEquals(List.of("Fiery Warhorse's Reins"), search(tables, "Warhorse's", "", 250));
        // The limit alone caps the unfiltered list at two.
        assertEquals(2, search(tables, "", "", 2).size());
    }
}
