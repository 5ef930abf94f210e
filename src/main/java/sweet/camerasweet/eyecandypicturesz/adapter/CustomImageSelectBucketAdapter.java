/*
 * Shows gallery buckets as a two-column grid of square cards with a thumbnail, a name and an image
 * count. BucketViewHolder sizes each card from itemSize and margin, and BucketClickListener hands
 * the tapped bucket, stored as the card tag, to the callback. A position slides in when it is
 * bound beyond the highest one already animated, which lastAnimatedPosition tracks.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.GalleryBucket;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;

public class CustomImageSelectBucketAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected ICallBack callBack;
    protected int itemSize;

    private AppUtilityMethods utils;
    int margin;
    private int lastAnimatedPosition = -1;
    public ArrayList<GalleryBucket> buckets;


    public CustomImageSelectBucketAdapter(Context context, ArrayList<GalleryBucket> data, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        utils = AppUtilityMethods.getInstance();

        DisplayMetrics metrics = utils.getDisplayMetrics(context);
        margin = utils.dpToPx(this.context, 5);
        // A cell is half the screen width minus a margin on each side; with 1080 px width and a 14
        // px margin, itemSize = 540 - 28 = 512.
        itemSize = metrics.widthPixels / 2;
        itemSize = itemSize - (margin * 2);

        this.buckets = data;
    }

    // Slides an item in the first time its position is shown
    private void animateItemIn(RecyclerView.ViewHolder holder, int pos)
    {
        if(pos > lastAnimatedPosition)
        {
            Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.itemView.startAnimation(anim);
            lastAnimatedPosition = pos;
        }
        // This is the same reset as in the image grid, but at position 1 (or 0 for a one-item
        // list). Binding position 1 always sets the marker to 1, so the positions after it animate
        // again when scrolled through once more.
        if(pos == (buckets.size() <= 1 ? 0 : 1))
            lastAnimatedPosition = pos;
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBucket((BucketViewHolder) holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        clearHolderAnimation((BucketViewHolder) holder);
    }

    public void clearHolderAnimation(BucketViewHolder holder)
    {
        // The parameter is already typed BucketViewHolder, so this check is false only for null.
        if(holder instanceof BucketViewHolder)
            holder.cancelAnimation();
    }

    public void bindBucket(BucketViewHolder holder, int pos) {
        GalleryBucket item = buckets.get(pos);

        animateItemIn(holder, pos);
        Glide.with(context).load(item.thumbnailPath).placeholder(2131361904).into(holder.thumbnail);
        holder.nameLabel.setText(item.name);
        // The count is shown in parentheses after a space; for example, count 12 becomes " (12)".
        holder.countLabel.setText(" (" + item.count + ")");
        holder.card.setTag(item);
        // the item position is kept under a second tag key
        holder.card.setTag(2131492927, pos);
    }

    public BucketViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new BucketViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(2130903117, parent, false));
    }

}
