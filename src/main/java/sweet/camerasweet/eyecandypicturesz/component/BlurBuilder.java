package sweet.camerasweet.eyecandypicturesz.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: the image is shrunk, blurred with three box-blur passes (close to
 * a Gaussian) and scaled back to its size.
 */
public class BlurBuilder {

    private static final float BITMAP_SCALE = 0.25f;
    private static final int BLUR_RADIUS = 6;
    private static final int PASSES = 3;

    /**
     * Returns a new blurred bitmap of the same size as image; image itself is left unchanged.
     */
    public static Bitmap blur(Context context, Bitmap image) {
        // Quarter size keeps the blur cheap; Math.max keeps each side at least 1. Example: 1080 x
        // 1920 gives 270 x 480, and a 1 x 1 image stays 1 x 1.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows into buffer, then columns back into pixels, so the finished result
        // is always in pixels. A radius of 6 at quarter scale spreads over about 24 pixels of the
        // full image.
        for (int i = 0; i < PASSES; i++) {
            boxBlur(pixels, buffer, width, height, BLUR_RADIUS, true);
            boxBlur(buffer, pixels, width, height, BLUR_RADIUS, false);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        // createScaledBitmap can return its source when the size is unchanged; recycling it then
        // would destroy the caller's image.
        if (small != image) {
            small.recycle();
        }

        Bitmap result = Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
        if (result != blurred) {
            blurred.recycle();
        }
        return result;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst. Each output pixel
     * is the mean of the 2 * radius + 1 pixels around it, with the edge pixels repeated past the
     * border; a running sum keeps the cost linear in the image size.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        // Radius 6 gives a 13-pixel window; a channel sum is at most 13 * 255, well inside int.
        int window = radius * 2 + 1;

        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int c = src[start + clamp(k, length) * step];
                // >>> keeps alpha unsigned (0..255); a signed shift would make opaque pixels
                // negative.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division rounds each mean down.
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slide the window one step: drop the pixel at i - radius and add the one at i +
                // radius + 1, so the sum now covers i + 1 - radius .. i + 1 + radius.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    /**
     * Repeats the first or last pixel for indices outside 0 .. length - 1.
     */
    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }
}
