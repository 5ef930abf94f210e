/*
 * Runs after a delay to raise the keyboard for the dialog's text field, skipped once the fragment
 * is detached.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

class ShowKeyboardRunnable implements Runnable {
    final CandyPhotoMagezineFrag frag;

    ShowKeyboardRunnable(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        if (frag.getActivity() != null) {
            frag.appUtility.showKeyboard(frag.getActivity(), frag.textInput);
        }

    }
}
