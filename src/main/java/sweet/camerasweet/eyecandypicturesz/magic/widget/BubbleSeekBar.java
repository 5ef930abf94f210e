package sweet.camerasweet.eyecandypicturesz.magic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that reports its changes to an OnBubbleSeekBarChangeListener.
 */
public class BubbleSeekBar extends SeekBar {

    /**
     * Listener with no-op methods, so that callers override only what they need.
     */
    public abstract static class OnBubbleSeekBarChangeListener {

        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, boolean fromUser) {
        }
    }

    public BubbleSeekBar(Context context) {
        super(context);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any OnSeekBarChangeListener set before. listener is used on every change, so it
     * must not be null.
     */
    public void setOnBubbleSeekBarChangeListener(final OnBubbleSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Passes this view as the BubbleSeekBar rather than the plain seekBar argument.
                listener.onProgressChanged(BubbleSeekBar.this, progress, fromUser);
            }

            // Start and stop of tracking are not forwarded.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
