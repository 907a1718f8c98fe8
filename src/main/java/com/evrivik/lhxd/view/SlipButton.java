/*
 * Draws a slide switch from three bitmaps, a background for each state plus a knob, and turns
 * touches into a checked state. onTouchEvent writes pressed, positionX and checked, then
 * invalidates. onDraw reads them, placing the knob under the finger while pressed and at one of
 * two fixed spots otherwise. On release, the state follows which half of the track the touch ends
 * in, and the change listener fires only when checked actually flips. With sliding disabled, a
 * release calls the click listener instead and leaves checked as it was.
 */
package com.evrivik.lhxd.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evrivik.lhxd.R;

public class SlipButton extends View {
    public boolean checked = false;
    public boolean pressed = false;

    /**
     * While pressed, positionX is the finger's x in view pixels; on release it is rewritten from
     * the outcome and then only picks the background.
     */
    public float downX, positionX;
    public boolean drawCheckedOnce;
    public Bitmap switch_left, switch_right, slip;
    public Rect off_rect, on_rect;
    public OnChangeListener onChangeListener;
    public OnViewClickListener viewClickListener;
    /**
     * setOnChangedListener sets this to true, and the change listener is called only when it is
     * true.
     */
    public boolean listenerOn = false;
    public Boolean enableSlip = true;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlipButton(Context context) {
        super(context);
        init();
    }

    public final void init() {
        switch_left = BitmapFactory.decodeResource(getResources(), R.drawable.split_left_1);
        switch_right = BitmapFactory.decodeResource(getResources(), R.drawable.split_right_1);
        slip = BitmapFactory.decodeResource(getResources(), R.drawable.dian);
        // These are the knob's two resting rectangles: off at the left edge, and on flush with the
        // right edge of switch_right, so on_rect.left is that width minus the knob width.
        off_rect = new Rect(0, 0, slip.getWidth(), slip.getHeight());
        on_rect = new Rect(switch_right.getWidth() - slip.getWidth(), 0, switch_right.getWidth(), slip.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        Bitmap bmp_Bg = null;
        float slip_left;

        // The halfway test uses integer pixels, so a 101-pixel track splits at 50; while not
        // pressed this background is covered by the checked-state bitmap drawn below, so the test
        // only shows while dragging.
        if (positionX < (switch_left.getWidth() / 2)) {
            bmp_Bg = switch_right;
        } else {
            bmp_Bg = switch_left;
        }
        canvas.drawBitmap(bmp_Bg, matrix, paint);

        if (pressed) {
            if (positionX >= switch_left.getWidth()) {
                // Subtracting half the knob width centres the knob under the finger; with a track
                // of 100, a knob of 40 and the finger at 60, its left edge lands at 40.
                slip_left = switch_left.getWidth() - slip.getWidth() / 2;
            } else if (positionX < 0) {
                slip_left = 0;
            } else {
                slip_left = positionX - slip.getWidth() / 2;
            }
        } else {
            if (checked) {
                slip_left = on_rect.left;
                canvas.drawBitmap(switch_left, matrix, paint);
            } else {
                slip_left = off_rect.left;
                canvas.drawBitmap(switch_right, matrix, paint);
            }
        }

        // drawCheckedOnce is set only by setCheck(true) and forces a single draw in the on position,
        // then clears itself.
        if (drawCheckedOnce) {
            canvas.drawBitmap(switch_left, matrix, paint);
            slip_left = on_rect.left;
            drawCheckedOnce = !drawCheckedOnce;
        }

        // This final clamp keeps the knob inside the track, between 0 and track width minus knob
        // width, whichever branch set it.
        if (slip_left < 0) {
            slip_left = 0;
        } else if (slip_left > switch_left.getWidth() - slip.getWidth()) {
            slip_left = switch_left.getWidth() - slip.getWidth();
        }
        canvas.drawBitmap(slip, slip_left, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so the view is always exactly the size of switch_right.
        setMeasuredDimension(switch_right.getWidth(), switch_right.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (enableSlip) {// 支持滑动
                    positionX = event.getX();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A down outside switch_left's bounds returns false, so this view gets none of the
                // rest of that gesture.
                if (event.getX() > switch_left.getWidth() || event.getY() > switch_left.getHeight()) {
                    return false;
                }
                pressed = true;
                if (enableSlip) {// 支持滑动
                    downX = event.getX();
                }
                // With sliding disabled, downX is not updated, so positionX takes whatever downX
                // last held.
                positionX = downX;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                boolean lastChecked = checked;
                // A cancel has no release coordinate, so it judges by the last positionX.
                if (positionX >= switch_left.getWidth() / 2) {
                    positionX = switch_left.getWidth() - slip.getWidth() / 2;
                    checked = true;
                } else {
                    positionX = positionX - slip.getWidth() / 2;
                    checked = false;
                }
                if (listenerOn) {
                    if (lastChecked != checked) {
                        onChangeListener.onChange(checked);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                lastChecked = checked;
                if (enableSlip) {// 支持滑动
                    // The state follows where the finger lifts: with a track of 100 and a knob of
                    // 40, lifting at 70 sets checked and positionX to 80.
                    if (event.getX() >= (switch_left.getWidth() / 2)) {
                        positionX = switch_left.getWidth() - slip.getWidth() / 2;
                        checked = true;
                    } else {
                        positionX = positionX - slip.getWidth() / 2;
                        checked = false;
                    }
                    if (listenerOn) {
                        if (lastChecked != checked) {
                            onChangeListener.onChange(checked);
                        }
                    }
                } else {// 不支持滑动
                    if (viewClickListener != null) {
                        viewClickListener.onClick(this);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Sets the state without notifying the change listener.
     */
    public void setCheck(boolean isChecked) {
        drawCheckedOnce = isChecked;
        checked = isChecked;
        invalidate();
    }

    public boolean getCheck() {
        return checked;
    }

    public void setOnChangedListener(OnChangeListener listener) {
        listenerOn = true;
        onChangeListener = listener;
    }

    public void setEnableSlip(Boolean isSlip) {// 设置是否支持滑动
        enableSlip = isSlip;
    }

    public Boolean getEnableSlip() {
        return enableSlip;
    }

    public interface OnChangeListener {
        void onChange(boolean checked);
    }

    public interface OnViewClickListener {
        void onClick(SlipButton button);
    }

    public void setOnViewClick(OnViewClickListener onViewClickListener) {
        viewClickListener = onViewClickListener;
    }

    /**
     * Recycles the three bitmaps; after this the view must not be drawn again, since onDraw draws
     * them.
     */
    public void deInit() {
        if (switch_right != null && !switch_right.isRecycled()) {
            switch_right.recycle();
        }
        if (switch_left != null && !switch_left.isRecycled()) {
            switch_left.recycle();
        }
        if (slip != null && !slip.isRecycled()) {
            slip.recycle();
        }
    }
}
