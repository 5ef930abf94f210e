/*
 * Shows image files as a four-column grid of square thumbnails and tracks which ones are selected.
 * Each ImageSelectViewHolder's click listener toggles FileImage.selected, keeps selectedImages in
 * step and calls the callback. bindImage shows the check overlay from that flag. Thumbnails load
 * through Glide, and a position slides in when it is bound beyond the highest one already
 * animated, unless skipAnimation is set.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.FileImage;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;

public class CustomImageSelectAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected ICallBack callBack;
    protected int itemSize;

    AppUtilityMethods utils;
    int margin;
    /**
     * Highest position already animated; -1 means none yet.
     */
    private int lastAnimatedPosition = -1;
    public ArrayList<FileImage> images;
    /**
     * Stays null until the first multi-select click creates it in ImageSelectClickListener.
     */
    public ArrayList<FileImage> selectedImages;
    public boolean skipAnimation = false;


    /**
     * When false, clicks pass the item to the callback without touching its selection.
     */
    boolean multiSelect;

    public CustomImageSelectAdapter(Context context, ArrayList<FileImage> images, ICallBack callBack, boolean multiSelect) {
        this.context = context;
        this.callBack = callBack;
        this.multiSelect = multiSelect;
        utils = AppUtilityMethods.getInstance();

        DisplayMetrics metrics = utils.getDisplayMetrics(context);
        margin = utils.dpToPx(this.context, 2);
        // A cell is a quarter of the screen width minus a margin on both sides; with 1080 px width
        // and a margin of 6 px, itemSize = 270 - 12 = 258.
        itemSize = metrics.widthPixels / 4;
        itemSize = itemSize - (margin * 2);

        this.images = images;
    }

    /**
     * INVISIBLE rather than GONE keeps the overlay's layout space, so the cell does not change
     * size when selection changes.
     */
    void updateCheckVisibility(FileImage item, View checkIcon) {
        if (item.selected) {
            checkIcon.setVisibility(View.VISIBLE);
        }
        else {
            checkIcon.setVisibility(View.INVISIBLE);
        }
    }

    // Slides an item in the first time its position is shown
    private void animateItemIn(RecyclerView.ViewHolder holder, int pos) {
        if (pos > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.itemView.startAnimation(anim);
            lastAnimatedPosition = pos;
        }
        // After position 0 (lists of one or two items) or position 2 is bound, the marker is set
        // to it even if no animation ran. For example, scrolling back to position 2 after reaching
        // 10 resets the marker to 2, so positions 3 to 10 slide in again on the way down.
        if (pos == (images.size() <= 2 ? 0 : 2))
            lastAnimatedPosition = pos;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ImageSelectViewHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        clearHolderAnimation((ImageSelectViewHolder) holder);
    }

    public void clearHolderAnimation(ImageSelectViewHolder holder) {
        holder.cancelAnimation();
    }

    public void bindImage(ImageSelectViewHolder holder, int pos) {
        FileImage item = images.get(pos);

        // With skipAnimation set, binding neither animates nor moves lastAnimatedPosition.
        if (!skipAnimation) {
            animateItemIn(holder, pos);
        }
        Glide.with(context).load(item.path).placeholder(2131361904).into(holder.thumbnail);
        // ImageSelectClickListener reads this tag back on click to get the item.
        holder.card.setTag(item);
        // the item position is kept under a second tag key
        holder.card.setTag(2131492927, pos);
        updateCheckVisibility(item, holder.overlay);
    }

    public ImageSelectViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ImageSelectViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2130903117, parent, false));
    }
}
