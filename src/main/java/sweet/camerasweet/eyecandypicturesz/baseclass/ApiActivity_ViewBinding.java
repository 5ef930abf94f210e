/*
 * Holds the activity from construction until unbind(); a second unbind() throws
 * IllegalStateException, because the first one already cleared the target.
 */
package sweet.camerasweet.eyecandypicturesz.baseclass;

import android.view.View;

import butterknife.Unbinder;

public class ApiActivity_ViewBinding implements Unbinder {
  protected ApiActivity target;

  public ApiActivity_ViewBinding(ApiActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
