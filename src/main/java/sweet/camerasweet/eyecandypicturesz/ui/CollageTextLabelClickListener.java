/*
 * Clicking a text label closes the filter popup, makes its TextStyle the selected one and opens
 * the edit dialog with that text.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.model.TextStyle;

class CollageTextLabelClickListener implements View.OnClickListener {
    final CandyPhotoMagezineFrag frag;
    final TextStyle style;

    CollageTextLabelClickListener(CandyPhotoMagezineFrag frag, TextStyle style) {
        this.frag = frag;
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        frag.dismissPopup();
        // Must be set before showTextEditDialog, which reads it.
        frag.selectedText = style;
        frag.showTextEditDialog();
    }
}
