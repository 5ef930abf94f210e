// Stand-in for the SimpleCropView library: an ImageView that keeps its bitmap, holds a centred
// crop frame of the chosen ratio, rotates by quarter turns and cuts out the frame on request.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

public class CropImageView extends ImageView {

    public enum CropMode {
        FREE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, SQUARE
    }

    public enum RotateDegrees {
        ROTATE_M90D, ROTATE_90D
    }

    private Bitmap bitmap;
    /** Width and height of the frame ratio; 0 and 0 mean FREE (the whole image). */
    private int ratioX = 0, ratioY = 0;
    /** The crop frame in bitmap pixels. */
    private final Rect cropRect = new Rect();
    private final Paint framePaint = new Paint();

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        updateCropRect();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case RATIO_3_4: setRatio(3, 4); break;
            case RATIO_4_3: setRatio(4, 3); break;
            case RATIO_9_16: setRatio(9, 16); break;
            case RATIO_16_9: setRatio(16, 9); break;
            case SQUARE: setRatio(1, 1); break;
            default: setRatio(0, 0); break;
        }
    }

    /**
     * Custom frame ratio width:height.
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        setRatio(ratioX, ratioY);
    }

    /**
     * Turns the bitmap a quarter turn, clockwise for ROTATE_90D; the frame ratio stays.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = new int[w * h];
        boolean clockwise = degrees == RotateDegrees.ROTATE_90D;
        // The turned bitmap is h wide and w high.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx = clockwise ? h - 1 - y : y;
                int ny = clockwise ? x : w - 1 - x;
                dst[ny * h + nx] = src[y * w + x];
            }
        }
        Bitmap rotated = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        rotated.setPixels(dst, 0, h, 0, 0, h, w);
        setImageBitmap(rotated);
    }

    /**
     * Cuts the frame out of the bitmap into a new bitmap and hands it to cropCallback.onSuccess, or
     * calls cropCallback.onError() when there is no bitmap. saveUri and saveCallback are not used.
     */
    public void startCrop(Uri saveUri, CropCallback cropCallback, Object saveCallback) {
        if (bitmap == null) {
            cropCallback.onError();
            return;
        }
        int w = cropRect.width();
        int h = cropRect.height();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, cropRect.left, cropRect.top, w, h);
        Bitmap cropped = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, w, 0, 0, w, h);
        cropCallback.onSuccess(cropped);
    }

    /**
     * Decodes the image at uri and shows it, then calls loadCallback.onSuccess(); on failure
     * calls loadCallback.onError().
     */
    public void startLoad(Uri uri, LoadCallback loadCallback) {
        Bitmap decoded = null;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                decoded = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            decoded = null;
        }
        if (decoded == null) {
            loadCallback.onError();
            return;
        }
        setImageBitmap(decoded);
        loadCallback.onSuccess();
    }

    private void setRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        updateCropRect();
        invalidate();
    }

    /**
     * The largest rectangle of the ratio, centred in the bitmap; the whole bitmap for FREE.
     */
    private void updateCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int w = bw, h = bh;
        if (ratioX > 0 && ratioY > 0) {
            if ((long) bw * ratioY > (long) bh * ratioX) {
                w = Math.max(1, Math.round((float) bh * ratioX / ratioY));
            } else {
                h = Math.max(1, Math.round((float) bw * ratioY / ratioX));
            }
        }
        int left = (bw - w) / 2;
        int top = (bh - h) / 2;
        cropRect.set(left, top, left + w, top + h);
    }

    /**
     * Draws the crop frame over the image.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = getDrawable();
        if (bitmap == null || d == null || cropRect.isEmpty()) {
            return;
        }
        // The drawable may be density-scaled, so map bitmap pixels to drawable units first.
        float sx = (float) d.getIntrinsicWidth() / bitmap.getWidth();
        float sy = (float) d.getIntrinsicHeight() / bitmap.getHeight();
        RectF frame = new RectF(cropRect.left * sx, cropRect.top * sy, cropRect.right * sx, cropRect.bottom * sy);
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
