package sweet.camerasweet.eyecandypicturesz.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that shades itself while a finger is down on it or on any of its children. The
 * touches are only watched; the children still receive and handle them.
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * Alpha 0x33 is about 20% black.
     */
    private static final int PRESSED_COLOR = 0x33000000;

    private final Paint paint = new Paint();
    private boolean touching;

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(PRESSED_COLOR);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracked before dispatch, so the shade also shows when a child consumes the touch.
        trackTouch(event);
        boolean handled = super.dispatchTouchEvent(event);
        // Nobody took the touch, so no release will come for it.
        if (!handled) {
            setTouching(false);
        }
        return handled;
    }

    private void trackTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setTouching(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setTouching(false);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws only on a real change, not on every event.
     */
    private void setTouching(boolean touching) {
        if (this.touching != touching) {
            this.touching = touching;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the shade covers the whole cell.
        if (touching) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
