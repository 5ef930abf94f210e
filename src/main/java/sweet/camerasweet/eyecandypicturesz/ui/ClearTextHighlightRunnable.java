/*
 * Posted one second after a layout is built, resets every text label's background to a fixed
 * resource, ending the highlight; skipped when detached or without text styles.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

class ClearTextHighlightRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;

    ClearTextHighlightRunnable(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        if (frag.getActivity() != null && frag.currentLayout.textStyles != null) {
            for(int i = 0; i < frag.currentLayout.textStyles.size(); ++i) {
                frag.currentLayout.textStyles.get(i).view.setBackgroundResource(2131361986);
            }
        }

    }
}
