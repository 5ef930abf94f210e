package sweet.camerasweet.eyecandypicturesz.model;

import android.content.Context;
import android.widget.ImageView;

/**
 * One sticker image, stored in assets under path (e.g. "sticker/basic/star.png").
 */
public class Sticker {

    public String path;

    public Sticker(String path) {
        this.path = path;
    }

    /**
     * Decodes the sticker from the assets and shows it; stickers are small, so this is done
     * directly.
     */
    public void loadImage(ImageView imageView, Context context) {
        // Runs on the calling thread. An unreadable asset gives a null bitmap, which clears the
        // image.
        imageView.setImageBitmap(SaveSerializableFile.decodeAsset(context, path));
    }
}
