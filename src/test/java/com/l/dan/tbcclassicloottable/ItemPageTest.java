/*
 * Tests the Item page. The heading row's seekbar sets how much of each item is shown, and the
 * choice is remembered across starts. Tapping an item opens a tooltip dialog with one line per
 * source, whose middle and last names link to the Other and Item pages, and a tap on the tooltip
 * closes it.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.warkiz.tickseekbar.TickSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemPageTest {

    /**
     * Returns the visibility of a child view in an item row; row 0 is the heading, so items start
     * at row 1.
     */
    private static int shown(ActivityMain main, int row, int id) {
        return Launch.row(main, R.id.rvItem, row).findViewById(id).getVisibility();
    }

    @Test
    public void seekbarSwitchesNameOnlyNoSetsAndEverythingAndKeepsItsPosition() {
        ActivityMain main = Launch.openItems(3);
        TickSeekBar seekBar = Launch.row(main, R.id.rvItem, 0).findViewById(R.id.sbItemVisibility);
        // Level 2 is the default and shows everything, including the set section; level 0 hides
        // stats, and level 1 shows stats but not sets.
        assertEquals(2, seekBar.getProgress());
        assertEquals(View.VISIBLE, shown(main, 1, R.id.layoutSet));

        seekBar.setProgress(0);
        Launch.idle();
        assertEquals(View.GONE, shown(main, 1, R.id.layoutStat));

        seekBar.setProgress(1);
        Launch.idle();
        assertEquals(View.VISIBLE, shown(main, 1, R.id.layoutStat));
        assertEquals(View.GONE, shown(main, 1, R.id.layoutSet));

        // A fresh start shows the level chosen last, 1, so the setting outlasts the activity.
        main = Launch.openItems(3);
        assertEquals(1, ((TickSeekBar) Launch.row(main, R.id.rvItem, 0).findViewById(R.id.sbItemVisibility)).getProgress());
        assertEquals(View.GONE, shown(main, 1, R.id.layoutSet));
    }

    /** Taps an item on the Item page and returns the dialog it opens. */
    private static Dialog tapItem(ActivityMain main, int row) {
        Launch.row(main, R.id.rvItem, row).performClick();
        Launch.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static TextView sourceLine(Dialog dialog, int index) {
        // Each child of the source layout is one source line.
        return (TextView) ((LinearLayout) dialog.findViewById(R.id.layoutItemSource)).getChildAt(index);
    }

    private static ClickableSpan[] links(TextView line) {
        Spanned text = (Spanned) line.getText();
        // Returns the clickable spans across the whole line; the line's text must be a Spanned, or
        // the cast fails.
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void tapShowsTheTooltipWithOneSourceLinePerSourceAndItsLinksOpenThem() {
        ActivityMain main = Launch.openItems(7);
        Dialog dialog = tapItem(main, 1);

        assertTrue(dialog.isShowing());
        assertEquals("Krakken-Heart Breastplate", Launch.text(dialog.findViewById(R.id.layoutItemDialog), R.id.txtName));
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.layoutItemSource)).getChildCount());
        // The first item of sub-category 7 has two sources, each shown as group -> category ->
        // sub-category.
        assertEquals("World Drops -> Outland -> Zone Drops", sourceLine(dialog, 0).getText().toString());
        assertEquals("Dungeons -> Hellfire Ramparts -> Omor the Unscarred", sourceLine(dialog, 1).getText().toString());

        // The first link, on the middle name, opens that category on the Other page and closes the
        // dialog.
        links(sourceLine(dialog, 1))[0].onClick(sourceLine(dialog, 1));
        Launch.idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertEquals("Dungeons\nHellfire Ramparts", Launch.heading(main, R.id.rvCategory3));

        main.GotoFragmentItem();
        Launch.idle();
        dialog = tapItem(main, 1);
        // The second link, on the last name, opens that sub-category's items on the Item page.
        links(sourceLine(dialog, 1))[1].onClick(sourceLine(dialog, 1));
        Launch.idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, main.mViewPager.getCurrentItem());
        assertEquals("Hellfire Ramparts\nOmor the Unscarred", Launch.heading(main, R.id.rvItem));

        dialog = tapItem(main, 1);
        // A tap on the tooltip body itself closes it.
        dialog.findViewById(R.id.layoutItemDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sourceLinksCoverExactlyTheMiddleAndLastNames() {
        ActivityMain main = Launch.openItems(7);
        Dialog dialog = tapItem(main, 1);

        for (int i = 0; i < 2; i++) {
            TextView line = sourceLine(dialog, i);
            Spanned text = (Spanned) line.getText();
            // For example, "Dungeons -> Hellfire Ramparts -> Omor the Unscarred" splits into three
            // names, and the two links must cover exactly names 1 and 2, never the arrows or the
            // group.
            String[] names = text.toString().split(" -> ");
            ClickableSpan[] links = links(line);
            assertEquals(2, links.length);
            for (int j = 0; j < 2; j++) {
                String linked = text.subSequence(text.getSpanStart(links[j]), text.getSpanEnd(links[j])).toString();
                assertEquals(names[j + 1], linked);
            }
        }
    }
}
