/*
 * Checks stickers in the photo editor. pickSticker opens the editor on a two-colour photo and taps
 * toggle_sticker, which starts the sticker picker for result. It picks the first grid entry and
 * decodes the same asset for pixel comparison. It then delivers the picker's result to the editor
 * activity, which hands it on to the fragment. The tests drag or delete the sticker through
 * touches on im_layout and apply, which merges stickers into edit.frame.bitmap and empties the
 * sticker layer. The last test exercises the sticker and category adapters directly on a bare
 * parent view.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.TestSupport;
import sweet.camerasweet.eyecandypicturesz.adapter.StickerAdapter;
import sweet.camerasweet.eyecandypicturesz.adapter.StickerCategoryAdapter;
import sweet.camerasweet.eyecandypicturesz.model.Sticker;
import sweet.camerasweet.eyecandypicturesz.model.StickerCategory;

/** Stickers in the photo editor: toggle_sticker, the picker, placing, removing, merge on apply. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private CandySubActivity activity;
    private CandyProEdit edit;
    /**
     * Decoded from the same asset the picker returns, so merged pixels can be compared with it.
     */
    private Bitmap sticker;

    /** Opens the editor, taps toggle_sticker and picks the first sticker of the grid. */
    private void pickSticker() throws Exception {
        String path = TestSupport.writeImage("sticker.png");
        activity = TestSupport.openEditor(path);
        // The fragment is found by its class name, which is its tag.
        edit = (CandyProEdit) activity.getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
        activity.findViewById(R.id.toggle_sticker).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CandyDifferentStickerActivity.class.getName(), started.intent.getComponent().getClassName());

        CandyDifferentStickerActivity picker = Robolectric.buildActivity(CandyDifferentStickerActivity.class, started.intent).setup().get();
        TestSupport.idle();
        GridView grid = picker.findViewById(R.id.grid_stickers);
        // Grid items are file names under the sticker/basic asset folder.
        String name = (String) grid.getAdapter().getItem(0);
        InputStream in = picker.getAssets().open("sticker/basic/" + name);
        sticker = BitmapFactory.decodeStream(in);
        in.close();
        // Tapping the first entry makes the picker set its result and finish.
        grid.performItemClick(grid.getChildAt(0), 0, grid.getAdapter().getItemId(0));
        assertTrue(picker.isFinishing());

        // the picker's result goes back to the activity, which hands it on to the fragment
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Advancing the clock by 100 ms also runs short delayed work, such as placing the sticker,
        // which a plain idle would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Bitmap apply() {
        // Apply merges the stickers into the photo and stores the result in the fragment's frame.
        shadowOf(activity).clickMenuItem(R.id.action_apply);
        TestSupport.idle();
        return edit.frame.bitmap;
    }

    /** The photo's left half is (200, 40, 40). */
    private static void assertPhotoRed(int pixel) {
        // A tolerance of 3 per channel allows for rounding in the merge.
        assertEquals(200, Color.red(pixel), 3);
        assertEquals(40, Color.green(pixel), 3);
        assertEquals(40, Color.blue(pixel), 3);
    }

    @Test
    public void pickedStickerIsMovedAndMergedIntoThePhoto() throws Exception {
        pickSticker();
        ViewGroup layer = activity.findViewById(R.id.sticker_panel);
        // Picking places exactly one sticker view on the layer.
        assertEquals(1, layer.getChildCount());
        View preview = activity.findViewById(R.id.im_layout);
        float cx = preview.getWidth() / 2f, cy = preview.getHeight() / 2f;
        // The touches go to im_layout, not to the sticker view, and the sticker still moves 100 px
        // to the right.
        TestSupport.touch(preview, MotionEvent.ACTION_DOWN, cx, cy);
        TestSupport.touch(preview, MotionEvent.ACTION_MOVE, cx + 100, cy);
        TestSupport.touch(preview, MotionEvent.ACTION_UP, cx + 100, cy);

        Bitmap result = apply();
        // Apply empties the layer once the sticker has been merged.
        assertEquals(0, layer.getChildCount());
        // The merged result has the preview's width, so preview coordinates map directly onto
        // result pixels.
        assertEquals(preview.getWidth(), result.getWidth());
        // The sticker's pixel at (64, 64) must appear at the dragged centre.
        assertEquals(sticker.getPixel(64, 64), result.getPixel((int) cx + 100, (int) cy));
        // where the sticker was before the drag, the photo shows again
        assertPhotoRed(result.getPixel((int) cx - 40, (int) cy));
    }

    @Test
    public void deleteCornerRemovesTheSticker() throws Exception {
        pickSticker();
        ViewGroup layer = activity.findViewById(R.id.sticker_panel);
        // the sticker sits in the middle, at most half the layer's smaller side
        float scale = Math.min(1f, Math.min(layer.getWidth(), layer.getHeight()) / 2f / sticker.getWidth());
        float left = (layer.getWidth() - sticker.getWidth() * scale) / 2f;
        float top = (layer.getHeight() - sticker.getHeight() * scale) / 2f;
        // A single DOWN on the sticker's top-left corner is enough to remove it from the layer.
        TestSupport.touch(activity.findViewById(R.id.im_layout), MotionEvent.ACTION_DOWN, left, top);
        assertEquals(0, layer.getChildCount());

        Bitmap result = apply();
        // Just left of the centre the merged photo is still red, so no sticker was merged.
        assertPhotoRed(result.getPixel(result.getWidth() / 2 - 20, result.getHeight() / 2));
    }

    @Test
    public void stickerAndCategoryRowsShowTheirItemAndTakeTaps() throws Exception {
        // A real activity provides the context and the window the rows are attached to.
        CandyMainActivity context = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(context);
        // Attached, so the tap's debounce is lifted again afterwards.
        context.setContentView(parent);

        StickerAdapter stickers = new StickerAdapter();
        // The adapter's items are set directly, with one sticker from the basic folder.
        stickers.items = new ArrayList<>(Arrays.asList(new Sticker("sticker/basic/star.png")));
        RecyclerView.ViewHolder sticker = stickers.onCreateViewHolder(parent, 0);
        stickers.onBindViewHolder(sticker, 0);
        // Binding loads the sticker image into the row's ImageView.
        assertNotNull(((ImageView) sticker.itemView.findViewById(R.id.imageView)).getDrawable());

        List<Object> tapped = new ArrayList<>();
        ArrayList<StickerCategory> names = new ArrayList<>(Arrays.asList(new StickerCategory("basic"), new StickerCategory("fun")));
        // Every tap reported to the listener is collected in tapped.
        StickerCategoryAdapter categories = new StickerCategoryAdapter(context, names, tapped::add);
        assertEquals(2, categories.getItemCount());
        RecyclerView.ViewHolder row = categories.onCreateViewHolder(parent, 0);
        // Binding position 1 shows the second category's name.
        categories.onBindViewHolder(row, 1);
        TextView text = row.itemView.findViewById(R.id.txt);
        assertEquals("fun", text.getText().toString());
        parent.addView(row.itemView);
        row.itemView.performClick();
        TestSupport.idle();
        // The listener receives the tapped StickerCategory object itself.
        assertSame(names.get(1), tapped.get(0));
        // The tapped row's text takes the accent placeholder colour.
        assertEquals(ContextCompat.getColor(context, R.color.color_accent_placeholder), text.getCurrentTextColor());
    }
}
