/*
 * Holds one cell of the server frame list. The constructor binds the views through ButterKnife and
 * then sizes the cell from the adapter. A click on the cell passes the LayoutDefinition stored in
 * the view's tag to the adapter's callback.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;

class FrameViewHolder extends RecyclerView.ViewHolder {

    final FramesListFromServerAdapter adapter;
    FrameLayout frame;
    ImageView imageView;
    ProgressBar progressBar;
    View viewServer;


    public FrameViewHolder(FramesListFromServerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // This must run before the next lines, because it fills frame and imageView through
        // FrameViewHolder_ViewBinding, and those lines dereference both fields.
        ButterKnife.bind(this, view);
        frame.getLayoutParams().width = adapter.itemWidth;
        frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }


    @OnClick(2131755268)
    protected void onClick(View view) {
        // The tag is the item stored by the adapter's bindItem. A null callback turns the click
        // into a no-op.
        if (adapter.callBack != null)
            adapter.callBack.onCallBack((LayoutDefinition) view.getTag());
    }
}
