/*
 * Binds the views of a frame-picking collage fragment on top of the views its parent binding
 * already binds. Four fields are looked up by id, and the add-frames container gets a debounced
 * click listener that forwards to the fragment's onClick. unbind reverses this, clearing the
 * fields and listeners so the fragment keeps no view references once its view is gone.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import droid.filter.magicfilter.widget.MagicImageView;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyPhotoMagezineFrag_ViewBinding extends CandyBaseCollageFragment_ViewBinding {
  private View secondClickView;

  private View clickView;

  public CandyPhotoMagezineFrag_ViewBinding(final CandyPhotoMagezineFrag target, View source) {
    super(target, source);

    // Each findRequiredView lookup throws if the id is absent from the given view tree, so the
    // inflated layout must contain all five ids used here.
    target.rvFramesCategory = Utils.findRequiredViewAsType(source, R.id.rv_frames_category, "field 'rvFramesCategory'", RecyclerView.class);
    target.contCat = Utils.findRequiredView(source, R.id.cont_cat, "field 'contCat'");
    target.rvFramesCont = Utils.findRequiredView(source, R.id.rv_frames_cont, "field 'rvFramesCont'");
    target.magicImageView = Utils.findRequiredViewAsType(source, R.id.magic_image_view, "field 'magicImageView'", MagicImageView.class);
    clickView = Utils.findRequiredView(source, R.id.cont_add_frames, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind runs, so the fields below can still be
    // cleared whatever the parent does to its own reference.
    CandyPhotoMagezineFrag target = (CandyPhotoMagezineFrag) this.target;
    super.unbind();

    target.rvFramesCategory = null;
    target.contCat = null;
    target.rvFramesCont = null;
    target.magicImageView = null;

    clickView.setOnClickListener(null);
    clickView = null;

    // never bound in the constructor
    if (secondClickView != null) {
      secondClickView.setOnClickListener(null);
    }
    secondClickView = null;
  }
}
