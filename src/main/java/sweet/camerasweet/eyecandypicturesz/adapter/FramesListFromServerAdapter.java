/*
 * Shows LayoutDefinition frames in a RecyclerView. createItemViewHolder inflates a cell and
 * records the parent's context. bindItem loads the frame image at itemWidth, stores the item in
 * the cell's tag for the click path, and toggles a progress bar and a server overlay from the
 * item's state. Clicks come back through FrameViewHolder to callBack. This class has no
 * constructor or setter for items, callBack, itemWidth or imageLoadingListener, so callers must
 * assign them before the adapter is attached.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;

public class FramesListFromServerAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    private Context context;

    ICallBack callBack;
    int itemWidth;
    private ImageLoadingListener imageLoadingListener;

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
        bindItem((FrameViewHolder) holder, position);
    }


    public void bindItem(FrameViewHolder holder, int position) {
        LayoutDefinition item = (LayoutDefinition) items.get(position);
        item.loadFrameImage(holder.imageView, context,imageLoadingListener,itemWidth);
        holder.frame.setTag(item);
        // The progress bar shows while a download is between 1 and 99 percent, or while the item
        // is flagged as downloading. For example, 0 with downloading false hides it, and 100 hides
        // it unless downloading is still true. Visibility is set in both branches because recycled
        // holders would otherwise keep the previous item's state.
        if ((item.downloadProgress < 100 && item.downloadProgress > 0) || item.downloading)
            holder.progressBar.setVisibility(View.VISIBLE);
        else
            holder.progressBar.setVisibility(View.GONE);

        // Any path starting with http, https included, shows viewServer. Local or null paths hide
        // it.
        if (item.imagePath != null && item.imagePath.startsWith("http"))
            holder.viewServer.setVisibility(View.VISIBLE);
        else
            holder.viewServer.setVisibility(View.GONE);

    }

    public FrameViewHolder createItemViewHolder(ViewGroup parent, final int viewtype) {
        // context comes from the parent that creates a holder and is then reused by bindItem. This
        // works because RecyclerView always creates a holder before binding one.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903115, parent, false);
        return new FrameViewHolder(this, view);
    }

}
