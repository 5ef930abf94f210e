/*
 * Lists the currently selected images as small square thumbnails, with no selection state or
 * animation of its own. Each SelectedImageViewHolder is sized from itemSize and margin, and its
 * click listener hands the FileImage stored in the frame tag to the callback.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.model.FileImage;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;

public class CustomImageSelectSelectedAdapter extends RecyclerView.Adapter {

    protected Context context;
    protected ICallBack callBack;

    private AppUtilityMethods utils;
    int margin;
    protected int itemSize;

    public ArrayList<FileImage> images;


    public CustomImageSelectSelectedAdapter(Context context, ArrayList<FileImage> data, ICallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        utils = AppUtilityMethods.getInstance();

        DisplayMetrics metrics = utils.getDisplayMetrics(context);
        margin = utils.dpToPx(this.context, 5);
        // The width is divided by 4.5 in float, truncated to int, then reduced by two margins;
        // with 1080 px and a 14 px margin that gives 240 - 28 = 212 px, so about four and a half
        // cells fit across.
        itemSize = (int) ((float) metrics.widthPixels / 4.5f);
        itemSize = itemSize - (margin * 2);

        this.images = data;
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
        bindImage((SelectedImageViewHolder) holder, position);
    }

    public void bindImage(SelectedImageViewHolder holder, int pos) {
        FileImage item = images.get(pos);

        Glide.with(context).load(item.path).placeholder(2131361904).into(holder.thumbnail);
        // SelectedImageClickListener reads this tag back to get the tapped item.
        holder.frame.setTag(item);
        // the item position is kept under a second tag key
        holder.frame.setTag(2131492927, pos);
    }

    public SelectedImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new SelectedImageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_item_selected_image, parent, false));
    }


}
