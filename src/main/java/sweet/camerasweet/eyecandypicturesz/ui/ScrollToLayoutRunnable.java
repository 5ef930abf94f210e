/*
 * Scrolls the layout list to the selected position once posted, after the list has been laid out.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

class ScrollToLayoutRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;
    final int position;

    ScrollToLayoutRunnable(CandyPhotoMagezineFrag frag, int position) {
        this.frag = frag;
        this.position = position;
    }

    @Override
    public void run() {
        frag.rvFrames.scrollToPosition(position);
    }
}
