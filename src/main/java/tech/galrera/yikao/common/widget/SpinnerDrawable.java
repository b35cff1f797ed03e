/*
 * Draws a 270-degree arc whose start angle a repeating ValueAnimator turns from 0 to 360 every 800
 * ms at constant speed. Each animation step stores the angle and invalidates the drawable, and
 * draw paints the arc at that angle. The arc therefore turns only after start has run and before
 * stop is called.
 */
package tech.galrera.yikao.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * 刷新时转动的圆弧
 */
public class SpinnerDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
    private float degrees;

    public SpinnerDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            degrees = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, at least 2 px: 48x48 bounds give 4.8 and
        // 10x10 give 2. Insetting by it keeps the round-capped stroke inside the bounds.
        float stroke = Math.max(2, Math.min(getBounds().width(), getBounds().height()) / 10f);
        paint.setStrokeWidth(stroke);
        bounds.set(getBounds());
        bounds.inset(stroke, stroke);
        canvas.drawArc(bounds, degrees, 270, false, paint);
    }

    @Override
    public void start() {
        // Guarded so a second start doesn't restart the turn from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel leaves degrees at its last value, so a redraw shows the arc where it stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
