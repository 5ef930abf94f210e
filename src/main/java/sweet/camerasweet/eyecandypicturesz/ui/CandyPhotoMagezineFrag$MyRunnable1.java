package sweet.camerasweet.eyecandypicturesz.ui;

/**
 * Shows the keyboard for the text input, skipped when the fragment is no longer attached.
 */
class CandyPhotoMagezineFrag$MyRunnable1 implements Runnable {
    final CandyPhotoMagezineFrag frag;

    CandyPhotoMagezineFrag$MyRunnable1(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        if (frag.getActivity() != null) {
            frag.appUtility.showKeyboard(frag.getActivity(), frag.textInput);
        }

    }
}
