/*
 * One sticker cell. After ButterKnife fills frame and imageView, the constructor sizes the image
 * to a square of the adapter's itemSize with 5 px padding. A tap passes the sticker stored in the
 * frame's tag to the adapter's callback.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StickerViewHolder extends RecyclerView.ViewHolder {

    final StickerAdapter adapter;
    @BindView(2131755268)
    FrameLayout frame;
    @BindView(2131755359)
    ImageView imageView;

    public StickerViewHolder(final StickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);

        frame.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(5, 5, 5, 5);
        imageView.getLayoutParams().width =adapter.itemSize;
        imageView.getLayoutParams().height =adapter.itemSize;
        // The background is chosen once, at creation, from showBorder. Toggling showBorder later
        // does not change existing cells.
        if (!adapter.showBorder)
            imageView.setBackgroundResource(2131361905);
    }

    @OnClick(2131755268)
    protected void onClick(View view) {
        // callBack is dereferenced without a check, so the adapter must have it set before cells
        // can be tapped.
        adapter.callBack.onCallBack(view.getTag());
    }

}
