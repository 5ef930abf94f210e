package sweet.camerasweet.eyecandypicturesz.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loads photos at a bounded size and writes results to Pictures/CandySelfiCamera, the folder the
 * saved-images screen lists.
 */
public class ImageUtility {

    public static final String FOLDER_NAME = "CandySelfiCamera";

    private static ImageUtility instance;

    public static ImageUtility getInstance() {
        if (instance == null) {
            instance = new ImageUtility();
        }
        return instance;
    }

    public Bitmap loadBitmap(String path, Integer maxWidth, Integer maxHeight) {
        // Unboxes the limits, so a null width or height throws NullPointerException.
        return loadScaledBitmap(path, maxWidth.intValue(), maxHeight.intValue());
    }

    /**
     * Decodes the image at path so that it fits into maxWidth x maxHeight, keeping its aspect; a
     * smaller image keeps its own size. The result is mutable, so filters can work on it in
     * place. Returns null when the file cannot be decoded.
     */
    public Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: this fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Subsample by powers of two while the image stays at least twice the box, then scale
        // the rest exactly.
        int sampleSize = 1;
        // Both sides must stay at least the box after halving, so sampling never undershoots. For
        // example, 4000x3000 into 1000x700 stops at 4, decoding 1000x750, which is then scaled by
        // 0.933 to 933x700.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // A scale of 1 or more means the decoded image already fits. It is returned as is and
        // never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1.0f) {
            return bitmap;
        }
        // Math.max keeps each side at least 1 px for very thin images.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap may hand back its source when the size is unchanged. Recycling the
        // source then would free the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Saves bitmap as a JPEG in the pictures folder and returns its path, or null when writing
     * fails. fileName is the name to use; null gives a new unique name.
     */
    public String saveBitmapToFile(Bitmap bitmap, String fileName) {
        // A given fileName goes into the pictures folder and replaces any file of that name there.
        String path = fileName == null ? newImagePath() : new File(getImageFolder(), fileName).getAbsolutePath();
        return saveBitmap(bitmap, path) ? path : null;
    }

    /**
     * A path for a new image file in the pictures folder (the folder is created).
     */
    public String createImagePath(Context context) {
        return newImagePath();
    }

    /**
     * Writes bitmap to path, as PNG when the name ends with ".png", otherwise as JPEG.
     */
    public boolean saveBitmap(Bitmap bitmap, String path) {
        // The check ignores case, so "A.PNG" is written as PNG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                // Quality 95 affects JPEG only; PNG is lossless and ignores it. A false return
                // from compress is passed up unchanged.
                return bitmap.compress(format, 95, out);
            } finally {
                // Closed even when compress throws. An IOException from close also makes this
                // return false.
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Tells the media scanner about a new file so the gallery lists it.
     */
    public void scanFile(Context context, String path) {
        // No MIME types and no completion callback; the scan finishes in the background.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Draws view into a new bitmap of its size; null when the view has not been laid out.
     */
    public Bitmap getBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel, so a 1080x1920 view takes about 8.3
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private File getImageFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
        // The mkdirs result is not checked. A folder that cannot be made shows up only as a failed
        // write.
        folder.mkdirs();
        return folder;
    }

    private String newImagePath() {
        File folder = getImageFolder();
        // Millisecond timestamp. A name already taken gets a counting suffix, such as _1 and then
        // _2, before ".jpg".
        String base = "IMG_" + System.currentTimeMillis();
        File file = new File(folder, base + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "_" + i + ".jpg");
        }
        return file.getAbsolutePath();
    }
}
