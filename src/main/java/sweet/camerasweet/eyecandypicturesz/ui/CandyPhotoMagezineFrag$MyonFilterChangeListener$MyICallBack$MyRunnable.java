package sweet.camerasweet.eyecandypicturesz.ui;

/**
 * Runs on the UI thread to show the filtered bitmap in the selected frame's own image view.
 */
class CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack$MyRunnable implements Runnable {
    final CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack callback;

    CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack$MyRunnable(CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reads selectedFrame at run time, so a frame selected in the meantime gets this bitmap.
        callback.listener.frag.selectedFrame.imageView.setImageBitmap(callback.listener.frag.selectedFrame.currentBitmap);
    }
}
