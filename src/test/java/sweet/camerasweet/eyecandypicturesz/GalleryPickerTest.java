/*
 * Robolectric tests of the gallery picker. A ContentProvider registered under the media authority
 * answers queries from a static row list. Each test fills that list with addImage, pointing at
 * real files that TestSupport writes. The picker lists albums on a loader thread, which albums()
 * waits for. Taps on grid cells, on the strip of picks, on menu items and on the back key then
 * move between the album list and an album's photos. The tests check the title, toasts, check
 * overlays and the "selected_images" list in the result intent.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sweet.camerasweet.eyecandypicturesz.adapter.CustomImageSelectBucketAdapter;
import sweet.camerasweet.eyecandypicturesz.model.GalleryBucket;
import sweet.camerasweet.eyecandypicturesz.ui.CandyGalleryActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {

    /**
     * Set by albums(). Every helper below reads it, so a test must open the picker first.
     */
    CandyGalleryActivity gallery;

    /** Stands in for the device's media provider: rows of the files a test wrote, sorted as asked. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static and shared by all tests, so it is cleared before each one.
         */
        static final ArrayList<ContentValues> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Sorts a copy so ROWS keeps its insertion order. Selection and its args are ignored,
            // so every row comes back.
            ArrayList<ContentValues> rows = new ArrayList<>(ROWS);
            // Compares the column named by the sort argument as a long. A row without that column
            // makes getAsLong return null and the unboxing throw NullPointerException, while a
            // single row never reaches the comparator.
            Collections.sort(rows, (a, b) -> Long.compare(a.getAsLong(sort), b.getAsLong(sort)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A requested column missing from a row is added as null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as started; the write methods change
         * nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void registerMediaProvider() {
        // Clearing before registering keeps rows from an earlier test out of this test's albums.
        MediaRows.ROWS.clear();
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    static String addImage(String name, String bucket, long bucketId) throws Exception {
        String path = TestSupport.writeImage(name);
        ContentValues row = new ContentValues();
        // Ids run 1, 2, 3 in insertion order; a copied row keeps its source's id.
        row.put(ImageColumns._ID, MediaRows.ROWS.size() + 1);
        row.put(ImageColumns.DATA, path);
        row.put(ImageColumns.BUCKET_DISPLAY_NAME, bucket);
        // The size is the written file's real length.
        row.put(ImageColumns.SIZE, new File(path).length());
        row.put(ImageColumns.BUCKET_ID, bucketId);
        MediaRows.ROWS.add(row);
        return path;
    }

    static Intent pickIntent(int max, int exact) {
        // A plain set-up activity serves only as the context for the explicit intent. The picker
        // allows up to max picks, and done demands exactly exact of them.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), CandyGalleryActivity.class);
        intent.putExtra("multiSelect", true);
        intent.putExtra("maxSelectImages", max);
        intent.putExtra("exactSelectImages", exact);
        return intent;
    }

    /** Waits for the picker's loader thread to list the albums. */
    void albums(CandyGalleryActivity opened) throws InterruptedException {
        gallery = opened;
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Runs up to 500 rounds of 10 ms, about five seconds, idling each round so the loader's
        // posted result can set the adapter. A final idle lets the first bind run. A timeout does
        // not fail here; later lookups do.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
        }
        TestSupport.idle();
    }

    void open(Intent intent) throws InterruptedException {
        albums(Robolectric.buildActivity(CandyGalleryActivity.class, intent).setup().get());
    }

    View cell(int position) {
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        // Returns null, and so throws a NullPointerException, for a position that has not been
        // laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an album or a photo of the main grid. */
    void tap(int position) {
        // The tap goes to the card view inside the cell, then idles so the picker's reaction runs.
        cell(position).findViewById(R.id.card).performClick();
        TestSupport.idle();
    }

    boolean checked(int position) {
        // A picked photo shows its overlay.
        return cell(position).findViewById(R.id.overlay).getVisibility() == View.VISIBLE;
    }

    String title() {
        return gallery.getSupportActionBar().getTitle().toString();
    }

    void done() {
        shadowOf(gallery).clickMenuItem(R.id.action_gallery_done);
    }

    void pressBack() {
        // Sends a full back key press, down then up, as hardware back does.
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        TestSupport.idle();
    }

    void assertResult(String... paths) {
        assertTrue(gallery.isFinishing());
        // The paths must match in both number and order.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(paths), shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_images"));
    }

    @Test
    public void editButtonOpensTheGalleryAndOneTapReturnsThatPhoto() throws Exception {
        addImage("a.png", "Camera", 1);
        String path = addImage("b.png", "Camera", 1);

        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_edit).performClick();
        // The picker is reached the way a user reaches it, from the main screen's edit button
        // through the picking activity.
        CandySubActivity sub = TestSupport.openSub(shadowOf(main).getNextStartedActivity());
        ShadowActivity.IntentForResult pick = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(501, pick.requestCode);

        open(pick.intent);
        // The first tap opens the album and the second picks its first cell, which holds b.png,
        // the later-added file. With one pick allowed, the picker returns at once without done.
        tap(0);
        tap(0);
        assertResult(path);
    }

    @Test
    public void albumsGroupImagesByBucketWithCoverAndCount() throws Exception {
        String a = addImage("a.png", "Camera", 1);
        String c = addImage("c.png", "Screenshots", 2);
        String b = addImage("b.png", "Camera", 1);
        // A second row for a's album whose file path does not exist on disk.
        ContentValues gone = new ContentValues(MediaRows.ROWS.get(0));
        gone.put(ImageColumns.DATA, a + ".deleted");
        MediaRows.ROWS.add(gone);

        open(pickIntent(1, 1));
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        ArrayList<GalleryBucket> buckets = ((CustomImageSelectBucketAdapter) list.getAdapter()).buckets;
        // The missing file is left out, so there are two albums and Camera counts 2. The
        // Screenshots album comes first, and Camera's cover is b.png, its later-added photo.
        assertEquals(2, buckets.size());
        assertEquals(c, buckets.get(0).thumbnailPath);
        assertEquals(b, buckets.get(1).thumbnailPath);
        assertEquals("Camera", ((TextView) cell(1).findViewById(R.id.nameLabel)).getText().toString());
        assertEquals(" (2)", ((TextView) cell(1).findViewById(R.id.countLabel)).getText().toString());

        // Opening Camera switches the grid to four columns with one cell per photo.
        tap(1);
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void multiPickTogglesShowsTheStripCountsAndStopsAtTheLimit() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            addImage(name, "Camera", 1);
        }
        open(pickIntent(2, 1));
        RecyclerView strip = gallery.findViewById(R.id.recyclerViewSelected);
        assertEquals("Select Photos", title());
        // Opens the album, then picks the first two photos.
        tap(0);
        tap(0);
        tap(1);
        assertEquals("2 selected", title());
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());

        // A third pick beyond the limit of 2 is refused with a toast and leaves the cell
        // unchecked.
        tap(2);
        assertEquals("You can select at most 2 photos", ShadowToast.getTextOfLatestToast());
        assertEquals("2 selected", title());
        assertFalse(checked(2));

        // Tapping a picked photo again unpicks it.
        tap(0);
        assertEquals("1 selected", title());
        assertFalse(checked(0));
        // Tapping an entry in the strip removes that pick. With no picks left, the title resets
        // and the strip hides.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idle();
        assertEquals("Select Photos", title());
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(checked(1));
    }

    @Test
    public void doneNeedsAPickAndTheExactCount() throws Exception {
        String a = addImage("a.png", "Camera", 1);
        String b = addImage("b.png", "Camera", 1);
        open(pickIntent(3, 2));
        // Done with no pick is refused with a toast.
        done();
        assertEquals("Please select at least one photo", ShadowToast.getTextOfLatestToast());

        tap(0);
        tap(0);
        // One pick against an exact count of 2 is refused too, and the picker stays open.
        done();
        assertEquals("Please select exactly 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        tap(1);
        done();
        // Cell 0 holds b.png and cell 1 holds a.png, so the result lists them in tap order, which
        // here is also grid order.
        assertResult(b, a);
    }

    @Test
    public void backGoesPhotosThenAlbumsThenClearsPicksThenCloses() throws Exception {
        open(pickIntent(3, 1));
        // With no images the empty label shows, and back closes the picker.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.txtNoItems).getVisibility());
        pressBack();
        assertTrue(gallery.isFinishing());

        addImage("a.png", "Camera", 1);
        open(pickIntent(3, 1));
        RecyclerView list = gallery.findViewById(R.id.recyclerView);
        tap(0);
        tap(0);
        // Inside an album the grid no longer uses the album adapter.
        assertFalse(list.getAdapter() instanceof CustomImageSelectBucketAdapter);

        // Back from the photos returns to the albums and keeps the pick.
        pressBack();
        assertTrue(list.getAdapter() instanceof CustomImageSelectBucketAdapter);
        assertEquals("1 selected", title());

        // The home item clears all picks without closing the picker.
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertEquals("Select Photos", title());
        assertEquals(View.GONE, gallery.findViewById(R.id.recyclerViewSelected).getVisibility());
        assertFalse(gallery.isFinishing());
        tap(0);
        // Reopening the album shows the cleared photo unchecked.
        assertFalse(checked(0));

        // The first back leaves the album; the second closes the picker and reports
        // RESULT_CANCELED.
        pressBack();
        pressBack();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void aPickStillReturnsAfterTheScreenIsRecreated() throws Exception {
        String path = addImage("a.png", "Camera", 1);
        // The picker is recreated before its albums are waited for, and a pick made afterwards
        // still returns.
        albums(Robolectric.buildActivity(CandyGalleryActivity.class, pickIntent(1, 1))
                .setup().recreate().get());
        tap(0);
        tap(0);
        assertResult(path);
    }
}
