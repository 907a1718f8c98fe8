/*
 * Draws a grey ring, an optional circle of 60 tick marks and, while turning, a gradient arc that
 * moves one degree clockwise per frame. onSizeChanged stores the view size and centre that onDraw
 * reads for every shape. startTurn and stopTurn only set turning and request a redraw. onDraw
 * itself keeps the animation going: it advances startAngle and posts the next frame 10 ms later
 * for as long as turning stays true.
 */
package com.evrivik.lhxd.view;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;

import com.evrivik.lhxd.R;

import app.util.AppUtils;

public class RoundLightBarView extends AppCompatImageView {

    /**
     * Current arc start in degrees, stepped from -90 up to 269 and then wrapped back, so 360
     * frames make one full turn.
     */
    public int startAngle = -90;
    /**
     * onDraw reads this to decide whether to draw the arc and schedule another frame, so clearing
     * it ends the loop after the current frame.
     */
    public volatile boolean turning = false;
    public boolean showTicks = true;

    public RoundLightBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        margin = AppUtils.px2dip(this.context, 50);
        // showTicks defaults to true when the layout leaves the attribute out.
        TypedArray a =context.obtainStyledAttributes(attrs, R.styleable.RoundLightBarView);
        showTicks = a.getBoolean(R.styleable.RoundLightBarView_showTicks, true);
        a.recycle();

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setDither(true);
        basePaint.setFilterBitmap(true);
        basePaint.setColor(getResources().getColor(R.color.grey));
        basePaint.setStyle(Paint.Style.STROKE);
        width = AppUtils.px2dip(this.context, 60);
        basePaint.setStrokeWidth(width);
        tickHeight = AppUtils.dip2px(this.context, 10);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStrokeWidth(AppUtils.px2dip(this.context, 14));
        tickPaint.setColor(getResources().getColor(R.color.grey));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setFilterBitmap(true);
        arcPaint.setColor(Color.BLUE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(width);
        arcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAntiAlias(true);
    }

    public Paint basePaint;
    public Paint tickPaint;
    public Paint arcPaint;
    public Paint maskPaint;
    public SweepGradient sweepGradient;
    public int width;
    public float margin;
    public float tickHeight;
    public Context context;

    public int viewWidth;
    public int viewHeight;
    public int centerX;
    public int centerY;

    public RoundLightBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public boolean isTurn() { return turning; }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The ring radius comes from centerX alone, e.g. centerX 200, width 30, margin 25 gives
        // 145.
        canvas.drawCircle(centerX, centerY, (centerX - width - margin), basePaint);
        if (showTicks) {
            canvas.save();
            canvas.translate(centerX, centerY);
            // Sixty ticks at 6 degrees each fill the circle; for i = 15 the rotation is 450
            // degrees, which points the same way as 90, straight down on the y-down canvas.
            for (int i = 0; i < 60; i++) {
                canvas.save();
                canvas.rotate(6 * i + 360);
                // Each tick starts a dip2px(20) offset inside the ring radius and runs tickHeight
                // outward along the rotated x axis.
                canvas.translate((centerX - width - margin - AppUtils.dip2px(context, 20)), 0);
                canvas.drawLine(0, 0, tickHeight, 0, tickPaint);
                canvas.restore();
            }
            canvas.restore();
        }

        if(turning){
            // The first colour is 0, fully transparent, so after the rotation below the arc is
            // see-through where it begins and reaches full colour near its far end.
            int[] colors = new int[]{0, Color.parseColor("#3bbaea"), Color.parseColor("#7ac9d3"), Color.parseColor("#7cc9d0")};
            sweepGradient = new SweepGradient(centerX, centerY, colors, null);
            Matrix rotateMatrix = new Matrix();
            // Turning the gradient by startAngle keeps its transparent start at the arc's start as
            // both move together.
            rotateMatrix.setRotate(startAngle, centerX, centerY);
            sweepGradient.setLocalMatrix(rotateMatrix);
            arcPaint.setShader(sweepGradient);
            // For a 400 by 400 view with width 30 and margin 25, the rect spans 55 to 345, a
            // radius of 145 that matches the grey ring; a non-square view gives an oval instead.
            canvas.drawArc(new RectF(0 + width + margin, 0 + width + margin, viewWidth - width - margin, viewHeight - width - margin), startAngle + 2, 350, false, arcPaint);
            ++ startAngle;
            if (startAngle == 270) {
                startAngle = -90;
            }
            // Each frame schedules the next one, so the arc keeps turning with no other caller
            // involved.
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    public void startTurn(){
        // Resetting to -90, the top of the ring, makes every turn start from the same place.
        startAngle = -90;
        turning = true;
        arcPaint.setColor(Color.BLUE);
        postInvalidateDelayed(10);
    }

    public void stopTurn(){
        // The delayed redraw runs onDraw once with turning false, which leaves the arc out.
        turning = false;
        postInvalidateDelayed(10);
    }

}
