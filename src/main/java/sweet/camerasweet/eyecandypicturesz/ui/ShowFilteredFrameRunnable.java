package sweet.camerasweet.eyecandypicturesz.ui;

/**
 * Runs on the UI thread to show the filtered bitmap in the filtered frame's own image view.
 */
class ShowFilteredFrameRunnable implements Runnable {
    final CollageFilterResultCallback callback;

    ShowFilteredFrameRunnable(CollageFilterResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Uses the frame captured by the callback, not selectedFrame, so choosing another frame
        // during rendering still updates the filtered one.
        callback.frame.imageView.setImageBitmap(callback.frame.currentBitmap);
    }
}
