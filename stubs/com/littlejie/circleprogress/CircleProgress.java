/* Stand-in for CircleProgress (littlejie, com.littlejie.circleprogress): a ring whose arc shows
   value out of maxValue (100), drawn in the gradient colours, with the value as a percentage in its
   middle. */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.RED};
    private float maxValue = 100;
    private float value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    /** The value shown, kept within 0..maxValue. */
    public void setValue(float value) {
        // The new value shows at once on the next draw; the library's CircleProgress animates the
        // arc from the old value to the new one.
        this.value = Math.max(0, Math.min(value, maxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        ring.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset,
                (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        ringPaint.setShader(null);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, ringPaint);
        ringPaint.setShader(new SweepGradient(ring.centerX(), ring.centerY(), gradientColors, null));
        canvas.drawArc(ring, -90, 360 * value / maxValue, false, ringPaint);
        textPaint.setColor(gradientColors[0]);
        canvas.drawText(Math.round(value) + "%", ring.centerX(), ring.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
