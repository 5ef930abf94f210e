/*
 * Robolectric tests of the crop screen, which shows the photo held by the static
 * BaseActivity.currentFrame in a CropImageView and writes its result back into that frame. Tests
 * either reach the screen from the editor's edit button or fill currentFrame themselves and open
 * the screen directly. They then press the ratio, rotate, flip and done buttons and compare the
 * shown bitmap pixel by pixel. Because currentFrame is static and shared, it has to hold the photo
 * before the screen is opened.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.ui.CandyEditFrag;
import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

@RunWith(RobolectricTestRunner.class)
public class CropEditorTest {

    /**
     * Channel values lie far apart, so an exact pixel match tells which side of the photo ended up
     * where.
     */
    private static final int RED = Color.rgb(200, 40, 40);
    private static final int BLUE = Color.rgb(40, 40, 200);

    /** The crop screen on a frame whose photo is given, as the editor hands it over. */
    private static CandySubActivity openCrop(Bitmap photo) {
        // The frame spans the whole photo from the origin. currentFrame must be filled before
        // openSub, because the screen shows the frame's bitmap as soon as it opens.
        BaseActivity.currentFrame = new Frame(0f, 0f, photo.getWidth(), photo.getHeight(), false, null);
        BaseActivity.currentFrame.bitmap = photo;
        return TestSupport.openSub(TestSupport.subIntent(CandyEditFrag.class.getName(), null));
    }

    private static Bitmap shown(Activity crop) {
        // Reads the bitmap as the view holds it after any rotate or flip, not the frame's copy.
        return ((CropImageView) crop.findViewById(R.id.cropImageView)).getImageBitmap();
    }

    @Test
    public void squareCropComesBackIntoTheEditor() throws Exception {
        String path = TestSupport.writeImage("crop.png");
        CandySubActivity editor = TestSupport.openEditor(path);
        editor.findViewById(R.id.btn_edit).performClick();
        Frame frame = BaseActivity.currentFrame;
        // The height is taken before cropping, because the frame's bitmap is later swapped for the
        // crop result.
        int height = frame.bitmap.getHeight();
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(101, next.requestCode);
        // The crop screen is built from the very intent the editor started, and it must open on
        // the frame's current photo.
        CandySubActivity crop = TestSupport.openSub(next.intent);
        assertTrue(shown(crop).sameAs(frame.bitmap));

        TestSupport.click(crop, R.id.button1_1);
        TestSupport.click(crop, R.id.buttonDone);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop's result intent back to the editor under the started intent, then idles
        // so the editor's posted work runs before the frame is read.
        shadowOf(editor).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        TestSupport.idle();

        Bitmap square = frame.bitmap;
        // The square's side equals the old height, so the photo is wider than tall: the crop keeps
        // its full height and centres horizontally.
        assertEquals(height, square.getWidth());
        assertEquals(height, square.getHeight());
        // The centred square keeps the photo's red left half and blue right half.
        assertEquals(RED, square.getPixel(2, height / 2));
        assertEquals(BLUE, square.getPixel(height - 3, height / 2));
        View preview = editor.findViewById(R.id.im_preview);
        // The editor's preview box takes the new 1:1 shape too.
        assertEquals(preview.getLayoutParams().width, preview.getLayoutParams().height);
    }

    @Test
    public void rotateTurnsThePhotoAndDoneReturnsItTurned() throws Exception {
        // Pixels fill row by row in a bitmap 2 wide and 3 high, so column 0 is all red and column
        // 1 is all blue.
        Bitmap photo = Bitmap.createBitmap(new int[]{RED, BLUE, RED, BLUE, RED, BLUE}, 2, 3, Bitmap.Config.ARGB_8888);
        CandySubActivity crop = openCrop(photo);
        TestSupport.click(crop, R.id.buttonRotateRight);
        // Clockwise: the red left column becomes the top row.
        Bitmap right = shown(crop);
        assertEquals(3, right.getWidth());
        assertEquals(2, right.getHeight());
        assertEquals(RED, right.getPixel(0, 0));
        assertEquals(BLUE, right.getPixel(2, 1));

        // Two left turns after one right turn leave the photo one quarter turn left of where it
        // began. Width stays 3 and height stays 2.
        TestSupport.click(crop, R.id.buttonRotateLeft);
        TestSupport.click(crop, R.id.buttonRotateLeft);
        // Counter-clockwise from the original: the red left column becomes the bottom row.
        Bitmap left = shown(crop);
        assertEquals(BLUE, left.getPixel(0, 0));
        assertEquals(RED, left.getPixel(2, 1));

        TestSupport.click(crop, R.id.buttonDone);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Done stores the shown, turned bitmap in the frame; sameAs compares both size and pixels.
        assertTrue(left.sameAs(BaseActivity.currentFrame.bitmap));
    }

    @Test
    public void eachFlipButtonTogglesBetweenMirroredAndNot() throws Exception {
        int g = Color.GREEN;
        int w = Color.WHITE;
        // Top row red, blue; bottom row green, white.
        Bitmap photo = Bitmap.createBitmap(new int[]{RED, BLUE, g, w}, 2, 2, Bitmap.Config.ARGB_8888);
        CandySubActivity crop = openCrop(photo);

        // Vertical swaps the two rows and horizontal swaps the two columns. A second press of the
        // same button undoes the first.
        TestSupport.click(crop, R.id.button_vertical);
        assertPixels(shown(crop), g, w, RED, BLUE);
        TestSupport.click(crop, R.id.button_vertical);
        assertPixels(shown(crop), RED, BLUE, g, w);
        TestSupport.click(crop, R.id.button_horizontal);
        assertPixels(shown(crop), BLUE, RED, w, g);
        TestSupport.click(crop, R.id.button_horizontal);
        assertPixels(shown(crop), RED, BLUE, g, w);

        // Flips add up: vertical then horizontal turns the photo half round.
        TestSupport.click(crop, R.id.button_vertical);
        TestSupport.click(crop, R.id.button_horizontal);
        assertPixels(shown(crop), w, g, BLUE, RED);

        // A photo loaded into the open screen is the one that is flipped.
        Fragment edit = crop.getSupportFragmentManager().findFragmentByTag(CandyEditFrag.class.getName());
        String path = TestSupport.writeImage("new.png", 2, 2, BLUE, RED);
        edit.onActivityResult(10011, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        // The new photo's two rows are alike, so only the horizontal mirror shows in the result.
        // Had the press acted on the old photo, green and white would appear.
        TestSupport.click(crop, R.id.button_horizontal);
        assertPixels(shown(crop), RED, BLUE, RED, BLUE);
    }

    /**
     * Reads the top-left 2 by 2 block with a stride of 2, so indexes 0 to 3 are (0,0), (1,0),
     * (0,1), (1,1). Passing fewer than four colours throws ArrayIndexOutOfBoundsException.
     */
    private static void assertPixels(Bitmap bitmap, int... colors) {
        int[] pixels = new int[4];
        bitmap.getPixels(pixels, 0, 2, 0, 0, 2, 2);
        for (int i = 0; i < 4; i++) {
            assertEquals("pixel " + i, colors[i], pixels[i]);
        }
    }
}
