/*
 * Links CandyEditFrag's three view fields and twelve buttons to a layout, and later removes those
 * links. The constructor looks up each required view by id under source. It stores the three views
 * in the fragment's fields and each button in a field of its own. Every button gets a debouncing
 * listener that forwards the click to target.onClick(v), where the view's id picks the action.
 * unbind() clears the fragment fields, removes each listener and drops every reference; a second
 * call throws IllegalStateException.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyEditFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind(), which uses null to mean the bindings are gone.
   */
  protected CandyEditFrag target;

  /**
   * Each button is kept so that unbind() can remove its listener later.
   */
  private View cropButton;

  private View squareButton;

  private View ratio34Button;

  private View ratio43Button;

  private View ratio916Button;

  private View ratio169Button;

  private View ratio75Button;

  private View freeButton;

  private View rotateLeftButton;

  private View rotateRightButton;

  private View flipHorizontalButton;

  private View flipVerticalButton;

  public CandyEditFrag_ViewBinding(final CandyEditFrag target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup throws, and the quoted text
    // names the field in the error message.
    target.mCropView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropView'", CropImageView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.cropLayout, "field 'mRootLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.candyCreateProgress, "field 'progressBar'", ProgressBar.class);
    // The local view is reused for each button lookup in turn.
    view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onClick'");
    cropButton = view;
    // The debouncing listener drops a tap that arrives before the last one has been handled, so a
    // quick double tap on Done gives one startCrop().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method; its switch on v.getId() picks crop mode,
        // ratio, rotation, flip or crop.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button1_1, "method 'onClick'");
    squareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button3_4, "method 'onClick'");
    ratio34Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button4_3, "method 'onClick'");
    ratio43Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button9_16, "method 'onClick'");
    ratio916Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button16_9, "method 'onClick'");
    ratio169Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The 7:5 button goes through the same onClick, which calls setCustomRatio instead of
    // setCropMode.
    view = Utils.findRequiredView(source, R.id.button7_5, "method 'onClick'");
    ratio75Button = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonFree, "method 'onClick'");
    freeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "method 'onClick'");
    rotateLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "method 'onClick'");
    rotateRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_horizontal, "method 'onClick'");
    flipHorizontalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_vertical, "method 'onClick'");
    flipVerticalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CandyEditFrag target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on buttons
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, fragment methods such as showProgress() or startCrop() would fail on the null
    // views.
    target.mCropView = null;
    target.mRootLayout = null;
    target.progressBar = null;

    // Removing each listener stops the buttons from holding references to this binding and to the
    // fragment.
    cropButton.setOnClickListener(null);
    cropButton = null;
    squareButton.setOnClickListener(null);
    squareButton = null;
    ratio34Button.setOnClickListener(null);
    ratio34Button = null;
    ratio43Button.setOnClickListener(null);
    ratio43Button = null;
    ratio916Button.setOnClickListener(null);
    ratio916Button = null;
    ratio169Button.setOnClickListener(null);
    ratio169Button = null;
    ratio75Button.setOnClickListener(null);
    ratio75Button = null;
    freeButton.setOnClickListener(null);
    freeButton = null;
    rotateLeftButton.setOnClickListener(null);
    rotateLeftButton = null;
    rotateRightButton.setOnClickListener(null);
    rotateRightButton = null;
    flipHorizontalButton.setOnClickListener(null);
    flipHorizontalButton = null;
    flipVerticalButton.setOnClickListener(null);
    flipVerticalButton = null;

    // Cleared last, so the check at the start of unbind() fails on any later call.
    this.target = null;
  }
}
