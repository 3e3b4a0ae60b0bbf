/*
 * Tests the browse path from the Main page's tiles to sub-categories on the Other page and then to
 * items on the Item page. It also checks that rebuilt pages restore what was shown last and how
 * DBCommands passes colours down to categories. Tile colours are read from real drawn pixels,
 * which the native graphics mode makes possible.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.Category;
import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.CategoryGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    /**
     * Colours as ARGB ints. GREY is passed as the parent colour where a test does not depend on
     * it, and it is also the colour expected for World Drops and its Outland category.
     */
    private static final int GREY = 0xff404040;
    private static final int KARAZHAN_PURPLE = 0xFF6A1B9A;
    private static final int RAIDS_PURPLE = 0xFFA335EE;

    @Test
    public void tileOpensSubCategoriesAndSubCategoryOpensItems() {
        ActivityMain main = Launch.main();

        // Child 1 of the group grid holds the Raids tiles in its own inner grid, with Karazhan as
        // the first tile.
        GridView raids = ((GridView) main.findViewById(R.id.gvCategoryGroup)).getChildAt(1).findViewById(R.id.gvCategory2);
        assertEquals(KARAZHAN_PURPLE, tileColour(raids.getChildAt(0)));
        assertEquals(RAIDS_PURPLE, tileColour(raids.getChildAt(1)));
        // The tile background is a layer list whose gradient layer is tinted with the category's
        // colour, so the shape's colour must equal the drawn colour.
        GradientDrawable karazhanShape = (GradientDrawable) ((LayerDrawable) raids.getChildAt(0).getBackground()).findDrawableByLayerId(R.id.gradientDrawble);
        assertEquals(KARAZHAN_PURPLE, karazhanShape.getColor().getDefaultColor());
        // Clicking Karazhan moves the pager to the Other page (index 1). Its list has a heading
        // row plus two sub-categories, which gives a count of 3.
        raids.performItemClick(raids.getChildAt(0), 0, 0);
        Launch.idle();

        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("Raids\nKarazhan", Launch.heading(main, R.id.rvCategory3));
        RecyclerView other = main.findViewById(R.id.rvCategory3);
        assertEquals(3, other.getAdapter().getItemCount());
        // Row 1 is the first sub-category after the heading and takes Karazhan's colour; tapping
        // it opens its items on the Item page (index 2).
        assertEquals(KARAZHAN_PURPLE, tileColour(Launch.row(main, R.id.rvCategory3, 1)));
        Launch.row(main, R.id.rvCategory3, 1).performClick();
        Launch.idle();

        assertEquals(2, main.mViewPager.getCurrentItem());
        assertEquals("Karazhan\nAttumen the Huntsman", Launch.heading(main, R.id.rvItem));
        assertEquals("Fiery Warhorse's Reins", Launch.text(Launch.row(main, R.id.rvItem, 1), R.id.txtName));
    }

    @Test
    public void rebuiltPagesBringBackTheLastCategoriesShown() {
        ActivityMain main = Launch.main();
        // These calls record the last category and sub-category shown. The second Launch.main
        // builds new pages, which must bring both back without being told again.
        main.PopulateCategory3(DBCommands.getCategory2(3, GREY), 0, true);
        main.PopulateItems(DBCommands.getCategory3(5, GREY), 0, null);

        main = Launch.main();
        main.GotoFragmentItem();
        Launch.idle();

        assertEquals("Dungeons\nHellfire Ramparts", Launch.heading(main, R.id.rvCategory3));
        assertEquals("Hellfire Ramparts\nOmor the Unscarred", Launch.heading(main, R.id.rvItem));
        assertEquals("Krakken-Heart Breastplate", Launch.text(Launch.row(main, R.id.rvItem, 1), R.id.txtName));
    }

    @Test
    public void otherPageOfAnUnknownSavedTypeShowsOnlyItsHeader() {
        // Stores 3 as the Other page's saved type under the key p_ct_o. Because the page does not
        // recognise that type, it shows only its heading row, so the count is 1.
        MyApplication.PutIntPref("p_ct_o", 3, RuntimeEnvironment.getApplication());
        ActivityMain main = Launch.main();
        main.GotoFragmentOther();
        Launch.idle();

        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvCategory3)).getAdapter().getItemCount());
    }

    @Test
    public void headingsWithoutAColourTakeTheirParentsAndUnknownIdsGiveAnEmptyCategory() {
        Launch.main();

        // Group 0 (Raids) has a colour of its own. World Drops and its Outland category are
        // expected to come out GREY, while Trade Goods keeps its own green.
        ArrayList<CategoryGroup> groups = DBCommands.getCategoryGroups();
        assertEquals(RAIDS_PURPLE, groups.get(0).colour);
        CategoryGroup worldDrops = groups.get(2);
        assertEquals(GREY, worldDrops.colour);
        Category outland = worldDrops.categories.get(0);
        Category tradeGoods = worldDrops.categories.get(1);
        assertEquals(GREY, outland.colour);
        assertEquals(0xFF2E7D32, tradeGoods.colour);

        // getCategories3 takes the parent's colour as an argument: the first sub-category has no
        // colour of its own and gets KARAZHAN_PURPLE, while the second keeps its own.
        ArrayList<Category> karazhan = DBCommands.getCategories3(1, KARAZHAN_PURPLE);
        assertEquals(KARAZHAN_PURPLE, karazhan.get(0).colour);
        assertEquals(0xFF4A148C, karazhan.get(1).colour);

        // Id 99 matches no row, so getCategory2 returns the no-argument Category (id -1, empty
        // name) and getCategoryGroupName returns an empty string.
        Category none = DBCommands.getCategory2(99, KARAZHAN_PURPLE);
        assertEquals(-1, none.id);
        assertEquals("", none.name);
        assertEquals("", DBCommands.getCategoryGroupName(99));
    }

    /** The colour that a tile is drawn in, read off its left edge. */
    private static int tileColour(View tile) {
        // The tile must be laid out, since its size sets the bitmap's. The colour is sampled at x
        // = 4 and mid-height, for example (4, 60) on a 120-pixel-high tile, and comes back as an
        // ARGB int that can be compared with the constants above.
        Bitmap bitmap = Bitmap.createBitmap(tile.getWidth(), tile.getHeight(), Bitmap.Config.ARGB_8888);
        tile.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, tile.getHeight() / 2);
    }
}
