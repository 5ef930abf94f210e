/*
 * Shows magicImageView's current bitmap on the UI thread after a beauty level change.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

class ShowBitmapRunnable implements Runnable {
    final CandyProEdit edit;
    ShowBitmapRunnable(CandyProEdit edit){
        this.edit = edit;
    }
    @Override
    public void run() {
        edit.showBitmap(edit.magicImageView.getBitmap());
    }
}
