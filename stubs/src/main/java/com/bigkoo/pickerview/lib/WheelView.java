// Stand-in for the bigkoo pickerview library: a wheel of texts with a unit label, handing the wheel
// itself on to android.widget.NumberPicker (the current item is the picker's value).
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends LinearLayout {

    public enum DividerType { FILL, WRAP }

    private final NumberPicker picker;
    private final TextView labelView;
    private final Paint dividerPaint = new Paint();
    private ArrayWheelAdapter<?> adapter;
    private String label;
    private boolean centerLabel = true;
    private boolean cyclic = true;
    private int textColorCenter;
    private float lineSpacingMultiplier = 1.6F;
    private DividerType dividerType = DividerType.FILL;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setWillNotDraw(false);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setSelectionDividerHeight(0);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> invalidate());
        addView(picker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textColorCenter = centerText().getCurrentTextColor();
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    public int getCurrentItem() {
        return picker.getValue();
    }

    public void setCurrentItem(int currentItem) {
        picker.setValue(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        picker.setWrapSelectorWheel(cyclic);
    }

    /** The text size in sp. */
    public void setTextSize(float size) {
        // Any size is applied here, while the library's wheel ignores a size of zero or less.
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        applyLineSpacing();
    }

    public void setLabel(String label) {
        this.label = label;
        showItems();
    }

    /** true: the label stands once beside the centre item; false: every item carries it. */
    public void isCenterLabel(Boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        showItems();
    }

    /** Whether the wheel is one column of a set; the label here always stands beside the wheel either way. */
    public void setIsOptions(boolean options) {
    }

    public void setTypeface(Typeface font) {
        centerText().setTypeface(font);
        labelView.setTypeface(font);
    }

    public void setTextColorOut(int color) {
        picker.setTextColor(color);
        centerText().setTextColor(textColorCenter);
        labelView.setTextColor(textColorCenter);
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        centerText().setTextColor(color);
        labelView.setTextColor(color);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    /** Each row is this many times the text height: the picker shows three rows. */
    public void setLineSpacingMultiplier(float multiplier) {
        // Any multiplier is taken here, while the library's wheel clamps it into a fixed range.
        lineSpacingMultiplier = multiplier;
        applyLineSpacing();
    }

    private void applyLineSpacing() {
        LayoutParams lp = (LayoutParams) picker.getLayoutParams();
        lp.height = Math.round(3 * picker.getTextSize() * lineSpacingMultiplier);
        picker.setLayoutParams(lp);
    }

    private void showItems() {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        boolean labelOnItems = label != null && !centerLabel;
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(adapter.getItem(i)) + (labelOnItems ? label : "");
        }
        int value = Math.min(picker.getValue(), texts.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        labelView.setText(label != null && centerLabel ? label : "");
        labelView.setVisibility(label != null && centerLabel ? VISIBLE : GONE);
    }

    /** The picker's own text field, which shows the centre item while the wheel rests. */
    private EditText centerText() {
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        throw new IllegalStateException("NumberPicker without its text field");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // as the library's wheel, it draws nothing until it has an adapter
        if (adapter == null) {
            return;
        }
        super.dispatchDraw(canvas);
        int row = picker.getHeight() / 3;
        float top = picker.getTop() + row;
        float bottom = picker.getTop() + 2 * row;
        float left = dividerType == DividerType.FILL ? 0 : picker.getLeft();
        float right = dividerType == DividerType.FILL ? getWidth()
                : (labelView.getVisibility() == VISIBLE ? labelView : picker).getRight();
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
    }
}
