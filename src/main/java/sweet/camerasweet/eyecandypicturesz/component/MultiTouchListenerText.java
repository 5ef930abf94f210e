package sweet.camerasweet.eyecandypicturesz.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the view it is set on with one finger. The listener hears of each finished touch on the
 * view (a drag or a tap) after the view has been moved.
 */
public class MultiTouchListenerText implements View.OnTouchListener {

    public interface OperationListener {
        void onOperation(MultiTouchListenerText listener);
    }

    private OperationListener operationListener;
    /**
     * INVALID_POINTER_ID means no drag is in progress.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // Raw (screen) coordinates do not change when the view itself moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = view.getTranslationX();
                downTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only while the pointer at index 0 is the one that went down. If that
                // finger lifts while another stays down, the view stops following.
                if (event.getPointerId(0) == activePointerId) {
                    // New translation = translation at down + finger travel. Example: started at
                    // 10, finger moved 30 px, so translation becomes 40.
                    view.setTranslationX(downTranslationX + event.getRawX() - downRawX);
                    view.setTranslationY(downTranslationY + event.getRawY() - downRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Called on every release, including a tap with no movement.
                if (operationListener != null) {
                    operationListener.onOperation(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch resets the drag but does not notify the listener.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP coming; the view's own onTouchEvent, and so its
        // click handling, never runs.
        return true;
    }
}
