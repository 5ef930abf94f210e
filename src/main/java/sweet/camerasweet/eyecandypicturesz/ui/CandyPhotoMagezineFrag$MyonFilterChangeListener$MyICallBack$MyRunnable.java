package sweet.camerasweet.eyecandypicturesz.ui;

/**
 * Runs on the UI thread to show the filtered bitmap in the filtered frame's own image view.
 */
class CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack$MyRunnable implements Runnable {
    final CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack callback;

    CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack$MyRunnable(CandyPhotoMagezineFrag$MyonFilterChangeListener$MyICallBack callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.frame.imageView.setImageBitmap(callback.frame.currentBitmap);
    }
}
