package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.graphics.Bitmap;

import droid.filter.magicfilter.utils.ICallBack;

import sweet.camerasweet.eyecandypicturesz.model.Frame;

/**
 * Receives the filtered result, which may come off the UI thread.
 */
class CollageFilterResultCallback implements ICallBack {
    final CollageFilterChangeListener listener;
    final Frame frame;

    /**
     * Must be built while selectedFrame is still the frame being filtered, which is right at the
     * renderFilter call.
     */
    CollageFilterResultCallback(CollageFilterChangeListener listener) {
        this.listener = listener;
        // The frame being filtered, kept so that a frame selected meanwhile does not get the result.
        this.frame = listener.frag.selectedFrame;
    }

    @Override
    public void onCallBack(Object result) {
        // The bitmap is stored here, but it is shown only via the UI-thread runnable.
        frame.currentBitmap = (Bitmap) result;
        Activity activity = listener.frag.getActivity();
        // A detached fragment skips the display step, but the bitmap stays stored in the frame.
        if (activity != null)
            activity.runOnUiThread(new ShowFilteredFrameRunnable(this));
    }
}
