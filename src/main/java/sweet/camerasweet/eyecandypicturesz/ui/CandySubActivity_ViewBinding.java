/*
 * A Butter Knife binding: after the parent binding runs, it finds the required toolbar view in
 * source and assigns it to the activity. unbind runs the parent unbind and then clears that field.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.baseclass.ApiActivity_ViewBinding;

public class CandySubActivity_ViewBinding extends ApiActivity_ViewBinding {

  public CandySubActivity_ViewBinding(CandySubActivity target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CandySubActivity target = (CandySubActivity) this.target;
    super.unbind();

    target.toolbar = null;
  }
}
