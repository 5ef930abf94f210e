/*
 * End-to-end Robolectric tests of the photo editor. Each test opens the editor on a written image
 * through TestSupport, drives it with filter list taps, toolbar menu items, the compare button and
 * back presses, and judges the preview with diff against reference bitmaps. The static helpers
 * here (view, preview, menu, tapItem, diff, waitFor) are shared with FilterTest. An apply with the
 * list open only closes it, while an apply with nothing open saves and starts the done screen. The
 * last test starts from the main screen and goes through the gallery result into the editor.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import sweet.camerasweet.eyecandypicturesz.ui.CandyDoneFragment;
import sweet.camerasweet.eyecandypicturesz.ui.CandyGalleryActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

/** Photo editor from the picked photo to the saved file on the done screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** A view of the shown screen (the editor's own bar "toolbar" shares its id with the activity's). */
    static View view(Activity activity, int id) {
        // The editor's fragment and the activity both hold a view with the toolbar id, so lookups
        // search the shown fragment container first. Screens without a container fall back to the
        // whole window.
        View screen = activity.findViewById(R.id.fragment_container);
        return (screen != null ? screen : activity.getWindow().getDecorView()).findViewById(id);
    }

    static Bitmap preview(Activity activity) {
        // Throws ClassCastException if the preview holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view(activity, R.id.im_preview)).getDrawable()).getBitmap();
    }

    /** Taps the toolbar's menu item as the user does: through the activity's menu callback. */
    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Asserting visibility first keeps a test from firing an item the user could not see.
        // performIdentifierAction routes through the same callback as a tap, and idling runs
        // whatever the handler posts.
        assertTrue(toolbar.getMenu().findItem(itemId).isVisible());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        TestSupport.idle();
    }

    static void tapItem(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) view(activity, listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A RecyclerView has no view holders until it is measured and laid out, so an exact 1080
        // by 200 pass binds the first items. A position outside that area yields null and then a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Sum of the channel differences of the two bitmaps' pixels amid their left halves. */
    static int diff(Bitmap a, Bitmap b) {
        // Samples one pixel per bitmap, a quarter of the way across and half way down, so bitmaps
        // of different sizes can be compared. Shifts 0, 8 and 16 take blue, green and red; alpha
        // is ignored, so the result runs from 0 to 765. For example, (200, 40, 40) against (55,
        // 215, 215) gives 145 + 175 + 175 = 495.
        int p = a.getPixel(a.getWidth() / 4, a.getHeight() / 2);
        int q = b.getPixel(b.getWidth() / 4, b.getHeight() / 2);
        int sum = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            sum += Math.abs(((p >> shift) & 0xff) - ((q >> shift) & 0xff));
        }
        return sum;
    }

    @Test
    public void overlayAndApplySaveTheEditedPhotoAndShowIt() throws Exception {
        String path = TestSupport.writeImage("edit.png");
        CandySubActivity editor = TestSupport.openEditor(path);
        Bitmap original = preview(editor);
        assertEquals(120, original.getWidth());
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        // The photo box spans the screen width and scales its height by 80 over 120. On a screen
        // 1080 pixels wide that gives 720.
        assertEquals(screenWidth, view(editor, R.id.im_layout).getLayoutParams().width);
        assertEquals(screenWidth * 80 / 120, view(editor, R.id.im_layout).getLayoutParams().height);

        view(editor, R.id.btn_close).performClick();
        // Closing the open panel first puts the filter list on screen.
        tapItem(editor, R.id.rv_filter, 5);
        Bitmap edited = preview(editor);
        assertTrue(diff(original, edited) > 60);
        // Holding the compare button shows the unedited photo. Lifting it restores the very same
        // edited bitmap object, not a newly rendered one.
        view(editor, R.id.img_compare).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(diff(original, preview(editor)) < 10);
        view(editor, R.id.img_compare).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertSame(edited, preview(editor));

        menu(editor, R.id.action_apply);
        assertEquals(View.GONE, view(editor, R.id.rv_filter).getVisibility());
        assertEquals(View.VISIBLE, view(editor, R.id.toolbar).getVisibility());

        // With no panel open, apply saves the photo and starts the done screen, naming it by
        // action and passing the file path.
        menu(editor, R.id.action_apply);
        Intent done = shadowOf(editor).getNextStartedActivity();
        assertEquals(CandyDoneFragment.class.getName(), done.getAction());
        String saved = done.getStringExtra("image_path");
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "CandySelfiCamera"), new File(saved).getParentFile());
        // The saved file is handed to the media scanner, which the shadow records.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        Bitmap file = BitmapFactory.decodeFile(saved);
        // Saving keeps the full width of 120 and keeps the edit.
        assertEquals(120, file.getWidth());
        assertTrue(diff(file, original) > 60);

        CandySubActivity doneScreen = TestSupport.openSub(done);
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(doneScreen, R.id.img_done)).getDrawable()).getBitmap();
        // The done screen shows the saved file, within a small tolerance.
        assertTrue(diff(file, shown) < 10);
        menu(doneScreen, R.id.action_done);
        assertTrue(doneScreen.isFinishing());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 5000 ms, idling the main looper each round and sleeping 10 ms so worker
        // threads can finish. The closing assert reports a condition that never became true.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            TestSupport.idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void cancelAsksAndYesReloadsTheOriginalPhoto() throws Exception {
        CandySubActivity editor = TestSupport.openEditor(TestSupport.writeImage("discard.png"));
        // Takes a separate copy, so the reference stays intact whatever the editor later does to
        // its own bitmaps.
        Bitmap original = preview(editor).copy(Bitmap.Config.ARGB_8888, false);
        view(editor, R.id.btn_close).performClick();
        tapItem(editor, R.id.rv_filter, 5);
        menu(editor, R.id.action_apply);
        Bitmap edited = preview(editor);

        menu(editor, R.id.action_cancel);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining leaves the edited bitmap in place as the same object.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertSame(edited, preview(editor));

        menu(editor, R.id.action_cancel);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming reloads the original photo.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(diff(original, preview(editor)) < 10);
        // then the magic engine's level 0 is rendered from the reloaded photo on a worker thread and shown
        ImageView engineView = (ImageView) view(editor, R.id.magic_image_view);
        // Waits until the preview is no longer the magic view's bitmap. After that the photo must
        // still match the original, and the edited bitmap must have been recycled.
        waitFor(() -> preview(editor) != ((BitmapDrawable) engineView.getDrawable()).getBitmap());
        assertTrue(diff(original, preview(editor)) < 10);
        assertTrue(edited.isRecycled());
        assertEquals(View.VISIBLE, view(editor, R.id.toolbar).getVisibility());
    }

    @Test
    public void backClosesTheOpenPanelsInOrderAndThenLeaves() throws Exception {
        CandySubActivity editor = TestSupport.openEditor(TestSupport.writeImage("back.png"));
        Bitmap original = preview(editor);
        view(editor, R.id.toggle_adjust).performClick();
        // The adjust panel hides the toolbar as INVISIBLE, so the toolbar keeps its space.
        assertEquals(View.INVISIBLE, view(editor, R.id.toolbar).getVisibility());

        // Back closes the innermost panel first: the seek bar, then the adjust panel, and only
        // then does the toolbar return.
        editor.onBackPressed();
        assertEquals(View.GONE, view(editor, R.id.seekbar_panel).getVisibility());
        assertEquals(View.VISIBLE, view(editor, R.id.panel_adjust).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, view(editor, R.id.panel_adjust).getVisibility());
        assertEquals(View.VISIBLE, view(editor, R.id.toolbar).getVisibility());

        view(editor, R.id.btn_close).performClick();
        tapItem(editor, R.id.rv_filter, 5);
        // the toolbar's up arrow acts as back
        Toolbar bar = (Toolbar) editor.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child. Clicking it closes the filter list,
        // drops the previewed filter so the original bitmap object is shown again, and leaves the
        // activity open.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        TestSupport.idle();
        assertEquals(View.GONE, view(editor, R.id.rv_filter).getVisibility());
        assertSame(original, preview(editor));
        assertFalse(editor.isFinishing());

        // With nothing left open, back finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    /** The picking step as the main screen starts it; the gallery it opens returns resultCode / data. */
    static ActivityController<CandySubActivity> returnFromGallery(int resultCode, Intent data) {
        // Goes from the main screen's edit button to the picking activity, which starts the
        // gallery for a result as soon as it is set up. That same intent is also the next started
        // activity.
        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        view(main, R.id.btn_main_edit).performClick();
        ActivityController<CandySubActivity> sub =
                Robolectric.buildActivity(CandySubActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestSupport.idle();
        ShadowActivity.IntentForResult gallery = shadowOf(sub.get()).getNextStartedActivityForResult();
        assertSame(gallery.intent, shadowOf(sub.get()).getNextStartedActivity());
        assertEquals(CandyGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The gallery is asked for one image only.
        assertEquals(501, gallery.requestCode);
        assertEquals(1, gallery.intent.getIntExtra("maxSelectImages", 0));
        // Pauses, stops and restarts the picking activity as if the gallery had covered it, then
        // delivers the result before resuming.
        sub.pause().stop().restart();
        shadowOf(sub.get()).receiveResult(gallery.intent, resultCode, data);
        sub.resume();
        return sub;
    }

    @Test
    public void thePickingStepHandsThePickedPhotoToTheEditorAndEnds() throws Exception {
        String path = TestSupport.writeImage("picked.png");
        ActivityController<CandySubActivity> sub =
                returnFromGallery(Activity.RESULT_OK, new Intent().putExtras(TestSupport.selectedImages(path)));
        // On success the picking step starts the editor with the picked path list and then
        // finishes. The editor opens on that photo, 120 pixels wide.
        Intent editor = shadowOf(sub.get()).getNextStartedActivity();
        assertEquals(CandyProEdit.class.getName(), editor.getAction());
        assertEquals(path, editor.getStringArrayListExtra("selected_images").get(0));
        assertTrue(sub.get().isFinishing());
        assertEquals(120, preview(TestSupport.openSub(editor)).getWidth());

        // On cancel with no data, it starts nothing and still finishes.
        sub = returnFromGallery(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(sub.get()).getNextStartedActivity());
        assertTrue(sub.get().isFinishing());
    }
}
