/*
 * Robolectric tests of the magazine collage: the path from the main screen through picking, layout
 * choice, labels, per-frame filters and saving, plus one frames-list row. Most tests build a
 * CandySubActivity from an intent made by TestSupport. The intent's action names the fragment to
 * show, and its extras carry the picked image paths and, for the collage, a LAYOUT_DEFN_ID.
 * Helpers then reach into the collage's view tree by child position. Test images have solid
 * colors, so pixels can be checked within assertColor's tolerance.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sweet.camerasweet.eyecandypicturesz.adapter.FramesListFromServerAdapter;
import sweet.camerasweet.eyecandypicturesz.adapter.LayoutDefAdapter;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;
import sweet.camerasweet.eyecandypicturesz.ui.CandyDoneFragment;
import sweet.camerasweet.eyecandypicturesz.ui.CandyGalleryActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyPhotoMagezineFrag;
import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

/** Magazine collage. */
@RunWith(RobolectricTestRunner.class)
public class CollageTest {

    /**
     * Red and blue differ by 190 in two channels, so the tolerance of under 30 per channel still
     * tells them apart after resampling.
     */
    static final int RED = Color.rgb(220, 30, 30);
    static final int BLUE = Color.rgb(30, 30, 220);

    @Test
    public void twoPickedPhotosAreSavedAsOneCollage() throws Exception {
        // The collage button records an intent, which is replayed to build the picking
        // CandySubActivity. That activity must then ask CandyGalleryActivity for a result with
        // request code 501.
        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_collage).performClick();
        ActivityController<CandySubActivity> picking =
                Robolectric.buildActivity(CandySubActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult gallery = shadowOf(picking.get()).getNextStartedActivityForResult();
        assertEquals(CandyGalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(501, gallery.requestCode);

        // The gallery covers the picking step and answers with the picked paths.
        picking.pause().stop().restart().start();
        shadowOf(picking.get()).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtras(twoPhotos()));
        picking.resume();
        TestSupport.idle();
        // Once the result arrives, the picking step must finish itself and start the collage
        // screen, whose intent is opened next.
        assertTrue(picking.get().isFinishing());

        CandySubActivity collage = TestSupport.openSub(shadowOf(picking.get()).getNextStartedActivity());
        // The magazine action saves the collage and starts the done screen. Its action is the
        // CandyDoneFragment class name and its image_path extra points to the saved file.
        shadowOf(collage).clickMenuItem(R.id.action_magazine);
        TestSupport.idle();

        Intent done = shadowOf(collage).getNextStartedActivity();
        assertEquals(CandyDoneFragment.class.getName(), done.getAction());
        CandySubActivity doneScreen = TestSupport.openSub(done);
        Bitmap shown = ((BitmapDrawable) ((ImageView) doneScreen.findViewById(R.id.img_done)).getDrawable()).getBitmap();
        Bitmap file = BitmapFactory.decodeFile(done.getStringExtra("image_path"));
        // Equal widths mean the done screen kept the file's size, since loadScaledBitmap returns a
        // bitmap unchanged when it already fits the display.
        assertEquals(file.getWidth(), shown.getWidth());
        // The first two-photo layout puts the photos side by side.
        assertColor(RED, file.getPixel(file.getWidth() / 4, file.getHeight() / 2));
        assertColor(BLUE, file.getPixel(file.getWidth() * 3 / 4, file.getHeight() / 2));
    }

