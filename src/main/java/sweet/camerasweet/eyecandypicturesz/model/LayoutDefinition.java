package sweet.camerasweet.eyecandypicturesz.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One collage layout. Sizes and positions of its frames and text styles are in layout units
 * (width x height); the collage screen scales them to pixels. thumbnail and background are asset
 * paths, imagePath an optional frame image (remote when it starts with "http").
 */
public class LayoutDefinition {

    public int id;
    public String name;
    /** Number of photos the layout is made for. */
    public int photos;
    public int width;
    public int height;
    public String thumbnail;
    public String background;
    public ArrayList<Frame> frames = new ArrayList<>();
    public ArrayList<TextStyle> textStyles;
    public boolean selected;
    public String imagePath;
    public int downloadProgress;
    public boolean downloading;

    static LayoutDefinition fromJson(JSONObject json) throws JSONException {
        LayoutDefinition definition = new LayoutDefinition();
        // getInt and getJSONArray throw JSONException when the key is missing, so id, photos,
        // width, height and frames are required; the optText fields may be absent.
        definition.id = json.getInt("id");
        definition.name = SaveSerializableFile.optText(json, "name");
        definition.photos = json.getInt("photos");
        definition.width = json.getInt("width");
        definition.height = json.getInt("height");
        definition.thumbnail = SaveSerializableFile.optText(json, "thumbnail");
        definition.background = SaveSerializableFile.optText(json, "background");
        definition.imagePath = SaveSerializableFile.optText(json, "image");

        JSONArray frames = json.getJSONArray("frames");
        for (int i = 0; i < frames.length(); i++) {
            JSONObject f = frames.getJSONObject(i);
            // blur defaults to false when missing; mask may be absent.
            definition.frames.add(new Frame((float) f.getDouble("x"), (float) f.getDouble("y"),
                    f.getInt("width"), f.getInt("height"), f.optBoolean("blur", false),
                    SaveSerializableFile.optText(f, "mask")));
        }

        // Layouts without labels keep textStyles null, as the collage screen expects.
        JSONArray texts = json.optJSONArray("textStyles");
        if (texts != null) {
            definition.textStyles = new ArrayList<>();
            for (int i = 0; i < texts.length(); i++) {
                definition.textStyles.add(TextStyle.fromJson(texts.getJSONObject(i)));
            }
        }
        return definition;
    }

    /**
     * The background is laid over the photos (as the container's foreground), so it is a frame
     * shape with a transparent middle. Returns null when the layout has none.
     */
    public Drawable loadBackground(Context context) {
        Bitmap bitmap = SaveSerializableFile.decodeAsset(context, background);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Shows the thumbnail scaled to fit a square of sizePx, keeping its aspect.
     */
    public void loadThumbnail(ImageView imageView, Context context, int sizePx) {
        Bitmap bitmap = SaveSerializableFile.decodeAsset(context, thumbnail);
        if (bitmap != null) {
            // Fits inside the square. Example: sizePx 200 and a 400 x 300 thumbnail give 0.5, so
            // 200 x 150. Smaller thumbnails are scaled up.
            float scale = Math.min((float) sizePx / bitmap.getWidth(), (float) sizePx / bitmap.getHeight());
            // Math.max keeps each side at least 1, since a very thin image could round to 0.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // A null bitmap (unreadable asset) clears the view.
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Loads the frame image (imagePath, or the thumbnail asset when there is none) through the
     * image loader at widthPx wide, reporting to listener.
     */
    public void loadFrameImage(ImageView imageView, Context context, ImageLoadingListener listener, int widthPx) {
        String uri;
        if (imagePath == null) {
            uri = "assets://" + thumbnail;
        } else if (imagePath.startsWith("http")) {
            uri = imagePath;
        } else {
            uri = "file://" + imagePath;
        }
        // Height keeps the layout's aspect. Example: widthPx 600 on a 300 x 400 layout gives 800.
        // The product comes before the integer division; width 0 would throw ArithmeticException.
        ImageSize size = new ImageSize(widthPx, Math.max(1, widthPx * height / width));
        // null options mean the loader's defaults.
        ImageLoader.getInstance().displayImage(uri, new ImageViewAware(imageView), null, size, listener, null);
    }
}
