/*
 * Clicking the empty collage area closes the filter popup and, when toggling is allowed, slides
 * the frames panel away.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

class CollageBackgroundClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;

    CollageBackgroundClickListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(View v) {
        frag.dismissPopup();
        if (frag.canToggleFrames) {
            frag.hideFramesPanel();
        }

    }
}
