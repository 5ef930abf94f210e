/*
 * Builds an interactive magazine-style collage from the selected images. Layout categories are
 * loaded for the number of selected images, and the chosen layout is rendered inside the inherited
 * frameLayout as positioned image frames plus editable text labels, with layout coordinates scaled
 * to the on-screen size. onViewCreated picks the starting layout and calls onLayoutSelected, which
 * tears down the previous layout before rebuilding. Clicking a non-blurred frame opens a popup of
 * filters wired to CollageFilterChangeListener, and clicking a label opens a single-line edit
 * dialog whose save button writes back to the TextStyle. A Handler created in onCreate runs the
 * delayed keyboard, list-scroll and highlight-clearing steps.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.widget.MagicImageView;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.baseclass.ApiActivity;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.component.BlurBuilder;
import sweet.camerasweet.eyecandypicturesz.component.TouchImageView;
import sweet.camerasweet.eyecandypicturesz.magic.adapter.FilterAdapter;
import sweet.camerasweet.eyecandypicturesz.magic.adapter.OnFilterChangeListener;
import sweet.camerasweet.eyecandypicturesz.magic.helper.FilterTypeHelper;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;
import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinitionCategory;
import sweet.camerasweet.eyecandypicturesz.model.SaveSerializableFile;
import sweet.camerasweet.eyecandypicturesz.model.TextStyle;

@SuppressLint("NewApi")
public class CandyPhotoMagezineFrag extends CandyBaseCollageFragment {
    @BindView(2131755272)
    View contCat;
    @BindView(2131755269)
    View rvFramesCont;
    @BindView(2131755274)
    protected RecyclerView rvFramesCategory;
    /**
     * Gates whether frame clicks, background clicks and the open-frames button slide the frames
     * panel; onCreate ends by setting it to false.
     */
    boolean canToggleFrames;
    @BindView(2131755267)
    MagicImageView magicImageView;
    /**
     * Created together with the dialog on the first showTextEditDialog call, and read by
     * CollageTextSaveClickListener and ShowKeyboardRunnable.
     */
    EditText textInput;
    /**
     * Built in setupFilterList; CollageFrameClickListener calls isShowing on it without a null
     * check, so setupFilterList must run before frames exist, as onViewCreated ensures.
     */
    PopupWindow popupWindow;
    private String layoutCategory;
    private ArrayList categories;
    private FilterAdapter filterAdapter;
    private Dialog textDialog;
    /**
     * The frame whose popup was opened last; the filter listener reloads and filters this frame.
     */
    Frame selectedFrame;
    /**
     * Set by CollageTextLabelClickListener before showTextEditDialog, which dereferences it.
     */
    TextStyle selectedText;
    private OnFilterChangeListener filterChangeListener = new CollageFilterChangeListener(this);
    private Handler handler;
    /**
     * The frame a filter was last rendered for; together with the current filter type it lets the
     * listener skip a repeat render.
     */
    Frame filteredFrame;
    private Runnable showKeyboardRunnable = new ShowKeyboardRunnable(this);
    private Runnable textHighlightRunnable = new ClearTextHighlightRunnable(this);

    public CandyPhotoMagezineFrag() {
    }

    /**
     * Binds the engine to magicImageView; setupFilterList runs it before onLayoutSelected's first
     * setFilter call through MagicEngine.getInstance().
     */
    private void setupMagicEngine() {
        (new MagicEngine.Builder()).build(this.magicImageView);
    }

    private void setupFilterList() {
        this.setupMagicEngine();
        View filterView = LayoutInflater.from(this.getActivity()).inflate(R.layout.popup_filter_list, null);
        RecyclerView rv = (RecyclerView) ButterKnife.findById(filterView, R.id.rv_filters);
        rv.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.filterAdapter = new FilterAdapter(this.getActivity(), FilterTypeHelper.filterTypes);
        this.filterAdapter.selectionEnabled = true;
        rv.setAdapter(this.filterAdapter);
        this.filterAdapter.setOnFilterChangeListener(this.filterChangeListener);
        // The popup is the screen width divided by 1.3, rounded; on a 1080-pixel screen that is
        // 831 pixels.
        this.popupWindow = new PopupWindow(filterView, Math.round(this.displayMetrics.widthPixels / 1.3F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sliding down by its own height moves the panel fully below its resting place; the check
     * avoids restarting an animation already at that position. Visibility is left unchanged.
     */
    final void hideFramesPanel() {
        if (this.rvFramesCont.getTranslationY() != (float) this.rvFramesCont.getHeight()) {
            this.rvFramesCont.animate().translationY(this.rvFramesCont.getHeight());
        }

    }

    /**
     * Makes the panel visible first so the slide back to zero translation can be seen.
     */
    private void showFramesPanel() {
        if (this.rvFramesCont.getVisibility() != View.VISIBLE) {
            this.rvFramesCont.setVisibility(View.VISIBLE);
        }

        if (this.rvFramesCont.getTranslationY() != 0.0F) {
            this.rvFramesCont.animate().translationY(0.0F);
        }

    }

    final void showTextEditDialog() {
        // The dialog and its EditText are built once and reused; builder.show() displays it
        // immediately, so the isShowing branch below does not post the keyboard a second time on
        // this first call.
        if (this.textDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            this.textInput = new EditText(this.getActivity());
            int padding = this.appUtility.dpToPx(this.getActivity(), 10.0F);
            this.textInput.setPadding(padding, padding, padding, padding);
            this.textInput.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.textInput.setSingleLine(true);
            this.textInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(this.textInput);
            // A null listener leaves the negative button to just close the dialog.
            builder.setNegativeButton(this.getString(R.string.discard), null);
            builder.setPositiveButton(this.getString(R.string.save_text), new CollageTextSaveClickListener(this));
            this.textDialog = builder.show();
            // The keyboard request waits 300 ms so it runs after the dialog has been shown.
            this.handler.postDelayed(this.showKeyboardRunnable, 300L);
        }

        String text;
        // Only null falls back to defaultText; a saved empty string is shown as empty.
        if (this.selectedText.text != null) {
            text = this.selectedText.text;
        } else {
            text = this.selectedText.defaultText;
        }

        // The whole text is preselected so typing replaces it.
        this.textInput.setText(text);
        // Selection is skipped for an empty string, leaving the cursor at position 0.
        if (text.length() > 0) {
            this.textInput.setSelection(0, text.length());
        }

        // On later calls the dialog may have been dismissed, so it is shown again and the keyboard
        // request posted again.
        if (!this.textDialog.isShowing()) {
            this.textDialog.show();
            this.handler.postDelayed(this.showKeyboardRunnable, 300L);
        }

    }

    /**
     * Adds one frame to the container at its scaled size and position. Blurred frames get a static
     * blurred ImageView, optionally clipped to a mask, and no click listener; other frames get a
     * clickable TouchImageView, so only those can be filtered.
     */
    private void addFrameView(Frame frame, float deltaX, float deltaY, String path, FrameLayout container) {
        View frameView = null;
        // Frame sizes are in layout units; a 300-unit-wide frame with deltaX 2.0 becomes 600
        // pixels wide.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(frame.width.floatValue() * deltaX), (int)(frame.height.floatValue() * deltaY));
        if (frame.blur) {
            frameView = new ImageView(this.getActivity());
            Bitmap src = this.imageUtility.loadScaledBitmap(path, layoutParams.width, layoutParams.height);
            Bitmap dest = BlurBuilder.blur(this.getActivity(), src);
            if (frame.mask != null) {
                // Scale the blurred image to cover the frame, then clip it to the mask shape
                float ratio = (float)dest.getWidth() / (float)dest.getHeight();
                float newWidth;
                float newHeight;
                // Worked case: a 400×300 blur in a 900×300 frame takes the landscape branch,
                // giving 400×300, which is too narrow, so it becomes 900×675 and covers the frame.
                if (dest.getWidth() > dest.getHeight()) {
                    newHeight = (float)layoutParams.height;
                    newWidth = newHeight * ratio;
                    if (newWidth < (float)layoutParams.width) {
                        newWidth = (float)layoutParams.width;
                        newHeight = newWidth / ratio;
                    }
                } else {
                    newWidth = (float)layoutParams.width;
                    newHeight = newWidth / ratio;
                    if (newHeight < (float)layoutParams.height) {
                        newHeight = (float)layoutParams.height;
                        newWidth = newHeight * ratio;
                    }
                }

                // These deltas are zero or negative, so drawing at half of them centres the image
                // and crops the overflow equally; 900×675 in 900×300 is drawn at y = -187.5.
                float deltaWidth = (float)layoutParams.width - newWidth;
                float deltaHeight = (float)layoutParams.height - newHeight;
                Bitmap resizedBgBitmap = Bitmap.createScaledBitmap(dest, (int)newWidth, (int)newHeight, true);
                Bitmap bitmap = Bitmap.createScaledBitmap(frame.loadMask(this.getContext()), layoutParams.width, layoutParams.height, true);
                // The scaled mask is copied as a mutable bitmap because a Canvas can only draw
                // into a mutable bitmap.
                dest = bitmap.copy(bitmap.getConfig(), true);
                Canvas canvas = new Canvas(dest);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the drawn image only where the mask has alpha, so the result takes
                // the mask's shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(resizedBgBitmap, deltaWidth / 2.0F, deltaHeight / 2.0F, paint);
                // The scaled copy is no longer needed once drawn into dest.
                resizedBgBitmap.recycle();
            }

            ((ImageView) frameView).setImageBitmap(dest);
            frame.loadImage(path, (ImageView) frameView);
            frame.currentBitmap = dest;
        } else {
            frameView = new TouchImageView(this.getActivity());
            // The display size is the whole layout's scaled size, not the frame's;
            // CollageFilterChangeListener reloads the image at this size when filtering.
            frame.displayWidth = (int)((float) this.currentLayout.width * deltaX);
            frame.displayHeight = (int)((float) this.currentLayout.height * deltaY);
            Math.max(frame.displayWidth, frame.displayHeight);
            frame.currentBitmap = this.imageUtility.loadScaledBitmap(path, layoutParams.width, layoutParams.height);
            ((ImageView) frameView).setImageBitmap(frame.currentBitmap);
            frame.loadImage(path, (ImageView) frameView);
            // The listener captures this frame and view so the filter popup is anchored to it and
            // it becomes the selected frame.
            frameView.setOnClickListener(new CollageFrameClickListener(this, frame, (ImageView) frameView));
        }

        // Position is scaled by the same factors as the size so the frame lands where the layout
        // places it.
        frameView.setX(frame.x * deltaX);
        frameView.setY(frame.y * deltaY);
        frameView.setLayoutParams(layoutParams);
        container.addView(frameView);
    }

    /**
     * Labels go straight into frameLayout after layoutContainer, so they are drawn above the
     * frames and above the container's foreground; the horizontal scale factor is passed to
     * attachTo.
     */
    private void addTextView(TextStyle text, float delta) {
        TextView tv = new TextView(this.getActivity());
        text.attachTo(tv, this.getContext(), delta, new CollageTextLabelClickListener(this, text));
        this.frameLayout.addView(tv);
    }

    protected void dismissPopup() {
        // The null check lets this run before setupFilterList has created the popup.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity)this.getActivity()).getSupportActionBar().setTitle(R.string.sticker_collage_magazine);
        ((BaseActivity)this.getActivity()).setMagazineVisible(true);
        // The hosting activity must be a BaseActivity, or the casts above throw
        // ClassCastException.
        View rootView = inflater.inflate(R.layout.candy_collage_magazine, container, false);
        // Fills the @BindView fields; they stay null until this runs, so onViewCreated can use
        // them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.canToggleFrames = true;
        // Arguments must be set, since getArguments() is dereferenced without a null check.
        if (this.getArguments().containsKey("LAYOUT_CATEGORY")) {
            this.layoutCategory = this.getArguments().getString("LAYOUT_CATEGORY");
            this.canToggleFrames = false;
        }

        this.canToggleFrames = false;
        this.returnResult = this.getArguments().getBoolean("result", false);
        ((ApiActivity)this.getActivity()).filterDefinitions(this.selectedImages.size(), null, null);
        // The Handler must exist before onViewCreated and onLayoutSelected post delayed work to
        // it.
        this.handler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.categories = SaveSerializableFile.getInstance().loadCategories(this.getActivity(), this.selectedImages.size()).items;
        this.setupFilterList();
        this.rvFramesCategory.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // With no categories only a message is shown and no layout is built.
        if (this.categories.size() == 0) {
            this.appUtility.showMessage(this.rvFramesCont, "todo: add frames");
        } else {
            this.contCat.setVisibility(View.GONE);
            ArrayList definitions = ((LayoutDefinitionCategory)this.categories.get(0)).definitions;
            // The starting layout id prefers a layout kept from an earlier view, then the
            // LAYOUT_DEFN_ID argument; 0 means none chosen.
            int selectedId = 0;
            if (this.currentLayout != null) {
                selectedId = this.currentLayout.id;
            } else if (this.getArguments() != null && this.getArguments().containsKey("LAYOUT_DEFN_ID")) {
                selectedId = this.getArguments().getInt("LAYOUT_DEFN_ID");
            }

            int selectedPosition = 0;
            if (selectedId != 0) {
                boolean isFound = false;

                // The search stops at the first id match and leaves definitions pointing at that
                // category's list; if nothing matches, definitions ends as the last category's
                // list with position 0.
                for(int k = 0; k < this.categories.size(); ++k) {
                    definitions = ((LayoutDefinitionCategory)this.categories.get(k)).definitions;

                    for(int i = 0; i < definitions.size(); ++i) {
                        LayoutDefinition ld = (LayoutDefinition)definitions.get(i);
                        if (ld.id == selectedId) {
                            this.currentLayout = ld;
                            isFound = true;
                            selectedPosition = i;
                            break;
                        }
                    }

                    if (isFound) {
                        break;
                    }
                }
            }

            this.showLayoutList(definitions, selectedPosition);
            // The scroll waits 100 ms so the list has been laid out first.
            this.handler.postDelayed(new ScrollToLayoutRunnable(this, selectedPosition), 100L);
            // A found or kept layout is forced so it is rebuilt even though it already equals
            // currentLayout.
            if (this.currentLayout == null) {
                this.onLayoutSelected((LayoutDefinition)definitions.get(selectedPosition), false);
            } else {
                this.onLayoutSelected(this.currentLayout, true);
            }
        }

    }

    @Override
    protected void onLayoutSelected(LayoutDefinition layout, boolean force) {
        // Re-selecting the current layout does nothing unless forced.
        if (layout != this.currentLayout || force) {
            // A new layout starts unfiltered, with the filter list reset to its first entry.
            this.filterAdapter.setSelectedIndex(0);
            MagicEngine.getInstance().setFilter(MagicFilterType.NONE);
            // A pending highlight clear is removed so it cannot run partway through the rebuild.
            this.handler.removeCallbacks(this.textHighlightRunnable);
            this.releaseLayout();
            this.dismissPopup();
            this.currentLayout = layout;
            this.frameLayout.removeAllViews();
            // The returned size is the on-screen size of the layout, used below for the scale
            // factors.
            RelativeLayout.LayoutParams params = this.applyLayout(layout);
            this.layoutContainer = new FrameLayout(this.getActivity());
            this.layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Drawable background = layout.loadBackground(this.getContext());
            if (background != null) {
                this.layoutContainer.setForeground(background);
            }

            this.frameLayout.addView(this.layoutContainer);
            // A 1080-pixel-wide area showing a 540-unit-wide layout gives deltaX 2.0.
            float deltaX = (float)params.width / layout.width;
            float deltaY = (float)params.height / layout.height;

            int i;
            String path;
            for(i = 0; i < layout.frames.size(); ++i) {
                Frame f = layout.frames.get(i);
                // When frames outnumber images the extra frames reuse the first image; with 2
                // images and 3 frames, frame 2 shows image 0. At least one image must be selected.
                if (this.selectedImages.size() - 1 < i) {
                    path = (String)this.selectedImages.get(0);
                } else {
                    path = (String)this.selectedImages.get(i);
                }

                this.addFrameView(f, deltaX, deltaY, path, this.layoutContainer);
            }

            if (layout.textStyles != null) {
                for(i = 0; i < layout.textStyles.size(); ++i) {
                    TextStyle text = layout.textStyles.get(i);
                    this.addTextView(text, deltaX);
                    // Labels start highlighted; textHighlightRunnable clears the highlight 1000 ms
                    // after the build.
                    text.view.setBackgroundResource(R.drawable.bubble_rectangle_solid_blue);
                }
            }

            this.layoutContainer.setOnClickListener(new CollageBackgroundClickListener(this));
            this.handler.postDelayed(this.textHighlightRunnable, 1000L);
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is closed before the view it is anchored to goes away.
        this.dismissPopup();
        super.onDestroyView();
    }

    @OnClick({2131755273, 2131755270})
    protected void onClick(View view) {
        switch(view.getId()) {
            // Only the frames-container button is handled; any other id returns without action.
            case R.id.btn_open_frames_container:
                if (this.canToggleFrames) {
                    // Zero translation means the panel is fully shown, so the button hides it; any
                    // other value shows it.
                    if (this.rvFramesCont.getTranslationY() == 0.0F) {
                        this.hideFramesPanel();
                    } else {
                        this.showFramesPanel();
                    }
                }

                return;
            default:
        }
    }

    @Override
    public void onDestroy() {
        // Pending keyboard and highlight callbacks are removed so they do not run after the
        // fragment is gone.
        this.handler.removeCallbacks(this.showKeyboardRunnable);
        this.handler.removeCallbacks(this.textHighlightRunnable);
        ((ApiActivity)this.getActivity()).clearFilter();
        super.onDestroy();
    }
}
