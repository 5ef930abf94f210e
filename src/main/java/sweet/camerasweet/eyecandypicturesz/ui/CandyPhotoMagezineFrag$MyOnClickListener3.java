package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.DialogInterface;

/**
 * Save writes the trimmed input to the selected style and to its view; Discard has no listener.
 */
class CandyPhotoMagezineFrag$MyOnClickListener3 implements DialogInterface.OnClickListener {
    final CandyPhotoMagezineFrag frag;

    CandyPhotoMagezineFrag$MyOnClickListener3(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        frag.selectedText.text = frag.textInput.getText().toString().trim();
        frag.selectedText.view.setText(frag.selectedText.text);
    }
}
