/*
 * Shows one drawable resource in a list cell. Taps on the whole cell go to whatever
 * OnImageItemClickListener the owning RecyclerViewAdapter holds at click time.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView imageView;
    private RecyclerViewAdapter adapter;

    public ImageItemHolder(View view, RecyclerViewAdapter adapter) {
        super(view);
        view.setOnClickListener(this);
        this.adapter= adapter;
        imageView= (ImageView) view.findViewById(2131231055);
    }

    public void setImage(Integer integer) {
        imageView.setImageResource(integer);
    }

    @Override
    public void onClick(View v) {
        // The listener is fetched on each click rather than cached, so a listener set after
        // holders exist still takes effect. getAdapterPosition can be NO_POSITION (-1) while a
        // layout change is pending.
        OnImageItemClickListener listener= adapter.getOnItemClickListener();
        if (listener != null)
            listener.onItemClick(this, getAdapterPosition());
    }
}
