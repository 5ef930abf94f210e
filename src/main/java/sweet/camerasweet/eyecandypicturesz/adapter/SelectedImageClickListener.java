/*
 * Passes the FileImage stored in a tapped frame's tag to the selected-images adapter's callback,
 * doing nothing when no callback is set.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.model.FileImage;

class SelectedImageClickListener implements View.OnClickListener {

    final SelectedImageViewHolder holder;

    SelectedImageClickListener(SelectedImageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.callBack != null) {
            FileImage item = (FileImage) v.getTag();
            holder.adapter.callBack.onCallBack(item);
        }
    }
}
