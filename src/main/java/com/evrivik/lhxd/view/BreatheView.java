/*
 * Draws a filled circle centred in the view. Once startLightAnim is called, it fades the whole
 * view between 20% and full opacity with no end.
 */
package com.evrivik.lhxd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 呼吸灯：居中画一个浅蓝色圆，startLightAnim后反复渐亮渐暗
 */
public class BreatheView extends View {

    public Paint paint;

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#553bbaea"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the size, so a 200x120 view gets radius 60 centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }

    /**
     * 开始呼吸动画
     */
    public void startLightAnim() {
        AlphaAnimation alpha = new AlphaAnimation(0.2f, 1.0f);
        alpha.setDuration(1500);
        // REVERSE plays every other repeat backwards, so the view brightens for 1500 ms and dims
        // for 1500 ms, a 3 s cycle.
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(Animation.INFINITE);
        startAnimation(alpha);
    }
}
