/*
 * Launches the main activity and walks the gvCategoryGroup grid's adapter in order, keeping only
 * entries that are CategoryGroup objects. The expected result is the three top-level group names
 * in the order the grid presents them, so any other kind of entry in the grid does not affect the
 * check.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListAdapter;

import com.l.dan.tbcclassicloottable.TbcClassicLootTableData.CategoryGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensMainListingTheCategoryGroupsInOrder() {
        ActivityMain main = Launch.main();

        ListAdapter adapter = ((GridView) main.findViewById(R.id.gvCategoryGroup)).getAdapter();
        List<String> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof CategoryGroup)
                groups.add(((CategoryGroup) adapter.getItem(i)).name);
        assertEquals(Arrays.asList("Raids", "Dungeons", "World Drops"), groups);
    }
}
