/*
 * Checks the photo editor's adjustments panel. openAdjustPanel writes a photo that is red on the
 * left and blue on the right, opens the editor, finds the CandyProEdit fragment by its class-name
 * tag, and opens the panel. release drags a bar to a fraction of its track and lets go. Letting go
 * starts a background task held in edit.currentTask, which awaitTask waits for before pixels are
 * read from edit.displayedBitmap. Apply puts the adjusted image into edit.frame.bitmap, while back
 * drops it; the tests also check that every mode keeps its own bar maximum and value.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.TestSupport;

/** The adjustments panel of the photo editor (toggle_adjust, mode_1..mode_6, the bars). */
@RunWith(RobolectricTestRunner.class)
public class AdjustPanelTest {

    private CandySubActivity activity;
    /**
     * The editor fragment whose task, bitmaps and colour values the tests inspect directly.
     */
    private CandyProEdit edit;
    /**
     * The single bar shared by all modes; its maximum and progress change with the chosen mode.
     */
    private SeekBar bar;

    private void openAdjustPanel() throws Exception {
        // left half (200,40,40), right half (40,40,200)
        String path = TestSupport.writeImage("adjust.png");
        activity = TestSupport.openEditor(path);
        edit = (CandyProEdit) activity.getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
        bar = activity.findViewById(R.id.seekbar);
        TestSupport.click(activity, R.id.toggle_adjust);
    }

    /** Drags the bar's thumb to the given fraction of the track and lets go; returns the progress. */
    private static int release(SeekBar seekBar, float fraction) {
        // Maps the fraction onto the track between the paddings; for example, width 400 with
        // paddings of 16 at 0.25 gives 16 + 0.25 × 368 = 108.
        float x = seekBar.getPaddingLeft() + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        float y = seekBar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP event ends tracking, which is what starts the adjustment task.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The progress comes from the touch position, so callers use this returned value rather
        // than the fraction they passed.
        return seekBar.getProgress();
    }

    private void awaitTask() throws Exception {
        // Waits up to 20 s. get throws on timeout or if the task failed, and the idle then runs
        // the UI updates the task posted.
        edit.currentTask.get(20, TimeUnit.SECONDS);
        TestSupport.idle();
    }

    private static void assertPixel(int r, int g, int b, int pixel) {
        String msg = "pixel " + Integer.toHexString(pixel) + " expected " + r + "," + g + "," + b;
        // A tolerance of 2 per channel allows for rounding in the adjustment.
        assertEquals(msg, r, Color.red(pixel), 2);
        assertEquals(msg, g, Color.green(pixel), 2);
        assertEquals(msg, b, Color.blue(pixel), 2);
    }

