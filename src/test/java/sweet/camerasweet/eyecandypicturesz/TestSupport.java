package sweet.camerasweet.eyecandypicturesz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sweet.camerasweet.eyecandypicturesz.ui.CandyProEdit;
import sweet.camerasweet.eyecandypicturesz.ui.CandySubActivity;

/** Shared test steps: image files on the device and the sub-activity as the program opens it. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Writes a PNG whose left half is {@code left} and right half is {@code right}. */
    public static String writeImage(String name, int width, int height, int left, int right) throws IOException {
        // Every image goes to DCIM/Camera. mkdirs is harmless when the folder exists, and a
        // repeated name overwrites the file.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // For width 120 the right colour covers x 60..119.
        canvas.drawRect(width / 2f, 0, width, height, paint);
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless and ignores the quality value, so pixels read back with their exact
        // colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    public static String writeImage(String name) throws IOException {
        // 120 × 80, red left and blue right. TextEditorTest checks these exact colours at the
        // corners.
        return writeImage(name, 120, 80, Color.rgb(200, 40, 40), Color.rgb(40, 40, 200));
    }

    /** The intent BaseActivity.startSubActivity builds for a fragment. */
    public static Intent subIntent(String fragmentClassName, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CandySubActivity.class);
        // The fragment class name travels as the intent action.
        intent.setAction(fragmentClassName);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** Opens CandySubActivity showing the fragment, as startSubActivity does. */
    public static CandySubActivity openSub(Intent intent) {
        CandySubActivity activity = Robolectric.buildActivity(CandySubActivity.class, intent).setup().get();
        // Lets the fragment's posted work run before the test touches its views.
        idle();
        return activity;
    }

    /** Opens the photo editor on the image file, as the picking step does. */
    public static CandySubActivity openEditor(String path) {
        // The path goes under "selected_images", the key the picker returns its result in.
        return openSub(subIntent(CandyProEdit.class.getName(), selectedImages(path)));
    }

    public static Bundle selectedImages(String... paths) {
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(path);
        }
        bundle.putStringArrayList("selected_images", list);
        return bundle;
    }

    public static void idle() {
        // Runs only tasks already due; the clock does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with the given id and lets the main looper run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Sends one touch event of the given action at x, y to the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, so a view must not keep the event.
        event.recycle();
    }
}
