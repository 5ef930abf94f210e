/*
 * Binds CandyTextFrag to its inflated view. The constructor looks up every required view and
 * stores it in the fragment's fields. It also sends six buttons' clicks to the fragment's single
 * onClick through debouncing listeners. unbind() reverses this once by nulling the fields and
 * detaching each listener; a second call throws.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import sweet.camerasweet.eyecandypicturesz.R;

/**
 * Wires the twelve fields and the six click targets of CandyTextFrag to the view inflated in
 * onCreateView. Each click view is kept so unbind() can detach its listener.
 */
public class CandyTextFrag_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  protected CandyTextFrag target;

  private View openEditorButton;

  private View fontButton;

  private View colorButton;

  private View shadowButton;

  private View cancelButton;

  private View doneButton;

  public CandyTextFrag_ViewBinding(final CandyTextFrag target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the inflated layout, and the AsType
    // variants also check the view's class. A layout that drops an id therefore fails here at bind
    // time, not later with a null field.
    target.mainLayout = Utils.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageCollage, "field 'imageView'", ImageView.class);
    target.textlayout = Utils.findRequiredView(source, R.id.textlayout, "field 'textlayout'");
    target.textSelected = Utils.findRequiredViewAsType(source, R.id.textSelected, "field 'textSelected'", EditText.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textvirew, "field 'textView'", TextView.class);
    target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.mcolorSeekbar, "field 'mColorSeekBar'", ColorSeekBar.class);
    target.rvFonts = Utils.findRequiredViewAsType(source, R.id.rvFonts, "field 'rvFonts'", RecyclerView.class);
    target.sbShadow = Utils.findRequiredViewAsType(source, R.id.sbShadow, "field 'sbShadow'", SeekBar.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", ImageView.class);
    target.bottomActionButtons = Utils.findRequiredView(source, R.id.bottomActionButtons, "field 'bottomActionButtons'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");

    openEditorButton = bindClick(target, source, R.id.btnOpenEditor);
    fontButton = bindClick(target, source, R.id.btnFont);
    colorButton = bindClick(target, source, R.id.btnColor);
    shadowButton = bindClick(target, source, R.id.btnShadow);
    // Cancel and Done were already looked up as fields above, so they reuse those views instead of
    // a second lookup but still get their own listener.
    cancelButton = target.btnCancel;
    cancelButton.setOnClickListener(clickListener(target));
    doneButton = target.btnDone;
    doneButton.setOnClickListener(clickListener(target));
  }

  /**
   * Looks up a view that has no field, attaches the click forwarder, and returns the view so the
   * constructor can keep it for unbind. The description string names the method in the error
   * thrown for a missing id.
   */
  private static View bindClick(CandyTextFrag target, View source, int id) {
    View view = Utils.findRequiredView(source, id, "method 'onClick'");
    view.setOnClickListener(clickListener(target));
    return view;
  }

  /**
   * Each call makes a new listener. DebouncingOnClickListener ignores further clicks until a task
   * it posts to the main thread re-enables clicking, and only then calls doClick.
   */
  private static DebouncingOnClickListener clickListener(final CandyTextFrag target) {
    return new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    };
  }

  @Override
  public void unbind() {
    CandyTextFrag target = this.target;
    // The target is cleared right after this check, so any later call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes any use of these views after unbind fail at once with a null
    // pointer.
    target.mainLayout = null;
    target.imageView = null;
    target.textlayout = null;
    target.textSelected = null;
    target.textView = null;
    target.mColorSeekBar = null;
    target.rvFonts = null;
    target.sbShadow = null;
    target.btnCancel = null;
    target.btnDone = null;
    target.bottomActionButtons = null;
    target.bottomLayout = null;

    // Each listener holds the fragment through the target captured in clickListener. The listeners
    // are therefore removed from each kept view before the reference to that view is dropped.
    openEditorButton.setOnClickListener(null);
    openEditorButton = null;
    fontButton.setOnClickListener(null);
    fontButton = null;
    colorButton.setOnClickListener(null);
    colorButton = null;
    shadowButton.setOnClickListener(null);
    shadowButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
