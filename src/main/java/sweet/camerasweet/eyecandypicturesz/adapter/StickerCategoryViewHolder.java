/*
 * Binds one category cell through ButterKnife. On a tap it reports the category, moves the
 * highlight from the previously selected text view to this one, and records this cell's position
 * in the adapter.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {

    final StickerCategoryAdapter adapter;
    @BindView(2131755366)
    TextView txt;
    @BindView(2131755365)
    View cont;

    public StickerCategoryViewHolder(StickerCategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }

    @OnClick(2131755365)
    protected void onClick(View v) {
        adapter.callBack.onCallBack(v.getTag());

        if (adapter.selectedTextView != null)
            adapter.selectedTextView.setTextColor(ContextCompat.getColor(adapter.context,2131361993));


        // The position comes from the keyed tag set in bindItem. Unboxing throws if that tag is
        // missing.
        adapter.selectedPosition= (Integer) v.getTag(2131492932);
        txt.setTextColor(ContextCompat.getColor(adapter.context,2131361904));
        adapter.selectedTextView=txt;

    }
}
