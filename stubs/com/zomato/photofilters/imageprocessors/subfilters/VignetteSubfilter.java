// Stand-in for the photofilters library (Zomato): the vignette. Darkens towards the corners; the
// per-pixel loop is a C function in the JNI library NativeImageProcessor.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Bitmap;

public class VignetteSubfilter {

    static {
        System.loadLibrary("NativeImageProcessor");
    }

    private final int alpha;

    private static native void nativeVignette(int[] pixels, int width, int height, int alpha);

    /**
     * alpha 0..255 is how dark the corners get; 0 leaves the image as it is.
     */
    public VignetteSubfilter(Context context, int alpha) {
        // The context is ignored; the library decodes its vignette image with it.
        this.alpha = alpha;
    }

    /**
     * Returns a new bitmap with the vignette applied; the input is not changed.
     */
    public Bitmap process(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        nativeVignette(pixels, w, h, alpha);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
