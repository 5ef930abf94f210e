/*
 * Saving the edit dialog stores the trimmed input in the selected TextStyle and shows it on that
 * label's view.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.DialogInterface;

class CollageTextSaveClickListener implements DialogInterface.OnClickListener {
    final CandyPhotoMagezineFrag frag;

    CollageTextSaveClickListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Trimming means input of only spaces is stored as an empty string, which the dialog later
        // shows instead of defaultText.
        frag.selectedText.text = frag.textInput.getText().toString().trim();
        frag.selectedText.view.setText(frag.selectedText.text);
    }
}
