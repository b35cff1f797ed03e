/*
 * A seek bar fixed at a maximum of 100 that the player drives through updateProgress. It reports a
 * drag only when the finger lifts, as a fraction of the bar.
 */
package tech.galrera.yikao.play.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The video's progress bar (0 to 100): played part, buffered part, and a drag that seeks when
 * released.
 */
public class HotspotSeekBar extends AppCompatSeekBar {

    public interface SeekBarTrackingListener {
        void onStartTrackingTouch(HotspotSeekBar seekBar);

        /**
         * The drag ended at this fraction of the bar.
         */
        void onProgressChanged(HotspotSeekBar seekBar, float indicatorOffset);
    }

    public interface SeekBarProgressListener {
        void seekToSecond(int second);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnSeekBarChangeListener(final SeekBarTrackingListener listener) {
        // Progress changes during the drag are ignored; the listener hears of the start and of
        // where the drag ended, so a drag released at 25 gives 0.25.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(HotspotSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onProgressChanged(HotspotSeekBar.this, (float) getProgress() / getMax());
            }
        });
    }

    public void updateProgress(int position, int duration) {
        // Widening to long keeps position times 100 from overflowing on long videos. 30000 of
        // 120000 gives 25, and a zero or negative duration gives 0.
        setProgress(duration > 0 ? (int) ((long) position * getMax() / duration) : 0);
    }
}
