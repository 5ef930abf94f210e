// Stand-in for the photofilters library (Zomato): the image adjustments. The per-pixel loops are
// C functions in the JNI library NativeImageProcessor (stubs/jni/NativeImageProcessor.c); each
// method returns a new bitmap and leaves its input unchanged.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public class ImageProcessor {

    static {
        System.loadLibrary("NativeImageProcessor");
    }

    private static native void nativeBrightness(int[] pixels, int value);

    private static native void nativeContrast(int[] pixels, float factor);

    private static native void nativeSaturation(int[] pixels, float factor);

    private static native void nativeColorOverlay(int[] pixels, int depth, float red, float green, float blue);

    /**
     * Adds brightness to each of R, G and B (clamped to 0..255).
     */
    public static Bitmap doBrightness(int brightness, Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        nativeBrightness(pixels, brightness);
        return toBitmap(pixels, bitmap);
    }

    /**
     * Scales each channel's distance from 128 by contrast; 1 leaves the image as it is.
     */
    public static Bitmap doContrast(float contrast, Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        nativeContrast(pixels, contrast);
        return toBitmap(pixels, bitmap);
    }

    /**
     * Scales each channel's distance from the pixel's grey by saturation; 0 gives grey, 1 leaves the
     * image as it is.
     */
    public static Bitmap doSaturation(Bitmap bitmap, int saturation) {
        int[] pixels = getPixels(bitmap);
        nativeSaturation(pixels, saturation);
        return toBitmap(pixels, bitmap);
    }

    /**
     * Blends each pixel towards the colour (red, green, blue in 0..1) by depth/255; depth 0 leaves
     * the image as it is.
     */
    public static Bitmap doColorOverlay(int depth, float red, float green, float blue, Bitmap bitmap) {
        int[] pixels = getPixels(bitmap);
        nativeColorOverlay(pixels, depth, red, green, blue);
        return toBitmap(pixels, bitmap);
    }

    private static int[] getPixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /**
     * Always a new bitmap here; the library writes the pixels back into the input, which must be
     * mutable, and returns it.
     */
    private static Bitmap toBitmap(int[] pixels, Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }
}
