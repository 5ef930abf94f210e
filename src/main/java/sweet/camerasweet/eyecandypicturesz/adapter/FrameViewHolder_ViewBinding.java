/*
 * Finds the holder's views by id in the item view, writes them into the holder's package-private
 * fields, and routes clicks on the frame to the holder's onClick. ButterKnife.bind in
 * FrameViewHolder's constructor creates this object, so the fields are set before that constructor
 * goes on to use them. unbind reverses each assignment.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.camerasweet.eyecandypicturesz.R;

public class FrameViewHolder_ViewBinding implements Unbinder {
  final FramesListFromServerAdapter adapter;

  protected FrameViewHolder target;

  private View frameView;

  public FrameViewHolder_ViewBinding(final FrameViewHolder target, View source) {
    this.adapter = target.adapter;
    this.target = target;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a FrameLayout. The view is also kept in frameView so unbind can detach its
    // listener.
    target.frame = Utils.castView(frameView = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'"), R.id.frame, "field 'frame'", FrameLayout.class);
    // The debouncing listener ignores repeat clicks that arrive before it is re-enabled on the
    // main thread, so a quick double tap reaches onClick only once.
    frameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
  }

  @Override
  public void unbind() {
    FrameViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
