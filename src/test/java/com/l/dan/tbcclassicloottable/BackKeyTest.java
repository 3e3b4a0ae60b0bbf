/*
 * Checks the order of back-key steps on ActivityMain. An open drawer closes first, then the pager
 * steps back one page at a time, from Item (2) to Other (1) to Main (0), and back on Main finishes
 * the activity. On a wide screen, back from Item goes straight to Main and back from Other
 * finishes.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {

    /**
     * Presses back, runs the queued main-looper work so the page change lands, and returns the
     * pager's page index.
     */
    private static int back(ActivityMain main) {
        main.onBackPressed();
        Launch.idle();
        return main.mViewPager.getCurrentItem();
    }

    @Test
    public void backClosesTheDrawerThenStepsItemOtherMainAndLeaves() {
        ActivityMain main = Launch.openItems(2);
        DrawerLayout drawer = main.findViewById(R.id.layoutDrawer);
        main.findViewById(R.id.btnMenu).performClick();
        Launch.settle(main);

        main.onBackPressed();
        Launch.settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(2, main.mViewPager.getCurrentItem());

        assertEquals(1, back(main));
        assertEquals(0, back(main));
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp")
    public void onWideScreensBackGoesFromItemToMainAndLeavesFromOther() {
        ActivityMain main = Launch.openItems(2);

        assertEquals(0, back(main));
        assertFalse(main.isFinishing());

        main.GotoFragmentOther();
        Launch.idle();
        back(main);
        assertTrue(main.isFinishing());
    }
}
