/*
 * Follows the main screen's saved button to the saved-images grid, and a grid tap on to the
 * single-image screen. Images saved through ImageUtility become grid entries. The grid screen
 * loads them in the background and shows a progress dialog until it is done, so open polls that
 * dialog before anything reads the grid. centre samples the middle pixel of an ImageView's bitmap,
 * so the thumbnail and the full image can be compared by colour through CollageTest.assertColor.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sweet.camerasweet.eyecandypicturesz.ui.CandyImage_Activity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandySave_Images_ShowActivity;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

/** Saved-images grid and the single image screen. */
@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {

    @Test
    public void theGridListsTheSavedImagesAndATapOpensOne() throws Exception {
        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_saved).performClick();
        // The same Intent opens the grid twice, before and after saving, so each open rebuilds the
        // list from what is stored at that moment.
        Intent savedScreen = shadowOf(main).getNextStartedActivity();

        // Nothing saved yet: the grid stays empty.
        assertNull(gridOf(open(savedScreen)).getAdapter());

        // Two different solid colours make the tapped entry's image distinguishable from the other
        // one.
        ImageUtility.getInstance().saveBitmapToFile(solid(Color.RED), null);
        ImageUtility.getInstance().saveBitmapToFile(solid(Color.BLUE), null);
        Activity saved = open(savedScreen);
        GridView grid = gridOf(saved);
        // getChildCount counts laid-out item views, so it reaches 2 only when both saved images
        // are shown.
        assertEquals(2, grid.getChildCount());

        // The thumbnail colour is read before the tap so it can be compared with the full-size
        // view afterwards.
        int thumbnail = centre(grid.getChildAt(1).findViewById(R.id.img_thumb_image_activity_grid));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent image = shadowOf(saved).getNextStartedActivity();
        assertEquals(CandyImage_Activity.class.getName(), image.getComponent().getClassName());
        // The "imageID" extra must carry exactly the item the adapter holds at position 1.
        assertEquals(grid.getItemAtPosition(1), image.getStringExtra("imageID"));

        Activity shown = Robolectric.buildActivity(CandyImage_Activity.class, image).setup().get();
        int full = centre(shown.findViewById(R.id.img_full_image));
        // Only the centre colour is compared, because the thumbnail and the full view may be
        // scaled differently.
        CollageTest.assertColor(thumbnail, full);
        shown.findViewById(R.id.btn_image_back).performClick();
        assertTrue(shown.isFinishing());
    }

    /** Opens the screen and waits for its background load, which ends by closing the progress dialog. */
    private static Activity open(Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(CandySave_Images_ShowActivity.class, intent).setup().get();
        // At most 100 rounds of 50 ms, about 5 s. Each round idles the main looper so the
        // background load can post its result. If the dialog never closes, the loop simply ends
        // and the later assertions decide.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        // A last idle runs anything posted after the dialog closed, such as the grid's adapter
        // being set.
        TestSupport.idle();
        return activity;
    }

    private static GridView gridOf(Activity activity) {
        return (GridView) activity.findViewById(R.id.gridView_savemulti_images);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int centre(View view) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
        // For the 60×40 bitmaps this samples pixel (30, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
