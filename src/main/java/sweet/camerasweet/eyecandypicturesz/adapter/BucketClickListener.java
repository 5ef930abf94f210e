/*
 * Forwards a tap on a bucket card to the adapter's callback, passing the GalleryBucket that
 * bindBucket stored as the card's tag; nothing happens when no callback is set.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;

import sweet.camerasweet.eyecandypicturesz.model.GalleryBucket;

class BucketClickListener implements View.OnClickListener {

    final BucketViewHolder holder;

    BucketClickListener(BucketViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.callBack != null) {
            GalleryBucket item = (GalleryBucket) v.getTag();
            holder.adapter.callBack.onCallBack(item);
        }
    }
}
