/*
 * Binds five views of the filter editing screen into fields of the target by id, and clears them
 * again on unbind.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import droid.filter.magicfilter.widget.MagicImageView;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyProEdit_ViewBinding implements Unbinder {
  protected CandyProEdit target;

  public CandyProEdit_ViewBinding(CandyProEdit target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the given view tree, so the layout must contain
    // all five ids.
    target.magicImageView = Utils.findRequiredViewAsType(source, R.id.magic_image_view, "field 'magicImageView'", MagicImageView.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rv_filters, "field 'rvFilters'", RecyclerView.class);
    target.imgCompare = Utils.findRequiredView(source, R.id.img_compare, "field 'imgCompare'");
    target.tutorial = Utils.findRequiredViewAsType(source, R.id.vg_tutorial, "field 'tutorial'", LinearLayout.class);
    target.imagearrow = Utils.findRequiredViewAsType(source, R.id.imageView_arrow, "field 'imagearrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    CandyProEdit target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicImageView = null;
    target.rvFilters = null;
    target.imgCompare = null;
    target.tutorial = null;
    target.imagearrow = null;
  }
}
