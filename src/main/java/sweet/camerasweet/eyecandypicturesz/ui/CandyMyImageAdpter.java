/*
 * Supplies a list or grid widget with one cell per image file path, each showing a 128×128
 * thumbnail. getView reuses a recycled cell when the widget offers one, reading its child views
 * from the SavedImageViewHolder stored as the cell's tag. Otherwise it inflates a new cell and
 * attaches a fresh holder. Every call decodes the file at that position again and crops it; an
 * exception in the crop step is printed and the cell keeps its previous image.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyMyImageAdpter extends BaseAdapter {
    /**
     * The constructor replaces this default with the caller's list by reference, so later edits to
     * that list change what getCount and getView report.
     */
    ArrayList paths = new ArrayList();
    final int thumbSize;
    LayoutInflater inflater;
    Context context;

    public CandyMyImageAdpter(Context context, ArrayList paths) {
        this.thumbSize = 128;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.paths = paths;
    }

    public String getItemPath(int position) {
        // A non-String entry throws ClassCastException here, and an out-of-range position throws
        // IndexOutOfBoundsException.
        return (String)this.paths.get(position);
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if entries before it are added
        // or removed.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SavedImageViewHolder holder;
        if (convertView == null) {
            holder = new SavedImageViewHolder(this);
            // Inflating with a null parent means the root element's layout parameters from the XML
            // are not applied.
            convertView = this.inflater.inflate(R.layout.candy_custom_grid_image_layout, null);
            holder.title = (TextView)convertView.findViewById(R.id.txt_title_frame_grid);
            holder.image = (ImageView)convertView.findViewById(R.id.img_thumb_image_activity_grid);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (SavedImageViewHolder)convertView.getTag();
        }

        Bitmap thumbImage = BitmapFactory.decodeFile((String)this.paths.get(position));

        try {
            // Scales to cover 128 by 128 and crops the centre; a 1024×768 photo becomes about
            // 171×128 with about 21 pixels trimmed from each side.
            Bitmap imageBitmap = ThumbnailUtils.extractThumbnail(thumbImage, 128, 128);
            holder.image.setImageBitmap(imageBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
