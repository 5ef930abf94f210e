/*
 * Checks the text tool opened from the photo editor. openTextEditor writes a two-colour photo,
 * opens the editor on it and taps its text button. It records BaseActivity.currentFrame, the
 * shared frame whose bitmap is compared before and after, and the Intent started for result with
 * code 101, then opens the text screen from that Intent. The first test edits the text, font,
 * colour, shadow and position, saves through the magazine menu item, and delivers the result back
 * to the editor by hand before reading pixels. The others check that back and save close an open
 * panel first, and that back with no panel open leaves nothing saved.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

@RunWith(RobolectricTestRunner.class)
public class TextEditorTest {

    /**
     * The photo editor, kept so the text screen's result can be delivered to it later.
     */
    private CandySubActivity editor;
    /**
     * Read right after the text tap; its bitmap field is what the saved text ends up in.
     */
    private Frame frame;
    /**
     * The Intent sent for result, needed again when the result is handed back to the editor.
     */
    private Intent started;

    /** Opens the photo editor on a red/blue photo and taps its text button, as the user does. */
    private CandySubActivity openTextEditor() throws Exception {
        String path = TestSupport.writeImage("text.png");
        editor = TestSupport.openEditor(path);
        editor.findViewById(R.id.btn_text).performClick();
        frame = BaseActivity.currentFrame;
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, next.requestCode);
        started = next.intent;
        // Opened through openSub so the text fragment is shown the way the program shows it.
        return TestSupport.openSub(started);
    }

    @Test
    public void typedColouredTextIsSavedIntoTheEditorPhoto() throws Exception {
        CandySubActivity text = openTextEditor();
        TextView label = (TextView) text.findViewById(R.id.textvirew);
        // Before any typing, the label shows the placeholder string resource.
        assertEquals(text.getString(R.string.EditText), label.getText().toString());

        TestSupport.click(text, R.id.btnOpenEditor);
        ((EditText) text.findViewById(R.id.textSelected)).setText("  HELLO  ");
        // Done trims the entry, so "  HELLO  " becomes "HELLO".
        TestSupport.click(text, R.id.btnDone);
        assertEquals("HELLO", label.getText().toString());

        TestSupport.click(text, R.id.btnFont);
        RecyclerView fonts = (RecyclerView) text.findViewById(R.id.rvFonts);
        // A RecyclerView has no item children until it is measured and laid out, so it is given an
        // exact 480×300 size.
        fonts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 480, 300);
        // The list starts on the first font (a monospace one); the second is proportional.
        float monoWidth = label.getPaint().measureText("HELLO");
        fonts.getChildAt(1).performClick();
        // The two widths must differ by more than 1 px, showing the tapped font was applied to the
        // label.
        assertNotEquals(monoWidth, label.getPaint().measureText("HELLO"), 1f);
        // Cancel closes the font panel; the chosen font stays on the label.
        TestSupport.click(text, R.id.btnCancel);

        TestSupport.click(text, R.id.btnColor);
        View colorBar = text.findViewById(R.id.mcolorSeekbar);
        // Three sevenths along the black..white gradient is about green.
        TestSupport.touch(colorBar, MotionEvent.ACTION_DOWN, colorBar.getWidth() * 3 / 7f, 10);
        // The label takes the colour under the touch, and that exact value is later used to find
        // text pixels in the saved photo.
        int color = label.getCurrentTextColor();
        assertEquals(Color.rgb(0, 255, 3), color);
        TestSupport.click(text, R.id.btnCancel);

        TestSupport.click(text, R.id.btnShadow);
        ((SeekBar) text.findViewById(R.id.sbShadow)).setProgress(6);
        // The shadow radius follows the bar's progress one to one.
        assertEquals(6f, label.getShadowRadius(), 0f);
        ((SeekBar) text.findViewById(R.id.sbShadow)).setProgress(0);
        // Progress 0 leaves no shadow blending into the glyphs whose pixels are later matched by
        // exact colour.
        TestSupport.click(text, R.id.btnCancel);

        // The text is dragged 40 px right and 30 px down.
        View textLayout = text.findViewById(R.id.textlayout);
        // Down at (5, 5) and move to (45, 35) give the 40 and 30 px offsets checked below.
        TestSupport.touch(textLayout, MotionEvent.ACTION_DOWN, 5, 5);
        TestSupport.touch(textLayout, MotionEvent.ACTION_MOVE, 45, 35);
        TestSupport.touch(textLayout, MotionEvent.ACTION_UP, 45, 35);
        assertEquals(40f, textLayout.getTranslationX(), 0f);
        assertEquals(30f, textLayout.getTranslationY(), 0f);

        // The magazine menu item acts as save here: it finishes the screen with RESULT_OK.
        text.onOptionsItemSelected(new RoboMenuItem(R.id.action_magazine));
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Robolectric does not route results between activities, so the text screen's result is
        // handed to the editor explicitly.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        TestSupport.idle();

        Bitmap saved = frame.bitmap;
        ImageView preview = (ImageView) editor.findViewById(R.id.im_preview);
        // The preview must show the very Bitmap instance stored in the frame.
        assertSame(saved, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        View mainLayout = text.findViewById(R.id.mainLayout);
        // The saved width equals the text screen's mainLayout width, so view coordinates map one
        // to one onto bitmap pixels, which the pixel loop relies on.
        assertEquals(mainLayout.getWidth(), saved.getWidth());
        // The text's on-screen box is its laid-out position plus the drag translation.
        int left = (int) (textLayout.getLeft() + textLayout.getTranslationX());
        int top = (int) (textLayout.getTop() + textLayout.getTranslationY());
        int green = 0;
        // Counts pixels inside that box that match the picked colour exactly; more than 50 shows
        // the text was drawn there.
        for (int y = top; y < top + textLayout.getHeight(); y++) {
            for (int x = left; x < left + textLayout.getWidth(); x++) {
                if (saved.getPixel(x, y) == color) {
                    green++;
                }
            }
        }
        assertTrue("text pixels: " + green, green > 50);
        // Away from the text the photo is unchanged: red on the left, blue on the right.
        assertEquals(Color.rgb(200, 40, 40), saved.getPixel(2, 2));
        // Three pixels in from the bottom-right corner, well inside the blue half and away from
        // the text.
        assertEquals(Color.rgb(40, 40, 200), saved.getPixel(saved.getWidth() - 3, saved.getHeight() - 3));
    }

    @Test
    public void backAndSaveCloseAnOpenPanelFirst() throws Exception {
        CandySubActivity text = openTextEditor();
        // The photo's Bitmap is kept to prove later that nothing was written into the frame.
        Bitmap photo = frame.bitmap;
        TestSupport.click(text, R.id.btnOpenEditor);
        ((EditText) text.findViewById(R.id.textSelected)).setText("not kept");
        // With the text entry open, back only closes that panel, dropping "not kept" and showing
        // the bottom bar again.
        text.onBackPressed();
        assertEquals(View.GONE, text.findViewById(R.id.textSelected).getVisibility());
        assertEquals(View.VISIBLE, text.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(text.getString(R.string.EditText), ((TextView) text.findViewById(R.id.textvirew)).getText().toString());
        assertFalse(text.isFinishing());

        TestSupport.click(text, R.id.btnColor);
        // Save with the colour panel open only closes the panel; the screen stays and the frame
        // keeps the same Bitmap.
        text.onOptionsItemSelected(new RoboMenuItem(R.id.action_magazine));
        assertEquals(View.GONE, text.findViewById(R.id.mcolorSeekbar).getVisibility());
        assertFalse(text.isFinishing());
        assertSame(photo, frame.bitmap);
    }

    @Test
    public void backWithNoPanelOpenLeavesWithoutSaving() throws Exception {
        CandySubActivity text = openTextEditor();
        Bitmap photo = frame.bitmap;
        text.onBackPressed();
        assertTrue(text.isFinishing());
        // Leaving this way must not report RESULT_OK, so the editor has nothing to apply.
        assertNotEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertSame(photo, frame.bitmap);
    }
}
