package sweet.camerasweet.eyecandypicturesz.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One photo cell. In a collage layout x, y, width and height are layout units; the single-photo
 * editor uses one frame of screen size. The source path is kept under both names the screens read
 * (path, imagePath).
 */
public class Frame {

    public float x;
    public float y;
    /**
     * Boxed Integer; the constructor always sets them, but a null assigned later would throw on
     * unboxing.
     */
    public Integer width;
    public Integer height;
    public boolean blur;
    /** Asset path of the mask image (opaque where the frame shows), or null. */
    public String mask;

    public String path;
    public String imagePath;
    public Bitmap bitmap;
    public Bitmap currentBitmap;
    public boolean edited;
    public int displayWidth;
    public int displayHeight;
    public ImageView imageView;
    public ImageView compareView;

    public Frame(float x, float y, int width, int height, boolean blur, String mask) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.blur = blur;
        this.mask = mask;
    }

    /**
     * Binds the frame to the editor preview: the photo at path is the original that compare and
     * discard reload.
     */
    public void loadInto(String path, ImageView view) {
        // Both names are set together so either screen reads the same path.
        this.path = path;
        this.imagePath = path;
        this.compareView = view;
    }

    /**
     * Binds the frame to its collage cell view. The caller has already put the bitmap into the
     * view; filters later reload the photo from imagePath and show the result in imageView.
     */
    public void loadImage(String path, ImageView view) {
        // Like loadInto, but binds imageView; compareView is left as it was.
        this.path = path;
        this.imagePath = path;
        this.imageView = view;
    }

    /**
     * Decodes the mask asset, or returns null when it cannot be read.
     */
    public Bitmap loadMask(Context context) {
        return SaveSerializableFile.decodeAsset(context, mask);
    }
}
