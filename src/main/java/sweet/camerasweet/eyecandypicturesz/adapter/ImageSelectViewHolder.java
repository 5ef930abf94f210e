/*
 * Holds one image grid cell, sizes its card as a square from the adapter's itemSize and margin,
 * and wires the card to ImageSelectClickListener.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sweet.camerasweet.eyecandypicturesz.R;

class ImageSelectViewHolder extends RecyclerView.ViewHolder {
    final CustomImageSelectAdapter adapter;
     View card, root;
     ImageView thumbnail;
     /**
      * updateCheckVisibility shows or hides this view to mark selection.
      */
     View overlay;

    public ImageSelectViewHolder(CustomImageSelectAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        root = view;
        card = (CardView) root.findViewById(R.id.card);
        thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
        overlay = (RelativeLayout) root.findViewById(R.id.overlay);
        card.getLayoutParams().height = adapter.itemSize;
        card.getLayoutParams().width = adapter.itemSize;
        // Margins are applied only from Lollipop on, and the cast requires the card's layout
        // params to be FrameLayout ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((FrameLayout.LayoutParams) card.getLayoutParams()).setMargins(adapter.margin, adapter.margin, adapter.margin, adapter.margin);
        }
        card.setOnClickListener(new ImageSelectClickListener(this));
    }

    /**
     * The adapter calls this when the view is detached, so a running slide-in does not continue on
     * a recycled cell.
     */
    void cancelAnimation()
    {
        root.clearAnimation();
    }


}
