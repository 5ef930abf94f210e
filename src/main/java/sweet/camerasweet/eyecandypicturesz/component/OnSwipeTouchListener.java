package sweet.camerasweet.eyecandypicturesz.component;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onSwipeLeft / onSwipeRight for a mainly horizontal gesture: a fling, or a drag whose
 * horizontal distance at release passes SWIPE_THRESHOLD. One gesture gives at most one call.
 * Subclasses override the two no-op methods.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

    /**
     * Distances are in pixels (getX); the velocity limit is in pixels per second.
     */
    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    private float downX;
    private float downY;
    private boolean swiped;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reset on each down so that one gesture gives at most one swipe call.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiped = false;
        }
        // The detector runs first, so a fling seen on this UP sets swiped and the distance check
        // below is skipped.
        gestureDetector.onTouchEvent(event);
        // A drag released too slowly for a fling still counts by its distance.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !swiped) {
            // Float.MAX_VALUE always passes the velocity test, so only distance and direction
            // decide.
            handleSwipe(event.getX() - downX, event.getY() - downY, Float.MAX_VALUE);
        }
        return true;
    }

    private void handleSwipe(float diffX, float diffY, float velocityX) {
        // The gesture must be strictly more horizontal than vertical; an exact diagonal is
        // ignored.
        if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
                && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
            swiped = true;
            if (diffX > 0) {
                onSwipeRight();
            } else {
                onSwipeLeft();
            }
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Without the start event there is no distance to measure, so the fling is ignored.
            if (e1 == null) {
                return false;
            }
            handleSwipe(e2.getX() - e1.getX(), e2.getY() - e1.getY(), velocityX);
            return swiped;
        }
    }
}
