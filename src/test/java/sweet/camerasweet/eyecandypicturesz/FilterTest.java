/*
 * Robolectric tests of the filter list, swiping across the photo, and the magic panel, built on
 * EditorTest's helpers. Expected colours start from the written photo's left half, (200, 40, 40),
 * passed through each filter's formula and compared with diff at small tolerances. The current
 * filter lives in MagicFilterFactory's static state, which back and apply are checked against.
 * Magic levels render on a worker thread, so those checks wait with waitFor.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sweet.camerasweet.eyecandypicturesz.EditorTest.diff;
import static sweet.camerasweet.eyecandypicturesz.EditorTest.menu;
import static sweet.camerasweet.eyecandypicturesz.EditorTest.preview;
import static sweet.camerasweet.eyecandypicturesz.EditorTest.tapItem;
import static sweet.camerasweet.eyecandypicturesz.EditorTest.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;

import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

/** Filter list with swipe, and the magic panel. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * A 4 by 4 bitmap of one colour; diff reads a single pixel, so the size does not matter.
     */
    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static String flashedName(CandySubActivity editor) {
        TextView label = (TextView) view(editor, R.id.filter_name_label);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The name label must be visible right after a change and gone once the main looper's
        // clock has moved 200 ms on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, label.getVisibility());
        return label.getText().toString();
    }

    @Test
    public void aPickedFilterIsShownAndApplyKeepsItInTheFrame() throws Exception {
        CandySubActivity editor = TestSupport.openEditor(TestSupport.writeImage("filter.png"));
        Bitmap original = preview(editor);
        View tutorial = view(editor, R.id.vg_tutorial);
        view(editor, R.id.btn_filter).performClick();
        // The tutorial covers the first opening of the list and a tap dismisses it. Later openings
        // skip it, and that choice is kept under "TutorialFilter2" in shared preferences.
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        tapItem(editor, R.id.rv_filters, 5);
        // Item 5 inverts: 255 minus each channel of (200, 40, 40) gives (55, 215, 215).
        assertEquals("Invert", flashedName(editor));
        Bitmap inverted = solid(Color.rgb(55, 215, 215));
        assertTrue(diff(inverted, preview(editor)) < 6);
        menu(editor, R.id.action_apply);
        assertEquals(View.GONE, view(editor, R.id.rv_filters).getVisibility());

        // back restores the filter that was active when the list opened, and the frame's photo
        view(editor, R.id.btn_filter).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        // Previewing item 4 and pressing back brings back INVERT, the filter active when the list
        // opened, along with the inverted photo.
        tapItem(editor, R.id.rv_filters, 4);
        editor.onBackPressed();
        assertEquals(MagicFilterType.INVERT, MagicFilterFactory.getCurrentFilterType());
        assertTrue(diff(inverted, preview(editor)) < 6);
        assertFalse(editor.getSharedPreferences(editor.getString(R.string.share_pref), Context.MODE_PRIVATE)
                .getBoolean("TutorialFilter2", true));

        menu(editor, R.id.action_apply);
        String saved = shadowOf(editor).getNextStartedActivity().getStringExtra("image_path");
        // The saved file still matches the inverted colour, within a wider tolerance than the
        // preview. Against the original the gap is 145 + 175 + 175 = 495.
        assertTrue(diff(inverted, BitmapFactory.decodeFile(saved)) < 12);
        assertTrue(diff(original, BitmapFactory.decodeFile(saved)) > 300);
    }

    static void swipe(View view, float fromX, float toX) {
        // Sends down, a move half way, and up 100 ms later, all at a fixed height of 100. The sign
        // of toX minus fromX sets the direction.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipingOnThePhotoStepsThroughTheFiltersAndWrapsAtBothEnds() throws Exception {
        CandySubActivity editor = TestSupport.openEditor(TestSupport.writeImage("swipe.png"));
        Bitmap original = preview(editor).copy(Bitmap.Config.ARGB_8888, false);
        view(editor, R.id.btn_filter).performClick();
        View photo = view(editor, R.id.im_layout);

        // A rightward swipe steps back through the list, so from None it wraps to the last filter,
        // Fade. A leftward swipe steps forward.
        swipe(photo, 50, 400);
        assertEquals("Fade", flashedName(editor));
        // FADE: 0.7 * c + 60
        assertTrue(diff(solid(Color.rgb(200, 88, 88)), preview(editor)) < 6);
        swipe(photo, 400, 50);
        assertEquals("None", flashedName(editor));
        assertTrue(diff(original, preview(editor)) < 3);
        swipe(photo, 400, 50);
        assertEquals("Warm", flashedName(editor));
        // swiping goes on from a tapped filter, also from the one that was active when the list opened
        tapItem(editor, R.id.rv_filters, 5);
        tapItem(editor, R.id.rv_filters, 0);
        assertTrue(diff(original, preview(editor)) < 3);
        swipe(photo, 400, 50);
        assertEquals("Warm", flashedName(editor));
        // a short drag is no swipe
        swipe(photo, 100, 150);
        assertEquals(View.GONE, view(editor, R.id.filter_name_label).getVisibility());
    }

    @Test
    public void aMagicTabHighlightsItselfAndShowsTheFilteredPhotoAtItsLevel() throws Exception {
        CandySubActivity editor = TestSupport.openEditor(TestSupport.writeImage("magic.png"));
        view(editor, R.id.btn_filter).performClick();
        // Inverting first makes the magic levels work on (55, 215, 215).
        tapItem(editor, R.id.rv_filters, 5);
        menu(editor, R.id.action_apply);
        view(editor, R.id.btn_magic).performClick();
        assertEquals(View.VISIBLE, view(editor, R.id.panel_magic).getVisibility());

        View tab = view(editor, R.id.tabThree);
        tab.performClick();
        // Only the tapped tab gets the bright background; the others, such as tab six, keep the
        // plain one.
        assertEquals(R.drawable.tab_filter_button_bright, shadowOf(tab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tab_filter_button, shadowOf(view(editor, R.id.tabSix).getBackground()).getCreatedFromResId());
        // the inverted photo (55, 215, 215) at level 2: each channel lifted 12% towards white
        Bitmap level2 = solid(Color.rgb(79, 220, 220));
        // Level 2 comes from the worker thread, so the test polls. The expected values are 55 +
        // 0.12 * 200 = 79 and 215 + 0.12 * 40, which is about 220.
        EditorTest.waitFor(() -> diff(level2, preview(editor)) < 4);
        // Apply keeps the level in the frame and closes the panel.
        menu(editor, R.id.action_apply);
        assertEquals(View.GONE, view(editor, R.id.panel_magic).getVisibility());
        Bitmap kept = preview(editor);
        assertTrue(diff(level2, kept) < 4);

        view(editor, R.id.btn_magic).performClick();
        view(editor, R.id.tabSix).performClick();
        // Waits until tab six has rendered; back then discards it, and the kept level-2 bitmap
        // returns as the same object.
        EditorTest.waitFor(() -> preview(editor) != kept);
        editor.onBackPressed();
        assertEquals(View.GONE, view(editor, R.id.panel_magic).getVisibility());
        assertSame(kept, preview(editor));

        // the dropped level does not come back with the next filter: WARM is r + 30, g + 8, b - 30
        view(editor, R.id.btn_filter).performClick();
        tapItem(editor, R.id.rv_filters, 1);
        // Warm on the kept level-2 photo gives 79 + 30 = 109, 220 + 8 = 228 and 220 - 30 = 190.
        assertTrue(diff(solid(Color.rgb(109, 228, 190)), preview(editor)) < 4);
    }
}
