package sweet.camerasweet.eyecandypicturesz.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view a collage frame shows its photo in.
 */
public class TouchImageView extends ImageView {

    /**
     * Both constructors only pass through to ImageView; the class adds no behaviour.
     */
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
