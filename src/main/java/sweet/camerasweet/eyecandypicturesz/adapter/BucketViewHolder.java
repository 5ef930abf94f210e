/*
 * Holds the views of one gallery bucket cell and sizes them from the owning adapter's itemSize and
 * margin, so the adapter constructor must compute those before any holder is built. The card gets
 * a BucketClickListener, which reads the bound bucket back from the card tag that bindBucket sets.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.component.MaterialRippleLayout;

class BucketViewHolder extends RecyclerView.ViewHolder {
    final CustomImageSelectBucketAdapter adapter;
    View card, root;
     ImageView thumbnail;
     LinearLayout infoContainer;
     View ripple;
     TextView countLabel, nameLabel;
     View overlay;

    public BucketViewHolder(CustomImageSelectBucketAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        root = view;
        card = (CardView) root.findViewById(R.id.card);
        thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
        infoContainer = (LinearLayout) root.findViewById(R.id.infoContainer);
        ripple = (MaterialRippleLayout) root.findViewById(R.id.ripple);
        countLabel = (TextView) root.findViewById(R.id.countLabel);
        nameLabel = (TextView) root.findViewById(R.id.nameLabel);
        overlay = (RelativeLayout) root.findViewById(R.id.overlay);
        card.getLayoutParams().height = adapter.itemSize;
        card.getLayoutParams().width = adapter.itemSize;
        // The ripple spans the card plus one margin on each side; for example, itemSize 512 and
        // margin 14 give 540 px.
        ripple.getLayoutParams().height = adapter.itemSize + adapter.margin * 2;
        ripple.getLayoutParams().width = adapter.itemSize + adapter.margin * 2;
        infoContainer.setVisibility(View.VISIBLE);
        // Margins are applied only from Lollipop on, and the cast requires the card's layout
        // params to be FrameLayout ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((FrameLayout.LayoutParams) card.getLayoutParams()).setMargins(adapter.margin, adapter.margin, adapter.margin, adapter.margin);
        }
        card.setOnClickListener(new BucketClickListener(this));
    }

    /**
     * Called when the view is detached, so a running slide-in does not carry over to the recycled
     * view.
     */
    void cancelAnimation()
    {
        root.clearAnimation();
    }
}