    @Test
    public void theLayoutIsChosenByIdAndFromTheList() throws Exception {
        CandySubActivity activity = openCollage(twoPhotos(), 203);
        assertEquals(203, selected(activity).id);
        // Layout units are multiplied by collage width / 1000. The second frame is expected at 300
        // units: at 720 px wide that is 216 px, within 1 px.
        float scale = collage(activity).getWidth() / 1000f;
        assertEquals(300 * scale, container(activity).getChildAt(1).getX(), 1);
        // The collage sits above the layout list, not under it.
        int[] collageAt = new int[2];
        int[] listAt = new int[2];
        collage(activity).getLocationInWindow(collageAt);
        activity.findViewById(R.id.rv_frames_cont).getLocationInWindow(listAt);
        assertTrue(collageAt[1] + collage(activity).getHeight() <= listAt[1]);

        // 211 is in the second category, whose layouts the list then offers.
        activity = openCollage(twoPhotos(), 211);
        // Layout 211 lists just its category's one layout, and its second frame sits 505 units
        // down. The scale from layout 203 is reused, so both are expected at the same collage
        // width.
        assertEquals(1, layoutList(activity).getAdapter().getItemCount());
        assertEquals(505 * scale, container(activity).getChildAt(1).getY(), 1);

        activity = openCollage(twoPhotos(), 203);
        // Tapping the second row switches to 202. The collage's width/height must then be 0.8
        // within 0.01, and its child 1 a label reading CANDY.
        layoutList(activity).getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(202, selected(activity).id);
        assertEquals(800f / 1000, (float) collage(activity).getWidth() / collage(activity).getHeight(), 0.01);
        assertEquals("CANDY", ((TextView) collage(activity).getChildAt(1)).getText().toString());

        // No layout takes five photos.
        String path = TestSupport.writeImage("one.png");
        // The same path is picked five times. No layout matches, so the exact toast text must
        // appear and the collage must stay empty.
        activity = TestSupport.openSub(TestSupport.subIntent(CandyPhotoMagezineFrag.class.getName(),
                TestSupport.selectedImages(path, path, path, path, path)));
        assertEquals("todo: add frames", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collage(activity).getChildCount());
    }

    @Test
    public void aLabelTakesTheTextSavedInItsDialog() throws Exception {
        // In layout 202, children 1 and 2 of the collage are the title and subtitle labels.
        CandySubActivity activity = openCollage(twoPhotos(), 202);
        TextView title = (TextView) collage(activity).getChildAt(1);
        TextView subtitle = (TextView) collage(activity).getChildAt(2);

        title.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // findEditText walks the dialog's decor view for the first EditText, which must be
        // prefilled with the label's text.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertEquals("CANDY", input.getText().toString());
        // The spaces check that the positive button trims: "  Summer  " becomes "Summer".
        input.setText("  Summer  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Summer", title.getText().toString());

        // The test keeps using the first dialog and its edit box. It therefore expects that dialog
        // to be reused and refilled with the subtitle's current text.
        subtitle.performClick();
        assertEquals("Your story here", input.getText().toString());
        input.setText("Gone");
        // Cancel must discard the typed text and leave the label unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals("Your story here", subtitle.getText().toString());
    }

    @Test
    public void aFilterChangesTheTappedFrameOnly() throws Exception {
        CandySubActivity activity = openCollage(twoPhotos(), 201);
        ImageView left = (ImageView) container(activity).getChildAt(0);
        ImageView right = (ImageView) container(activity).getChildAt(1);

        // Tapping a frame opens a filter popup; the test labels the row at index 3 SEPIA.
        left.performClick();
        TestSupport.idle();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView filters = (RecyclerView) popup.getContentView().findViewById(R.id.rv_filters);
        filters.getChildAt(3).performClick(); // SEPIA
        TestSupport.idle();

        // The test expects red below 150 and green above 80 in the left frame, a range the
        // unfiltered red (220, 30, 30) is outside of. The untouched right frame must stay blue.
        assertTrue(Color.red(pixel(left)) < 150 && Color.green(pixel(left)) > 80);
        assertColor(BLUE, pixel(right));
    }

