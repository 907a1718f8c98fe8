/*
 * ListView that caps its own height: it reads a maxHeight dimension from XML in the three-argument
 * constructor. onMeasure then swaps the parent's height spec for an AT_MOST spec of that height
 * whenever the cap is smaller than the offered size.
 */
package com.evrivik.lhxd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evrivik.lhxd.R;


public class ConstraintHeightListView extends ListView {
    /**
     * The default of 100 is raw pixels, not dp, and it applies whenever the XML omits maxHeight.
     */
    public float maxHeight = 100;
    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView, 0, defStyle);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int ai = ta.getIndex(i);
            // first attribute of the styleable: the height limit
            if (ai == R.styleable.ConstraintHeightListView_maxHeight) {
                // getDimension converts the XML value such as dp into pixels; the -1 fallback
                // falls outside the range onMeasure accepts, so it turns the cap off.
                maxHeight = ta.getDimension(ai, -1);
            }
        }
        // The TypedArray must be recycled after use, and the loop above has already copied out the
        // only value needed.
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Example: with maxHeight 300 and an offered size of 500, the list is measured AT_MOST 300
        // pixels; with a size of 200, or when the spec is UNSPECIFIED with size 0, the original
        // spec passes through and the cap is ignored.
        super.onMeasure(widthMeasureSpec, maxHeight <= size && maxHeight > -1
                ? MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
