package sweet.camerasweet.eyecandypicturesz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyBaseCollageFragment_ViewBinding implements Unbinder {
  protected CandyBaseCollageFragment target;

  public CandyBaseCollageFragment_ViewBinding(CandyBaseCollageFragment target, View source) {
    this.target = target;

    // Both views are required; a layout without either id throws while binding.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_collage, "field 'frameLayout'", ViewGroup.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rv_frames, "field 'rvFrames'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CandyBaseCollageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment holds no views, so any later use of frameLayout or rvFrames throws
    // NullPointerException.
    target.frameLayout = null;
    target.rvFrames = null;
  }
}
