/*
 * Looks up imageView and frame in the item view, requiring both to exist, and forwards debounced
 * frame clicks to the holder's onClick. unbind nulls the fields, detaches the listener, and throws
 * if called twice.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.camerasweet.eyecandypicturesz.R;

public class StickerViewHolder_ViewBinding implements Unbinder {
  final StickerAdapter adapter;

  protected StickerViewHolder target;

  private View frameView;

  public StickerViewHolder_ViewBinding(final StickerViewHolder target, View source) {
    this.adapter = target.adapter;
    this.target = target;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // castView throws if the view is found but is not a FrameLayout, naming the field in the
    // message.
    target.frame = Utils.castView(frameView = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'"), R.id.frame, "field 'frame'", FrameLayout.class);
    frameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StickerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