    @Test
    public void theEditorsSaveGetsTheCollageBack() throws Exception {
        // The editor opens with one picked photo. Its save button starts the collage for a result,
        // and the Frame in BaseActivity.currentFrame is captured before the handoff clears it.
        CandySubActivity editor = TestSupport.openSub(TestSupport.subIntent(CandyProEdit.class.getName(),
                TestSupport.selectedImages(TestSupport.writeImage("photo.png"))));
        editor.findViewById(R.id.btn_save).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        Frame frame = BaseActivity.currentFrame;

        CandySubActivity collage = TestSupport.openSub(request.intent);
        int width = collage(collage).getWidth();
        // Opened for a result, the magazine action must set RESULT_OK and finish instead of
        // opening the done screen. It leaves the rendered collage, as wide as the collage view, in
        // frame.bitmap.
        shadowOf(collage).clickMenuItem(R.id.action_magazine);
        assertEquals(Activity.RESULT_OK, shadowOf(collage).getResultCode());
        assertTrue(collage.isFinishing());
        Bitmap result = frame.bitmap;
        assertEquals(width, result.getWidth());

        // Handing the collage's result back to the editor must keep the same bitmap object, mark
        // the frame edited and clear currentFrame.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(collage).getResultIntent());
        TestSupport.idle();
        assertSame(result, frame.bitmap);
        assertTrue(frame.edited);
        assertNull(BaseActivity.currentFrame);
    }

    @Test
    public void aFrameRowShowsItsLayoutAndDownload() {
        // A row is created and bound straight through the adapter; the activity only supplies a
        // themed context for inflation.
        CandyMainActivity context = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        LayoutDefinition layout = new LayoutDefinition();
        layout.width = 1000;
        layout.height = 1000;
        layout.thumbnail = "collage/thumbnails/layout_101.png";
        // A downloading layout must show the row's progress bar and hide viewServer, and the row's
        // tag must be the bound layout object.
        layout.downloading = true;
        FramesListFromServerAdapter frames = new FramesListFromServerAdapter();
        frames.items = new ArrayList<>(Arrays.asList(layout));
        RecyclerView.ViewHolder row = frames.onCreateViewHolder(new FrameLayout(context), 0);
        frames.onBindViewHolder(row, 0);
        assertSame(layout, row.itemView.getTag());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.viewServer).getVisibility());
    }

    /**
     * Paths of a red and a blue test image, in that order, bundled by TestSupport.selectedImages
     * as the picked images.
     */
    private static Bundle twoPhotos() throws IOException {
        return TestSupport.selectedImages(TestSupport.writeImage("red.png", 200, 300, RED, RED),
                TestSupport.writeImage("blue.png", 200, 300, BLUE, BLUE));
    }

    private static CandySubActivity openCollage(Bundle args, int layoutId) {
        // Writes LAYOUT_DEFN_ID into the caller's bundle, which picks the collage's starting
        // layout.
        args.putInt("LAYOUT_DEFN_ID", layoutId);
        return TestSupport.openSub(TestSupport.subIntent(CandyPhotoMagezineFrag.class.getName(), args));
    }

    private static ViewGroup collage(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.frame_collage);
    }

    /** The photo frames' container. */
    private static ViewGroup container(Activity activity) {
        // Child 0 of the collage is taken to be the container of the photo frames.
        return (ViewGroup) collage(activity).getChildAt(0);
    }

    private static RecyclerView layoutList(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv_frames);
    }

    /**
     * Returns the first list item flagged selected, or null when none is.
     */
    private static LayoutDefinition selected(Activity activity) {
        for (Object item : ((LayoutDefAdapter) layoutList(activity).getAdapter()).items) {
            if (((LayoutDefinition) item).selected) {
                return (LayoutDefinition) item;
            }
        }
        return null;
    }

    private static int pixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the center pixel, which for a single-color test image stands for the whole frame.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static EditText findEditText(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        // Depth-first search that stops at the first EditText; the result is null when the tree
        // has none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findEditText(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    static void assertColor(int expected, int actual) {
        // Each of red, green and blue must differ by under 30; alpha is not checked, and a failure
        // prints the actual color in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 30
                && Math.abs(Color.green(expected) - Color.green(actual)) < 30
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
    }
}
