/*
 * Shows sticker category names as a row with one highlighted. selectedPosition starts at 0, so the
 * first category is highlighted, and bindItem picks each color from it.
 * StickerCategoryViewHolder's click handler updates selectedPosition, recolors the previous
 * selectedTextView and the tapped one, and passes the tapped category to callBack.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.model.StickerCategory;

public class StickerCategoryAdapter extends RecyclerView.Adapter {

    private ArrayList categories;
    Context context;
    ICallBack callBack;
    TextView selectedTextView;
    int selectedPosition;

    public StickerCategoryAdapter(Context context, ArrayList categories, ICallBack callBack) {
        this.context = context;
        this.categories = categories;
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StickerCategoryViewHolder) holder, position);
    }


    public void bindItem(StickerCategoryViewHolder holder, int position) {
        StickerCategory category = (StickerCategory) categories.get(position);
        holder.txt.setText(category.name);
        // Both colors are set because recycled text views keep their last color. selectedTextView
        // follows the view last bound at selectedPosition, so a click can reset that view's color.
        if (selectedPosition == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, 2131361904));
            selectedTextView=holder.txt;
        } else
            holder.txt.setTextColor(ContextCompat.getColor(context, 2131361993));
        // The plain tag holds the category for the callback. The keyed tag holds the position, so
        // a click can update selectedPosition.
        holder.cont.setTag(category);
        holder.cont.setTag(2131492932, position);
    }

    public StickerCategoryViewHolder createItemViewHolder(ViewGroup parent, final int viewtype) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2130903118, parent, false);
        return new StickerCategoryViewHolder(this, view);
    }

}
