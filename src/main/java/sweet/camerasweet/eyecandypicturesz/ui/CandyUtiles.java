package sweet.camerasweet.eyecandypicturesz.ui;

import android.graphics.drawable.Drawable;

/**
 * Hands the sticker picked in CandyDifferentStickerActivity to the editor.
 */
public class CandyUtiles {

    /**
     * Static, so it lasts for the process and keeps the drawable until it is overwritten.
     */
    public static Drawable selectedDrawable;
}
