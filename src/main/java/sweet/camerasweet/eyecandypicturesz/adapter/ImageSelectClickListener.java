/*
 * In multi-select mode, toggles selection of a tapped image, then reports the image to the
 * adapter's callback. The limit is maxSelectImages on the adapter's context, which must be a
 * CandyGalleryActivity. At the limit, tapping an unselected image shows a message and leaves state
 * unchanged, though the callback still runs. In single-select mode the item is passed on
 * unchanged.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.model.FileImage;
import sweet.camerasweet.eyecandypicturesz.ui.CandyGalleryActivity;

class ImageSelectClickListener implements View.OnClickListener {

    final ImageSelectViewHolder holder;

    ImageSelectClickListener(ImageSelectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.callBack != null) {
            FileImage item = (FileImage) v.getTag();
            if (holder.adapter.multiSelect) {
                // Deselecting is still allowed at the limit because of the !item.selected test.
                // With a limit of 5 and 5 chosen, tapping a chosen image removes it, while tapping
                // another shows the message.
                if (holder.adapter.selectedImages != null &&
                        holder.adapter.selectedImages.size() == ((CandyGalleryActivity) holder.adapter.context).maxSelectImages &&
                        !item.selected) {
                    holder.adapter.utils.showMessage(holder.card, String.format(holder.adapter.context.getString(R.string.max_select_total_photo), ((CandyGalleryActivity) holder.adapter.context).maxSelectImages));
                } else {
                    if (item.selected) {
                        item.selected = false;
                    } else {
                        item.selected = true;
                    }
                    // The overlay is refreshed at once, without waiting for a rebind.
                    holder.adapter.updateCheckVisibility(item, holder.overlay);
                    if (holder.adapter.selectedImages == null) {
                        holder.adapter.selectedImages = new ArrayList<>();
                    }
                    if (item.selected) {
                        holder.adapter.selectedImages.add(item);
                    } else {
                        // remove(Object) drops the first entry equal to the item.
                        holder.adapter.selectedImages.remove(item);
                    }
                }
            }
            holder.adapter.callBack.onCallBack(item);
        }
    }
}
