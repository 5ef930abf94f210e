/*
 * Lists stickers as square thumbnails. createItemViewHolder records the parent's context and
 * builds a StickerViewHolder, which reads itemSize and showBorder from this adapter. bindItem
 * loads each sticker's image and stores the sticker in the frame's tag for the click callback.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.Sticker;

public class StickerAdapter extends RecyclerView.Adapter {

    public ArrayList items;
    private Context context;
    ICallBack callBack;
    /**
     * Holders read itemSize and showBorder only when they are created, so a later change reaches
     * only holders created after it.
     */
    int itemSize;
    boolean showBorder;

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
        bindItem((StickerViewHolder) holder, position);
    }


    public void bindItem(StickerViewHolder holder, int position) {
        Sticker item = (Sticker) items.get(position);
        item.loadImage(holder.imageView, context);
        holder.frame.setTag(item);
    }

    public StickerViewHolder createItemViewHolder(ViewGroup parent, final int viewtype) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903116, parent, false);
        return new StickerViewHolder(this, view);
    }

}
