/*
 * Lists the given filter types in order, each with a placeholder thumbnail and a name built by
 * FilterTypeHelper. The marked item is held as an index. setSelectedIndex moves it and rebinds
 * every row, and onBindViewHolder colours the row at that index while selectionEnabled is true. A
 * tap goes through the row's holder, which marks the row first and then reports the type and
 * position to the listener, if one is set.
 */
package sweet.camerasweet.eyecandypicturesz.magic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import droid.filter.magicfilter.filter.helper.MagicFilterType;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.magic.helper.FilterTypeHelper;

/**
 * One item per filter type: a thumbnail and the filter's name. A tap marks the item (when
 * selectionEnabled) and tells the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private final Context context;
    private final MagicFilterType[] filterTypes;
    private OnFilterChangeListener onFilterChangeListener;
    /**
     * Starts on the first item.
     */
    private int selectedIndex = 0;
    /** When false a tap only tells the listener and no item is shown marked. */
    public boolean selectionEnabled = true;

    public FilterAdapter(Context context, MagicFilterType[] filterTypes) {
        this.context = context;
        this.filterTypes = filterTypes;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * Moves the mark to the item at index.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row, so both the old and the new marked row redraw. The index is not
        // checked against the item count; one outside it marks no row.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filterTypes.length;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        // Every row gets the same placeholder image; no per-filter preview is drawn here.
        holder.thumb.setImageResource(R.drawable.ic_filter_placeholder);
        holder.name.setText(FilterTypeHelper.getFilterName(filterTypes[position]));
        // 0 clears the background, which recycled holders need so they do not keep the marked
        // colour from another row.
        holder.itemView.setBackgroundResource(selectionEnabled && position == selectedIndex ? R.color.color_layout_selected : 0);
    }

    class FilterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumb;
        final TextView name;

        FilterHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.filter_thumb);
            name = (TextView) view.findViewById(R.id.filter_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The current position is read at tap time, not stored at bind time, so it stays right
            // after the list changes.
            int position = getAdapterPosition();
            // NO_POSITION means the holder's row is being removed or re-laid out; the tap is then
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // With selection off, the mark does not move, but the listener is still told.
            if (selectionEnabled) {
                setSelectedIndex(position);
            }
            if (onFilterChangeListener != null) {
                // The listener hears of every tap, including a tap on the row that is already
                // marked.
                onFilterChangeListener.onFilterChanged(filterTypes[position], position);
            }
        }
    }
}
