/*
 * Lists collage layouts as thumbnails with one marked as selected. bindItem draws the highlight
 * from each item's selected flag and copies the selected item into the fragment's selectedLayout.
 * LayoutDefViewHolder's click handler moves the flag, the highlight and selectedView to the tapped
 * item. The adapter, its holders and the fragment therefore share the selection state, and it
 * stays consistent only while changes go through these two paths.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;
import sweet.camerasweet.eyecandypicturesz.ui.CandyBaseCollageFragment;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;

public class LayoutDefAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    private Context context;
    ICallBack callBack;
    private int itemSize;
    CandyBaseCollageFragment fragment;
    ImageView selectedView;

    public LayoutDefAdapter(Context context, ArrayList items, CandyBaseCollageFragment fragment, ICallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
        // Thumbnails are sized to 85 dp, converted to pixels for the current device.
        itemSize = AppUtilityMethods.getInstance().dpToPx(context, 85.0F);
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LayoutDefViewHolder) holder, position);
    }


    public void bindItem(LayoutDefViewHolder holder, int position) {
        LayoutDefinition item = (LayoutDefinition) items.get(position);
        item.loadThumbnail(holder.imageView, context, itemSize);
        // The highlight is set or cleared in both branches because recycled views keep their last
        // background. If several items have selected set, the last one bound becomes both
        // selectedView and fragment.selectedLayout.
        if (item.selected) {
            holder.imageView.setBackgroundResource(2131361915);
            selectedView = holder.imageView;
            fragment.selectedLayout = item;
        } else
            holder.imageView.setBackgroundResource(0);

        // The tag carries the item that the click handler passes to callBack and stores in the
        // fragment.
        holder.frame.setTag(item);
    }

    public LayoutDefViewHolder createItemViewHolder(ViewGroup parent, final int viewtype) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903116, parent, false);
        return new LayoutDefViewHolder(this, view);
    }

}
