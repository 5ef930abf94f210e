/*
 * Lists font asset paths, each row showing the font's name drawn in that font, and highlights one
 * selected row in the accent colour. selectedPosition and selectedView are shared with
 * FontClickListener, which updates them on tap. bindFont restores the highlight from
 * selectedPosition whenever rows are rebound.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;

public class FontListAdapter extends RecyclerView.Adapter {

    ICallBack callBack;
    /**
     * Starts at 0, so the first font is highlighted before any tap.
     */
    int selectedPosition = 0;
    /**
     * The label last given the accent colour, which FontClickListener resets to the primary colour
     * when another row is tapped.
     */
    TextView selectedView;
    Context context;
    private ArrayList<String> fonts;

    public FontListAdapter(Context context, ArrayList<String> fonts, ICallBack callBack) {
        this.context = context;
        this.fonts = fonts;
        this.callBack = callBack;

    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((FontViewHolder) holder, position);
    }

    public void bindFont(FontViewHolder holder, int pos) {
        String item = fonts.get(pos);
        // shows the font file name without folder and extension
        holder.nameLabel.setText(item.substring(fonts.get(pos).lastIndexOf("/") + 1,fonts.get(pos).lastIndexOf(".")));
        // A Typeface is created from the asset path on every bind, so each entry must name an
        // existing asset file.
        holder.nameLabel.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts.get(pos)));

        if (selectedPosition == pos) {
            holder.nameLabel.setTextColor(ContextCompat.getColor(context, R.color.acent_color));
            selectedView = holder.nameLabel;
        }else {
            holder.nameLabel.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        }

        holder.container.setTag(fonts.get(pos));
        // FontClickListener reads the position stored under this key into selectedPosition.
        holder.container.setTag(2131492932, pos);
    }

    public FontViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new FontViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_item_font, parent, false));
    }

}
