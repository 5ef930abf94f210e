// Stand-in for the MagicFilter GL library: the image view. Instead of a GL surface it is a plain
// ImageView that keeps its bitmap and renders the engine's filter type and beauty level with
// per-pixel Java code when the result is asked for.
package droid.filter.magicfilter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.utils.ICallBack;

public class MagicImageView extends ImageView {
    private Bitmap bitmap;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the bitmap as the source of every render and shows it unfiltered.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * A new bitmap: the kept one at the engine's beauty level (the magic panel's render), or null
     * when no bitmap is kept. The filter type is not applied: the kept bitmap already carries it.
     */
    public Bitmap getBitmap() {
        return render(MagicFilterType.NONE, MagicEngine.getInstance().getLevel());
    }

    /**
     * Renders the kept bitmap with the current filter type (the filter lists' render, no beauty
     * level) and hands the result to the callback on the calling thread.
     */
    public void renderFilter(ICallBack callBack) {
        callBack.onCallBack(render(MagicFilterFactory.getCurrentFilterType(), 0));
    }

    /**
     * Drops the kept bitmap and puts the beauty level back to 0, so a new session starts clean.
     */
    public void reset() {
        bitmap = null;
        super.setImageBitmap(null);
        MagicEngine.getInstance().setBeautyLevel(0);
    }

    private Bitmap render(MagicFilterType type, int level) {
        Bitmap src = bitmap;
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);

        if (type != MagicFilterType.NONE) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = filterPixel(type, pixels[i]);
            }
        }
        if (level > 0) {
            pixels = beauty(pixels, w, h, level);
        }

        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int filterPixel(MagicFilterType type, int color) {
        int a = color >>> 24;
        float r = (color >> 16) & 0xff;
        float g = (color >> 8) & 0xff;
        float b = color & 0xff;
        float gray = 0.299f * r + 0.587f * g + 0.114f * b;
        float nr = r, ng = g, nb = b;
        switch (type) {
            case WARM:
                nr = r + 30; ng = g + 8; nb = b - 30;
                break;
            case COOL:
                nr = r - 30; ng = g + 4; nb = b + 30;
                break;
            case SEPIA:
                nr = 0.393f * r + 0.769f * g + 0.189f * b;
                ng = 0.349f * r + 0.686f * g + 0.168f * b;
                nb = 0.272f * r + 0.534f * g + 0.131f * b;
                break;
            case GRAYSCALE:
                nr = ng = nb = gray;
                break;
            case INVERT:
                nr = 255 - r; ng = 255 - g; nb = 255 - b;
                break;
            case VINTAGE:
                // half sepia, lifted blacks and a yellow cast
                nr = 0.5f * r + 0.5f * (0.393f * r + 0.769f * g + 0.189f * b);
                ng = 0.5f * g + 0.5f * (0.349f * r + 0.686f * g + 0.168f * b);
                nb = 0.5f * b + 0.5f * (0.272f * r + 0.534f * g + 0.131f * b);
                nr = nr * 0.85f + 30; ng = ng * 0.85f + 25; nb = nb * 0.85f + 10;
                break;
            case BRIGHT:
                nr = r + 40; ng = g + 40; nb = b + 40;
                break;
            case DARK:
                nr = r * 0.65f; ng = g * 0.65f; nb = b * 0.65f;
                break;
            case HIGH_CONTRAST:
                nr = (r - 128) * 1.6f + 128; ng = (g - 128) * 1.6f + 128; nb = (b - 128) * 1.6f + 128;
                break;
            case VIVID:
                nr = gray + (r - gray) * 1.8f; ng = gray + (g - gray) * 1.8f; nb = gray + (b - gray) * 1.8f;
                break;
            case FADE:
                nr = r * 0.7f + 60; ng = g * 0.7f + 60; nb = b * 0.7f + 60;
                break;
            default:
                break;
        }
        return (a << 24) | (clamp(nr) << 16) | (clamp(ng) << 8) | clamp(nb);
    }

    /**
     * Beauty level 1..5: blends each pixel with the mean of its 3x3 neighbourhood (smoothing) and
     * lifts it towards white (brightening), both stronger with each level.
     */
    private static int[] beauty(int[] src, int w, int h, int level) {
        float smooth = 0.15f * level;
        float lift = 0.06f * level;
        int[] out = new int[src.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sr = 0, sg = 0, sb = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= h) continue;
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= w) continue;
                        int c = src[yy * w + xx];
                        sr += (c >> 16) & 0xff;
                        sg += (c >> 8) & 0xff;
                        sb += c & 0xff;
                        n++;
                    }
                }
                int c = src[y * w + x];
                float r = (c >> 16) & 0xff;
                float g = (c >> 8) & 0xff;
                float b = c & 0xff;
                r += ((float) sr / n - r) * smooth;
                g += ((float) sg / n - g) * smooth;
                b += ((float) sb / n - b) * smooth;
                r += (255 - r) * lift;
                g += (255 - g) * lift;
                b += (255 - b) * lift;
                out[y * w + x] = (c & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return out;
    }

    private static int clamp(float v) {
        int i = Math.round(v);
        return i < 0 ? 0 : (i > 255 ? 255 : i);
    }
}
