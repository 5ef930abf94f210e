/*
 * Caches one cell's title and image views so getView skips findViewById on reused cells.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.widget.ImageView;
import android.widget.TextView;

class SavedImageViewHolder {
    TextView title;
    ImageView image;
    final CandyMyImageAdpter adapter;

    SavedImageViewHolder(CandyMyImageAdpter adapter) {
        this.adapter = adapter;
    }
}
