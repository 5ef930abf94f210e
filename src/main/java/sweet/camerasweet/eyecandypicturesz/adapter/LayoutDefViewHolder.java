/*
 * Wraps one layout thumbnail cell. Its click handler first hands the tapped LayoutDefinition to
 * the adapter's callback. It then clears the previous highlight and selected flag, and finally
 * marks the tapped item and its image view as the new selection.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;

public class LayoutDefViewHolder extends RecyclerView.ViewHolder {

    final LayoutDefAdapter adapter;
    FrameLayout frame;
    ImageView imageView;

    public LayoutDefViewHolder(final LayoutDefAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        frame = (FrameLayout) view.findViewById(R.id.frame);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        // With no padding on the frame and 5 px on the image, a thin margin remains around the
        // image where the highlight background shows.
        frame.setPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(5, 5, 5, 5);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.callBack.onCallBack(v.getTag());
                // The old highlight is cleared directly on the stored view, with no notify call.
                // The selected flag is also moved on the model objects, so rebinding after a
                // scroll draws the same selection.
                if (adapter.selectedView != null)
                    adapter. selectedView.setBackgroundResource(0);

                if (adapter.fragment.selectedLayout != null)
                    adapter.fragment.selectedLayout.selected = false;

                adapter.fragment.selectedLayout = (LayoutDefinition) v.getTag();
                adapter.fragment.selectedLayout.selected = true;
                imageView.setBackgroundResource(2131361915);
                adapter.selectedView = imageView;
            }
        });

    }
}
