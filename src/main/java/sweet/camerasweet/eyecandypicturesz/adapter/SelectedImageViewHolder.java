/*
 * Holds one thumbnail in the selected-images list, sized to the adapter's itemSize and wired to
 * SelectedImageClickListener.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import sweet.camerasweet.eyecandypicturesz.R;

class SelectedImageViewHolder extends RecyclerView.ViewHolder {
    final CustomImageSelectSelectedAdapter adapter;
     View checkIcon;
     FrameLayout frame;
     View root;
     ImageView thumbnail;

    public SelectedImageViewHolder(CustomImageSelectSelectedAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        root = view;
        checkIcon = (ImageView) root.findViewById(R.id.checkIcon);
        frame = (FrameLayout) root.findViewById(R.id.card);
        thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
        // The frame and thumbnail are both set to the same square side, so the image fills the
        // cell.
        frame.getLayoutParams().height = adapter.itemSize;
        frame.getLayoutParams().width = adapter.itemSize;
        thumbnail.getLayoutParams().height = adapter.itemSize;
        thumbnail.getLayoutParams().width = adapter.itemSize;
        // The check icon is shown on every cell, whatever the item.
        checkIcon.setVisibility(View.VISIBLE);
        // The thumbnail crops to fill the square. The margins set next leave out the right side,
        // so neighbouring cells are separated by one margin, and the cast requires the frame's
        // params to be RecyclerView.LayoutParams.
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((RecyclerView.LayoutParams) frame.getLayoutParams()).setMargins(adapter.margin, adapter.margin, 0, adapter.margin);
        frame.setOnClickListener(new SelectedImageClickListener(this));
    }
}
