/*
 * Shows a list of drawable resource ids as images. Each cell is inflated with the inflater built
 * from the constructor's context, and bindItem hands the Integer at that position to the holder.
 * Each ImageItemHolder reads the click listener set here on every tap.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {

    private List items;
    private LayoutInflater inflater;
    private OnImageItemClickListener itemClickListener;

    public RecyclerViewAdapter(Context context, List items) {
        this.inflater= LayoutInflater.from(context);
        this.items= items;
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
        bindItem((ImageItemHolder) holder, position);
    }

    public void bindItem(ImageItemHolder holder, int position) {
        // Every element must be an Integer resource id; any other type throws ClassCastException
        // here.
        Integer item= (Integer) items.get(position);
        holder.setImage(item);
    }

    /**
     * The listener can be set or replaced at any time, and null disables clicks, because holders
     * read it on each tap.
     */
    public void setOnItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener= listener;
    }

    public OnImageItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public ImageItemHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(2130903099, parent, false);
        return new ImageItemHolder(view, this);
    }
}
