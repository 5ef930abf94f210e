/*
 * Clicking an image frame toggles the filter popup: an open popup is only closed, otherwise this
 * frame becomes the selected frame and the popup opens beside it.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;
import android.widget.ImageView;

import sweet.camerasweet.eyecandypicturesz.model.Frame;

class CollageFrameClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;
    final Frame frame;
    final ImageView imageView;

    CollageFrameClickListener(CandyPhotoMagezineFrag frag, Frame frame, ImageView imageView) {
        this.frag = frag;
        this.frame = frame;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (frag.canToggleFrames) {
            frag.hideFramesPanel();
        }

        // Any frame click while the popup is open only closes it, so switching frames needs a
        // second click.
        if (frag.popupWindow.isShowing()) {
            frag.dismissPopup();
        } else {
            frag.selectedFrame = frame;
            // The offsets move the popup right and up by half the frame, anchoring it near the
            // frame's centre.
            frag.popupWindow.showAsDropDown(imageView, imageView.getWidth() / 2, -imageView.getHeight() / 2);
        }

    }
}
