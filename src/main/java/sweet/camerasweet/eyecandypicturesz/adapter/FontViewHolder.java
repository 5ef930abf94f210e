/*
 * Holds a font row's container and name label and attaches a FontClickListener to the container,
 * whose tags bindFont fills with the font path and position.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sweet.camerasweet.eyecandypicturesz.R;

public class FontViewHolder extends RecyclerView.ViewHolder {
    final FontListAdapter adapter;
     View container;
     TextView nameLabel;

    public FontViewHolder(FontListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        container = (LinearLayout) view.findViewById(R.id.container);
        nameLabel = (TextView) view.findViewById(2131231115);
        container.setOnClickListener(new FontClickListener(this));
    }
}
