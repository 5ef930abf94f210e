/*
 * Draws one sticker bitmap over its parent through a matrix that maps bitmap pixels to view
 * pixels. Every corner, centre and hit test is read back through that matrix, so dragging and
 * scaling only post changes to it. The starting matrix is set once the view has both a bitmap and
 * a size, whichever arrives last. ACTION_DOWN picks the mode by testing, in order, the delete
 * corner, the scale corner and the body; later moves follow that mode until release. The view
 * reports removal and selection to its listener and never removes itself.
 */
package sweet.camerasweet.eyecandypicturesz.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the photo. The view fills its parent and draws its bitmap through a
 * transform matrix. While in edit it also draws a frame around the sticker with a delete corner
 * (top left) and a scale corner (bottom right).
 * Touch: the delete corner calls onRemove; the body calls onSelect and onBringToFront and drags
 * the sticker; the scale corner resizes it around its centre. Touches elsewhere pass through.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView sticker);

        void onBringToFront(StickerView sticker);
    }

    /**
     * Chosen at ACTION_DOWN and cleared at release or cancel; moves only act in the two active
     * modes.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;
    /** Smallest sticker side in pixels the scale corner allows. */
    private static final float MIN_SIZE = 20.0f;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Stops placeInitially from resetting a sticker the user has already moved when the view size
     * changes.
     */
    private boolean positioned;
    private boolean inEdit;
    private OperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the two corner discs, in dp converted to pixels, so they keep the same physical
     * size on every screen density.
     */
    private final float cornerRadius;

    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    /**
     * Finger distance from the sticker centre at the last accepted scale step.
     */
    private float lastDistance;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 12.0f * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2.0f * density);
        deletePaint.setColor(0xffe53935);
        scalePaint.setColor(0xff1e88e5);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2.0f * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Cleared so the new bitmap gets placed fresh; if the view has no size yet, onSizeChanged
        // places it later.
        positioned = false;
        matrix.reset();
        placeInitially();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Covers the case where the bitmap was set before layout gave the view a size.
        placeInitially();
    }

    /**
     * Once the view has a size, the sticker is centred, scaled down to half the view's smaller
     * side if it is bigger than that.
     */
    private void placeInitially() {
        // Nothing to place until both a bitmap and a non-zero size exist.
        if (positioned || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: view 1080x1920, bitmap 800x600 gives min(1.0, 540 / 800) = 0.675, so the bitmap
        // is drawn 540x405. Bitmaps already smaller than half the view's smaller side keep scale
        // 1.
        float scale = Math.min(1.0f, Math.min(getWidth(), getHeight()) / 2.0f
                / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.setScale(scale, scale);
        // Continuing the example: offsets (1080 - 540) / 2 = 270 and (1920 - 405) / 2 = 757.5
        // centre it.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2.0f,
                (getHeight() - bitmap.getHeight() * scale) / 2.0f);
        positioned = true;
    }

    /** The sticker's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] getCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // Points are given clockwise from the top left, so c[0..1] is the delete corner and
        // c[4..5] is the scale corner.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    private float[] getCenter() {
        float[] center = {bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f};
        matrix.mapPoints(center);
        return center;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float[] c = getCorners();
            for (int i = 0; i < 4; i++) {
                // j wraps to 0 after the last corner, which closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            // Delete corner: a red disc with a cross.
            float d = cornerRadius * 0.45f;
            canvas.drawCircle(c[0], c[1], cornerRadius, deletePaint);
            canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, markPaint);
            canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, markPaint);
            // Scale corner: a blue disc with a diagonal arrow line.
            canvas.drawCircle(c[4], c[5], cornerRadius, scalePaint);
            canvas.drawLine(c[4] - d, c[5] - d, c[4] + d, c[5] + d, markPaint);
        }
    }

    private boolean isOnCorner(float x, float y, float cornerX, float cornerY) {
        float dx = x - cornerX;
        float dy = y - cornerY;
        // The hit zone is 1.5 times the disc radius (1.5 squared is 2.25), so touches just outside
        // the disc still count.
        return dx * dx + dy * dy <= cornerRadius * cornerRadius * 2.25f;
    }

    private boolean isOnBody(float x, float y) {
        // Maps the touch back into bitmap coordinates, which stays correct whatever scale the
        // matrix holds.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    private float distanceToCenter(float x, float y) {
        float[] center = getCenter();
        return (float) Math.hypot(x - center[0], y - center[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = getCorners();
                // The delete corner is tested first; where it overlaps the body, deletion wins.
                if (inEdit && isOnCorner(x, y, c[0], c[1])) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onRemove();
                    }
                    return true;
                }
                if (inEdit && isOnCorner(x, y, c[4], c[5])) {
                    mode = MODE_SCALE;
                    lastDistance = distanceToCenter(x, y);
                } else if (isOnBody(x, y)) {
                    mode = MODE_MOVE;
                    if (operationListener != null) {
                        operationListener.onSelect(this);
                        operationListener.onBringToFront(this);
                    }
                    // Also raises the view in its parent, so the dragged sticker draws and takes
                    // touches above the others.
                    bringToFront();
                } else {
                    // Returning false lets the touch reach views below this full-size view.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Adds each move's change since the last event, so the drag follows the
                    // finger.
                    matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                } else if (mode == MODE_SCALE) {
                    float distance = distanceToCenter(x, y);
                    // Guards the division and a zero scale when the finger sits exactly on the
                    // centre.
                    if (lastDistance > 0 && distance > 0) {
                        // Example: moving from 100 px to 150 px away from the centre gives scale
                        // 1.5.
                        float scale = distance / lastDistance;
                        float[] corners = getCorners();
                        // Length of the top edge on screen.
                        float side = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
                        // Example: a 100 px side with scale 0.1 would be 10 px, below MIN_SIZE, so
                        // it is refused. lastDistance then stays put, and the next ratio is
                        // measured from the last accepted point.
                        if (side * scale >= MIN_SIZE) {
                            float[] center = getCenter();
                            // Scales around the centre, so the sticker grows and shrinks in place.
                            matrix.postScale(scale, scale, center[0], center[1]);
                            lastDistance = distance;
                            invalidate();
                        }
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                // Claims other actions only while a gesture is in progress.
                return mode != MODE_NONE;
        }
    }
}
