/*
 * Checks ClearableEditText through the search page's name filter. The right compound drawable
 * (index 2) is expected only while the field is focused and holds text. A touch that ends with
 * ACTION_UP at the field's right edge empties it, and a touch on the activity outside the focused
 * field drops the focus and hides the soft keyboard. Both tests rely on focusedNameFilter, which
 * also tells the shadow activity about the focus.
 */
package com.l.dan.tbcclassicloottable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** The search page's name filter, focused and holding some text. */
    private static ClearableEditText focusedNameFilter(ActivityMain main) {
        ClearableEditText field = Launch.row(main, R.id.rvCategory3, 0).findViewById(R.id.txtNameFilter);
        field.setText("Gore");
        // Text without focus does not yet show the clear icon.
        assertNull(field.getCompoundDrawables()[2]);
        field.requestFocus();
        // Robolectric's activity answers getCurrentFocus from what it is told, not from its window.
        shadowOf(main).setCurrentFocus(field);
        return field;
    }

    @Test
    public void clearIconShowsWhileFocusedWithTextAndTappingItEmptiesTheField() {
        ClearableEditText field = focusedNameFilter(Launch.openSearch());
        assertNotNull(field.getCompoundDrawables()[2]);

        // Two pixels inside the right edge, at mid height, lands on the clear icon.
        float x = field.getWidth() - 2, y = field.getHeight() / 2f;
        field.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        // The press alone changes nothing; the field is cleared on release.
        assertEquals("Gore", field.getText().toString());
        field.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void touchOutsideAFocusedFieldClearsItsFocusAndHidesTheKeyboard() {
        ActivityMain main = Launch.openSearch();
        ClearableEditText field = focusedNameFilter(main);
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Bottom-left corner of the window, away from the field.
        int bottom = main.getWindow().getDecorView().getHeight() - 1;
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, bottom));

        assertFalse(field.isFocused());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertNull(field.getCompoundDrawables()[2]);
    }
}