    @Test
    public void brightnessThenColourIsAppliedToThePhoto() throws Exception {
        openAdjustPanel();
        TestSupport.click(activity, R.id.mode_1);
        assertEquals(150, bar.getMax());
        int brightness = release(bar, 0.25f);
        // More than 20 makes the brightness change clearly measurable.
        assertTrue(brightness > 20);
        SeekBar red = activity.findViewById(R.id.seekbar_red);
        // Both bars are disabled while the task runs and come back once it ends.
        assertFalse(bar.isEnabled());
        assertFalse(red.isEnabled());
        awaitTask();
        assertTrue(bar.isEnabled());
        // Brightness adds the same amount to every channel; (10, 40) lies in the red left half of
        // the 120 px wide photo.
        assertPixel(200 + brightness, 40 + brightness, 40 + brightness, edit.displayedBitmap.getPixel(10, 40));

        TestSupport.click(activity, R.id.mode_4);
        assertEquals(255, bar.getMax());
        int depth = release(bar, 0.5f);
        awaitTask();
        int redValue = release(red, 1f);
        // The red bar at full travel gives 10, which is its maximum.
        assertEquals(10, redValue);
        awaitTask();

        shadowOf(activity).clickMenuItem(R.id.action_apply);
        TestSupport.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.panel_adjust).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        Bitmap result = edit.frame.bitmap;
        // After apply, the frame holds the same image the panel was showing.
        assertEquals(edit.displayedBitmap, result);
        // brightness first, then each channel blended by depth/255 towards the colour (255, 0, 0)
        float t = depth / 255f;
        // For example, with brightness 30 and depth 128, t ≈ 0.502, and the left pixel (230, 70,
        // 70) becomes 230 + 25 × 0.502 ≈ 243 for red and 70 − 70 × 0.502 ≈ 35 for green and blue.
        int[][] input = {{200, 40, 40}, {40, 40, 200}};
        int[] xs = {10, 110};
        for (int i = 0; i < 2; i++) {
            int[] c = input[i];
            int br = c[0] + brightness, bg = c[1] + brightness, bb = c[2] + brightness;
            assertPixel(Math.round(br + (255 - br) * t), Math.round(bg - bg * t), Math.round(bb - bb * t),
                    result.getPixel(xs[i], 40));
        }
    }

    @Test
    public void eachModeKeepsItsValueAndContrastNeverZero() throws Exception {
        openAdjustPanel();
        // Each mode is visited in turn, each with its own drag position.
        int[] modes = {R.id.mode_1, R.id.mode_2, R.id.mode_3, R.id.mode_4, R.id.mode_6};
        // The bar maximum expected for each mode, in the same order.
        int[] maxes = {150, 10, 10, 255, 255};
        float[] fractions = {0.2f, 0f, 0.5f, 0.3f, 0.8f};
        int[] values = new int[5];
        for (int i = 0; i < modes.length; i++) {
            TestSupport.click(activity, modes[i]);
            values[i] = release(bar, fractions[i]);
            awaitTask();
            if (i == 1) {
                // contrast 0 would turn the photo grey: the bar is pushed to 1, which leaves it
                assertEquals(1, values[i]);
                int b = values[0];
                // At contrast 1 the photo still shows only the brightness change from the first
                // mode.
                assertPixel(200 + b, 40 + b, 40 + b, edit.displayedBitmap.getPixel(10, 40));
            }
        }
        // Revisiting in reverse order proves each mode restores its own maximum and progress, not
        // those of the mode shown last.
        for (int i = modes.length - 1; i >= 0; i--) {
            TestSupport.click(activity, modes[i]);
            assertEquals(maxes[i], bar.getMax());
            assertEquals(values[i], bar.getProgress());
        }
    }

    @Test
    public void colourBarsWorkOnlyInColourMode() throws Exception {
        openAdjustPanel();
        SeekBar red = activity.findViewById(R.id.seekbar_red);
        TestSupport.click(activity, R.id.mode_4);
        assertEquals(View.VISIBLE, red.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seekbar_container).getVisibility());
        TestSupport.click(activity, R.id.mode_1);
        assertEquals(View.GONE, red.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.seekbar_container).getVisibility());

        // In brightness mode, a change to the red bar followed by the stop-tracking callback must
        // start no task and leave the first colour value at 0.
        red.setProgress(10);
        shadowOf(red).getOnSeekBarChangeListener().onStopTrackingTouch(red);
        assertNull(edit.currentTask);
        assertEquals(0, edit.colorValues.get(0));
    }

    @Test
    public void backDropsTheAdjustments() throws Exception {
        openAdjustPanel();
        TestSupport.click(activity, R.id.mode_1);
        release(bar, 0.25f);
        awaitTask();
        // the first back closes the bar, the second the panel
        activity.onBackPressed();
        activity.onBackPressed();
        TestSupport.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.panel_adjust).getVisibility());
        // After the second back, the pixel is back to the original (200, 40, 40).
        assertPixel(200, 40, 40, edit.displayedBitmap.getPixel(10, 40));

        // reopened and applied unchanged, the photo stays as it was
        TestSupport.click(activity, R.id.toggle_adjust);
        shadowOf(activity).clickMenuItem(R.id.action_apply);
        TestSupport.idle();
        assertPixel(200, 40, 40, edit.frame.bitmap.getPixel(10, 40));
        TestSupport.click(activity, R.id.toggle_adjust);
        TestSupport.click(activity, R.id.mode_1);
        // After the unchanged apply, brightness reopens at 0, so the dropped adjustment is not
        // remembered.
        assertEquals(0, bar.getProgress());
    }
}
