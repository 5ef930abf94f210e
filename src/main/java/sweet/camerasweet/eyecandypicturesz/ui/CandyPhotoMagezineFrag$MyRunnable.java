package sweet.camerasweet.eyecandypicturesz.ui;

/**
 * Scrolls the frames list to the given position once it has been laid out.
 */
class CandyPhotoMagezineFrag$MyRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;
    final int position;

    CandyPhotoMagezineFrag$MyRunnable(CandyPhotoMagezineFrag frag, int position) {
        this.frag = frag;
        this.position = position;
    }

    @Override
    public void run() {
        frag.rvFrames.scrollToPosition(position);
    }
}
