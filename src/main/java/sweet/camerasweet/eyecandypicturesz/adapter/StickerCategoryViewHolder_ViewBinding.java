/*
 * Fills the holder's txt and cont fields from the item view and sends clicks on cont to the
 * holder's onClick through a debouncing listener. ButterKnife.bind in the holder's constructor
 * creates it. unbind clears the fields and the listener, and throws if called a second time.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.camerasweet.eyecandypicturesz.R;

public class StickerCategoryViewHolder_ViewBinding implements Unbinder {
  final StickerCategoryAdapter adapter;

  protected StickerCategoryViewHolder target;

  private View contView;

  public StickerCategoryViewHolder_ViewBinding(final StickerCategoryViewHolder target, View source) {
    this.adapter = target.adapter;
    this.target = target;
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    // The view is also kept in contView so unbind can still remove the listener after it has
    // cleared target.cont.
    target.cont = contView = Utils.findRequiredView(source, R.id.cont, "field 'cont' and method 'onClick'");
    contView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StickerCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.cont = null;

    contView.setOnClickListener(null);
    contView = null;
  }
}
