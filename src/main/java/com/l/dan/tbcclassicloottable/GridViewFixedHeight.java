/*
 * A GridView that, when its height is wrap_content, measures against a very large AT_MOST height
 * so it reports the full height of all its rows rather than a scrolling one. Any other height spec
 * is passed through unchanged.
 */
package com.l.dan.tbcclassicloottable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class GridViewFixedHeight extends GridView {

    public GridViewFixedHeight(Context context) {
        super(context);
    }

    public GridViewFixedHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewFixedHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecFinal;
        if (getLayoutParams().height == RelativeLayout.LayoutParams.WRAP_CONTENT)
        {
            // Shifting right by two keeps the size clear of the two top bits that MeasureSpec uses
            // for the mode.
            heightMeasureSpecFinal = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        else
            heightMeasureSpecFinal = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpecFinal);
    }
}
