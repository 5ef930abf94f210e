/*
 * Handles a tap on a font row: it reports the font path tag to the callback, then moves the accent
 * highlight from the previously selected label to this one and records the position from the
 * second tag that bindFont sets.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

class FontClickListener implements View.OnClickListener {

    final FontViewHolder holder;

    FontClickListener(FontViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.callBack.onCallBack(v.getTag());
        if (holder.adapter.selectedView != null) {
            holder.adapter.selectedView.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.textColorPrimary));
        }
        // Unboxing this tag requires bindFont to have stored the position under the same key.
        holder.adapter.selectedPosition = (int) v.getTag(2131492932);
        holder.nameLabel.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.acent_color));
        holder.adapter.selectedView = holder.nameLabel;
    }
}
