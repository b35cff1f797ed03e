/*
 * Draws up to the last 40 amplitudes passed to addAmplitude as vertical bars centred on the view's
 * middle line, newest on the right.
 */
package tech.galrera.yikao.play.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

import tech.galrera.yikao.R;

/**
 * The played sound's last amplitudes as bars, newest on the right.
 */
public class AudioWaveView extends View {
    private static final int BAR_COUNT = 40;
    private final LinkedList<Byte> amplitudes = new LinkedList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void addAmplitude(byte amplitude) {
        amplitudes.addLast(amplitude);
        // Dropping the oldest amplitude keeps the list at BAR_COUNT, so every bar fits one slot of
        // the width.
        if (amplitudes.size() > BAR_COUNT) {
            amplitudes.removeFirst();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = (float) getWidth() / BAR_COUNT;
        float middle = getHeight() / 2f;
        // Bars are right-aligned: with a width of 400 each slot is 10 wide, and 15 amplitudes
        // start at x 250.
        float x = getWidth() - amplitudes.size() * barWidth;
        for (byte amplitude : amplitudes) {
            // An amplitude of 127 reaches nearly to the edge and -128 fully. An amplitude of 0
            // still draws a bar 2 pixels high.
            float half = Math.max(1, Math.abs(amplitude) / 128f * middle);
            canvas.drawRect(x, middle - half, x + barWidth * 0.6f, middle + half, paint);
            x += barWidth;
        }
    }
}
