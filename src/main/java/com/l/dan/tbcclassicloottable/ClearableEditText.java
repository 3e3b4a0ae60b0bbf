/*
 * An edit text that shows a clear icon in its left or right compound-drawable slot while it has
 * focus and holds text; a tap on that icon empties the field and notifies an optional Listener.
 * The view installs itself as its own touch and focus listener. The overridden public setters only
 * store outside listeners, which are called after its own handling instead of replacing it. The
 * focus handler and a text watcher both go through setClearIconVisible, which swaps only the icon
 * slot and leaves the other three drawables alone. initIcon picks the icon and raises the minimum
 * height so the icon fits.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * The drawable shown when the icon is visible. initIcon takes it from the current drawable in
     * the iconLocation slot, or falls back to the platform clear/cancel icon when that slot is
     * empty.
     */
    private Drawable clearIcon;
    private Listener listener;

    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusChangeListener;

    /**
     * With a null location, getDisplayedDrawable returns null and setClearIconVisible leaves both
     * the left and right slots unchanged, so the icon never appears and taps never clear.
     */
    private Location iconLocation = Location.RIGHT;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Re-runs initIcon so that the clear icon is taken from the new slot.
     */
    public void setIconLocation(Location iconLocation) {
        this.iconLocation = iconLocation;
        initIcon();
    }

    /**
     * The stored listener only receives touches that do not land on the clear icon; the real touch
     * listener stays this view.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    /**
     * The stored listener is called after onFocusChange has updated the icon's visibility.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        focusChangeListener = f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Drawable drawable = getDisplayedDrawable();
        if (null != drawable) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Computes the horizontal hit area. For RIGHT with width 400, right padding 16 and a
            // 48-wide icon, the area is x 336..400; for LEFT it runs from 0 to paddingLeft plus
            // the icon width.
            int left = (iconLocation == Location.LEFT) ? 0 : (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            int right = (iconLocation == Location.LEFT) ? (getPaddingLeft() + clearIcon.getIntrinsicWidth()) : getWidth();
            // The vertical check accepts any y within the view's own height, bottom minus top.
            boolean tappedX = x >= left && x <= right && y >= 0 && y <= (getBottom() - getTop());

            if (tappedX) {
                // The text is cleared only on ACTION_UP. Returning true for every action over the
                // icon keeps the whole gesture with this view, and the outside listener never sees
                // it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) {
                        listener.didClearText();
                    }
                }
                return true;
            }
        }

        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        else {
            return false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon appears only if text is already present; losing focus
            // always hides it.
            setClearIconVisible(isNotEmpty(getText().toString()));
        }
        else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // Re-picks the icon, so a drawable a caller puts in the icon slot becomes the new clear
        // icon. setClearIconVisible calls super directly, which means hiding the icon does not
        // reset it to the default.
        initIcon();
    }

    private boolean isNotEmpty(String s) {
        return !s.equals("");
    }

    private void init() {
        // These must be super calls, because this class's own overrides would only store this view
        // as an outside listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

        addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only while focused; an unfocused field stays hidden because onFocusChange
                // hides the icon on blur.
                if (isFocused()) {
                    setClearIconVisible(isNotEmpty(s.toString()));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {}
        });

        // The super constructor has already applied any XML drawables by this point, so initIcon
        // captures the one in the icon slot before the next line hides it.
        initIcon();
        setClearIconVisible(false);
    }

    private void initIcon() {
        clearIcon = null;
        if (iconLocation != null)
            clearIcon = getCompoundDrawables() [iconLocation.idx];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds are set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Example: top and bottom padding of 8 each and a 48-high icon give a minimum height of
        // 64.
        int minHeight = getPaddingTop() + clearIcon.getIntrinsicHeight() + getPaddingBottom();
        if (getSuggestedMinimumHeight() < minHeight) {
            setMinimumHeight(minHeight);
        }
    }

    private Drawable getDisplayedDrawable() {
        return (iconLocation != null) ? getCompoundDrawables() [iconLocation.idx] : null;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] cd = getCompoundDrawables();
        // Any drawable in the icon slot counts as shown, and the slot is rewritten only when the
        // requested state differs from that.
        if (visible != (getDisplayedDrawable() != null)) {
            Drawable d1 = (visible) ? clearIcon : null;
            // Only the slot for iconLocation receives the icon or null; the other three slots are
            // copied from cd.
            super.setCompoundDrawables((iconLocation == Location.LEFT) ? d1 : cd[0], cd[1], (iconLocation == Location.RIGHT) ? d1 : cd[2], cd[3]);
        }
    }

    public enum Location {
        /**
         * idx indexes getCompoundDrawables(), whose array is ordered left, top, right, bottom.
         */
        LEFT(0), RIGHT(2);

        final int idx;
        Location(int idx) { this.idx = idx; }
    }

    public interface Listener {
        /**
         * Called on ACTION_UP, after a tap on the icon has emptied the text.
         */
        void didClearText();
    }
}
