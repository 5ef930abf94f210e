/*
 * Edits one photo through several tool panels that share one preview. The photo's path arrives as
 * the first entry of the "selected_images" argument. The committed result lives in frame.bitmap.
 * Most tools read a base bitmap, which is frame.bitmap or, while the photo is unedited, a fresh
 * copy from disk. They write a candidate into workingBitmap and show it through showBitmap.
 * onNextPressed commits the open panel's result and marks the frame edited, while handleBackPress
 * reshows frame.bitmap and closes that panel. Both test the panels in a fixed order; with none
 * open, Next saves the photo and Back may close the screen.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zomato.photofilters.geometry.Point;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.widget.MagicImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.adapter.RecyclerViewAdapter;
import sweet.camerasweet.eyecandypicturesz.adapter.ImageItemHolder;
import sweet.camerasweet.eyecandypicturesz.adapter.OnImageItemClickListener;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.component.OnSwipeTouchListener;
import sweet.camerasweet.eyecandypicturesz.component.StickerView;
import sweet.camerasweet.eyecandypicturesz.magic.adapter.FilterAdapter;
import sweet.camerasweet.eyecandypicturesz.magic.adapter.OnFilterChangeListener;
import sweet.camerasweet.eyecandypicturesz.magic.helper.FilterTypeHelper;
import sweet.camerasweet.eyecandypicturesz.magic.widget.BubbleSeekBar;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

/**
 * Acts as the click listener for the toolbar, adjust-mode and overlay-panel buttons, all
 * dispatched by view id in onClick(View), and as the item listener for the overlay thumbnail list
 * through onItemClick.
 */
@SuppressLint("NewApi")
public class CandyProEdit extends Fragment implements View.OnClickListener, OnImageItemClickListener
{

    /**
     * Panel of the beauty engine; onNextPressed and handleBackPress test its visibility before any
     * other panel's.
     */
    LinearLayout magicPanel;
    @BindView(R.id.im_main)
    MagicImageView magicImageView;
    @BindView(R.id.rv_filters)
    RecyclerView rvFilters;
    @BindView(R.id.tutorial)
    LinearLayout tutorial;
    @BindView(R.id.img_compare)
    View imgCompare;
    @BindView(R.id.imagearrow)
    ImageView imagearrow;
    /**
     * Preferences file named by R.string.share_pref and opened in onCreateView; it holds the
     * TutorialFilter2 flag that decides whether the swipe tutorial appears.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    TextView tabOne, tabTwo, tabThree, tabFour, tabFive, tabSix;
    FilterAdapter filterAdapter;
    /**
     * Set to FilterTypeHelper.filterTypes in onCreateView; filterIndex, the swipe handlers and
     * showFilterName all index into it.
     */
    public MagicFilterType[] filterTypes;
    private int screenWidth;
    /**
     * Unedited photo shown while the compare button is held; CompareTouchListener loads it on the
     * first press and reloads it only once it has been recycled.
     */
    Bitmap compareBitmap;
    ImageUtility imageUtility;
    ProgressBar progressBar;
    /**
     * Input of the current edit step. The seek bar listeners and onItemClick reset it to
     * frame.bitmap, and ImageFilterTask.onPreExecute replaces it again.
     */
    Bitmap baseBitmap;
    /**
     * Latest uncommitted result; onNextPressed copies it into frame.bitmap for the filter, adjust
     * and overlay panels. It often references the same Bitmap object as baseBitmap and
     * frame.bitmap.
     */
    Bitmap workingBitmap;
    /**
     * Which bar was released last: 0 main, 1 red, 2 green, 3 blue; passed to ImageFilterTask as
     * its subMode.
     */
    int seekBarIndex = 0;
    /**
     * Position in filterTypes of the filter on screen; the swipe handlers step it and wrap it at
     * both ends.
     */
    int filterIndex = 0;
    /**
     * Most recent adjustment task; recycleBitmaps cancels it before freeing the bitmaps it works
     * on.
     */
    ImageFilterTask currentTask;
    private LinearLayout overlayButton;
    private LinearLayout toolbar;
    private RelativeLayout previewLayout;
    RelativeLayout stickerLayer;
    private LinearLayout seekBarPanel;
    private ImageView previewImage;

    // Makes a new photo by drawing one image over another.
    private Bitmap overlayBitmap(Bitmap bg, Bitmap fg) {
        // The result takes the photo's width, height and config, so an overlay never changes the
        // frame size.
        Bitmap overlay = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                bg.getConfig());
        // Stretching ignores the overlay's aspect ratio so that it covers the whole photo; the
        // true flag asks for filtered, smoother scaling.
        Bitmap fitFg = Bitmap.createScaledBitmap(fg, bg.getWidth(), bg.getHeight(), true);
        Canvas canvas = new Canvas(overlay);
        // Order matters: the photo is drawn first at the origin with an identity matrix, then the
        // overlay on top, so the photo shows through wherever the overlay is transparent or
        // translucent.
        canvas.drawBitmap(bg, new Matrix(), null);
        canvas.drawBitmap(fitFg, new Matrix(), null);
        return overlay;
    }

    LinearLayout seekBarContainer;
    private LinearLayout adjustToggle;
    private LinearLayout filterButton;
    private LinearLayout textButton;
    private LinearLayout magicButton;
    private LinearLayout editButton;
    private LinearLayout stickerButton;
    private LinearLayout collageButton;
    /**
     * True from the sticker button tap until onNextPressed bakes the stickers in or
     * handleBackPress drops them; both check it only after every panel's visibility.
     */
    boolean stickerMode = false;
    private LinearLayout adjustPanel;
    private LinearLayout modeButton1;
    private LinearLayout modeButton2;
    private LinearLayout modeButton3;
    private LinearLayout modeButton4;
    private LinearLayout modeButton6;
    SeekBar seekBarMain;
    SeekBar seekBarRed;
    SeekBar seekBarGreen;
    SeekBar seekBarBlue;
    private boolean ready = true;
    /**
     * Shared by openTextEditor and openEditor, so a tap on either button while a sub-screen is
     * starting is ignored.
     */
    private boolean navigating;
    private View rootView;
    /**
     * Six adjustment slots read by ImageFilterTask: 0 brightness (mode 1, 0-150), 1 contrast (mode
     * 2, 0-10), 2 saturation (mode 3, 0-10), 3 color overlay depth (mode 4, 0-255) and 5 vignette
     * (mode 6, 0-255). Each task gets this same list object and writes its new value back into it.
     */
    ArrayList adjustValues;
    /**
     * Red, green and blue bar values for mode 4, each 0-10; ImageFilterTask divides them by 10
     * before use.
     */
    ArrayList colorValues;
    TextView filterNameLabel;
    /**
     * Filter active when the filter panel opened; handleBackPress restores it, onResume reapplies
     * it to the factory, and filterChangeListener compares each new choice against it.
     */
    MagicFilterType selectedFilterType;
    /**
     * Stickers in stacking order as the list tracks it; each new one is appended here and also
     * added to stickerLayer.
     */
    ArrayList stickerViews;
    /**
     * Sticker in edit mode. It is set whenever a sticker is added, so it is non-null whenever
     * stickerViews is non-empty, which the size checks before setInEdit rely on.
     */
    StickerView selectedSticker;
    /**
     * Set by openEditor and cleared by setResultBitmap.
     */
    private String pendingAction;
    private ArrayList satValues;
    private ArrayList hueValues;
    private ArrayList lightValues;
    private ArrayList warmthValues;
    /**
     * Which adjustment the main bar drives: 1, 2, 3, 4 or 6. The mode buttons set it and
     * onCreateView starts it at 1; ImageFilterTask's final branch handles 6.
     */
    int adjustMode;
    /**
     * Holds the committed bitmap, its target size and the edited flag; created in onCreate at
     * screen size and handed to sub-screens through the static BaseActivity.currentFrame.
     */
    Frame frame;
    private String imagePath;
    /**
     * Last bitmap passed to showBitmap; CompareTouchListener puts it back when the compare button
     * is released.
     */
    Bitmap displayedBitmap;
    private List filterThumbList;
    /**
     * Thumbnails of the overlay list. The tapped list position indexes overlayResIds in
     * onItemClick, so both arrays must keep the same length, 20, and the same order.
     */
    private Integer[] filterThumbs = new Integer[]{
            R.drawable.original,
            R.drawable.retro_thumb,
            R.drawable.thumb_romantic,
            R.drawable.thumb_cool,
            R.drawable.thumb_wild,
            R.drawable.thumb_party,
            R.drawable.thumb_collage,
            R.drawable.thumb_dwind,
            R.drawable.amatorka,
            R.drawable.black_white,
            R.drawable.brightness,
            R.drawable.color_ramp,
            R.drawable.contrast,
            R.drawable.curve,
            R.drawable.exposure,
            R.drawable.gamma,
            R.drawable.hue,
            R.drawable.invertion,
            R.drawable.levels,
            R.drawable.look_up_table
    };
    /**
     * Overlay drawables that onItemClick blends over the photo, picked by the tapped list
     * position.
     */
    private Integer[] overlayResIds = new Integer[]{
            R.drawable.filter_step_translucent,
            R.drawable.crappy,
            R.drawable.gleam,
            R.drawable.inlet,
            R.drawable.lark,
            R.drawable.sunset,
            R.drawable.winery,
            R.drawable.winter,
            R.drawable.yosemite,
            R.drawable.filter_step_highlight,
            R.drawable.filter_step_highlight_2,
            R.drawable.filter_step_highlight_3,
            R.drawable.filter_step_highlight_4,
            R.drawable.filter_step_highlight_5,
            R.drawable.filter_step_highlight_6,
            R.drawable.filter_step_highlight_7,
            R.drawable.filter_step_highlight_8,
            R.drawable.filter_step_sheen,
            R.drawable.filter_step_light_sheen,
            R.drawable.fro
    };
    private RecyclerView filterRecyclerView;
    private RecyclerViewAdapter filterListAdapter;
    private AppUtilityMethods appUtilityMethods;
    private int screenHeight;
    private Point[] curveMain;
    private Point[] curveRed;
    private Point[] curveGreen;
    private Point[] curveBlue;
    private BubbleSeekBar.OnBubbleSeekBarChangeListener bubbleSeekBarChangeListener = new BubbleSeekBar.OnBubbleSeekBarChangeListener() {
    };

    static {
        // Runs once when the class is first initialised, before any instance exists; if the native
        // library cannot be found, initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Passes magicImageView to MagicEngine.Builder.build; onResume calls it on every return to
     * this screen.
     */
    private void bindMagicImageView() {
        new MagicEngine.Builder().build(magicImageView);
    }
    private void startEngineThread() {
        // Engine initialisation runs on its own thread so the tap handler returns at once; the
        // magic panel may be visible before initialisation finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MagicEngine.getInstance().init();
            }
        }).start();
    }
    /**
     * Gives the container, the preview image and the sticker layer one shared size from
     * calcPreviewSize. Stickers then sit exactly over the photo, and a sticker commit, which draws
     * previewLayout, captures the photo at that size. It reads frame.bitmap's dimensions, so that
     * bitmap must already be loaded.
     */
    private void resizePreview() {
        android.graphics.Point size = calcPreviewSize(getActivity(), frame.bitmap.getWidth(), frame.bitmap.getHeight());
        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) previewLayout.getLayoutParams();
        previewLayoutParams.height = size.y;
        previewLayoutParams.width = size.x;
        RelativeLayout.LayoutParams previewImageParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        previewImageParams.height = size.y;
        previewImageParams.width = size.x;
        RelativeLayout.LayoutParams stickerParams = (RelativeLayout.LayoutParams) stickerLayer.getLayoutParams();
        stickerParams.height = size.y;
        stickerParams.width = size.x;
        previewLayout.setLayoutParams(previewLayoutParams);
        previewImage.setLayoutParams(previewImageParams);
        stickerLayer.setLayoutParams(stickerParams);
    }

    /**
     * Puts the adjustment values back to their starting state. Slots 1 and 2 start at 1 and the
     * rest at 0, matching the initial values in onCreate(Bundle). It then shows the frame bitmap without
     * the adjustments.
     */
    final void resetAdjustState() {
        adjustValues.set(0, 0);
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);
        adjustValues.set(3, 0);
        adjustValues.set(4, 0);
        adjustValues.set(5, 0);
        colorValues.set(0, 0);
        colorValues.set(1, 0);
        colorValues.set(2, 0);
        showBitmap(frame.bitmap);
        adjustPanel.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * No dismisses the dialog and keeps everything; Yes throws away all edits and reloads the
     * photo from frame.path.
     */
    private void buildDiscardDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.app_name));
        dialog.setMessage(getString(R.string.Do_you_want_to_discard));
        dialog.setNegativeButton(getString(R.string.no), null);
        dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetAdjustState();
                // Tab one is highlighted to match the level 0 applied just below.
                tabOne.setBackgroundResource(R.drawable.tab_filter_button_bright);
                tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
                tabThree.setBackgroundResource(R.drawable.tab_filter_button);
                tabFour.setBackgroundResource(R.drawable.tab_filter_button);
                tabFive.setBackgroundResource(R.drawable.tab_filter_button);
                tabSix.setBackgroundResource(R.drawable.tab_filter_button);
                applyBeautyLevelInBackground(0);
                // Resets the engine's filter choice and moves the filter list back to its first
                // entry.
                MagicFilterFactory.resetFilterType();
                ((FilterAdapter) rvFilters.getAdapter()).setSelectedIndex(0);
                // Cancels any running adjustment task and frees the old bitmaps before the reload
                // allocates a new one.
                recycleBitmaps();
                // All three fields point to the same freshly loaded bitmap, so every tool restarts
                // from the unedited photo.
                frame.bitmap = baseBitmap = workingBitmap = imageUtility.loadBitmap(frame.path, frame.width, frame.height);
                showBitmap(frame.bitmap);
                magicImageView.setImageBitmap(frame.bitmap);
                // Passing false closes whichever panel is open but never finishes the activity.
                handleBackPress(false);
            }
        });
        dialog.show();
    }




    /**
     * Only mode 4 uses the color bars; the other modes hide them together with their container.
     */
    private void hideAdjustSeekBars() {
        seekBarRed.setVisibility(View.GONE);
        seekBarGreen.setVisibility(View.GONE);
        seekBarBlue.setVisibility(View.GONE);
        seekBarContainer.setVisibility(View.GONE);
    }

    private void showAdjustSeekBars() {
        seekBarRed.setVisibility(View.VISIBLE);
        seekBarGreen.setVisibility(View.VISIBLE);
        seekBarBlue.setVisibility(View.VISIBLE);
        seekBarContainer.setVisibility(View.VISIBLE);
    }

    /**
     * cancel(true) comes first, and a cancelled AsyncTask never reaches onPostExecute, so the task
     * cannot show a bitmap freed here.
     */
    final void recycleBitmaps() {
        if(this.currentTask != null) {
            this.currentTask.cancel(true);
        }

        // The isRecycled checks matter because the three fields often share one Bitmap; only the
        // first check that finds it alive recycles it.
        if(this.baseBitmap != null && !this.baseBitmap.isRecycled()) {
            this.baseBitmap.recycle();
            this.baseBitmap = null;
        }

        if(this.workingBitmap != null && !this.workingBitmap.isRecycled()) {
            this.workingBitmap.recycle();
            this.workingBitmap = null;
        }

        if(this.frame.bitmap != null && !this.frame.bitmap.isRecycled()) {
            this.frame.bitmap.recycle();
            this.frame.bitmap = null;
        }

    }

    /**
     * Keeps exactly one sticker in edit mode; the sticker passed in must not be null.
     */
    private void setSelectedSticker(StickerView sticker) {
        if(selectedSticker != null)
        {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }
    /**
     * Sets the engine's beauty level off the UI thread, and the render at that level is read back
     * from magicImageView on the UI thread.
     */
    void applyBeautyLevelInBackground(final int level) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MagicEngine.getInstance().setBeautyLevel(level);
                // showBitmap touches previewImage, so it is posted to the UI thread instead of
                // being called from this worker thread.
                getActivity().runOnUiThread(new ShowBitmapRunnable(CandyProEdit.this));
            }
        }).start();
    }
    /**
     * Keeps previewImage and displayedBitmap in step; CompareTouchListener relies on this to
     * restore the view after a compare.
     */
    void showBitmap(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
        displayedBitmap = bitmap;

    }
    /**
     * i must be a valid index into filterTypes. The label hides 200 ms later through a Handler on
     * the calling thread's looper, so callers must be on a looper thread such as the UI thread.
     */
    void showFilterName(int i) {
        filterNameLabel.setText(FilterTypeHelper.getFilterName(filterTypes[i]));
        filterNameLabel.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filterNameLabel.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Commits the open panel's result to frame.bitmap, marks the frame edited and returns to the
     * toolbar. Panels are tested in this order: magic, filter list, adjust, overlay list, then
     * stickers. With none open, the current photo is saved and the done screen opens.
     */
    public void onNextPressed() {
        if (magicPanel.getVisibility() == View.VISIBLE) {
            // The beauty panel commits the engine's own output, because the beauty path does not
            // update workingBitmap.
            frame.bitmap = magicImageView.getBitmap();
            frame.edited = true;
            showBitmap(frame.bitmap);
            magicPanel.setVisibility(View.GONE);
            seekBarPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);
        } else if (rvFilters.getVisibility() == View.VISIBLE) {
            frame.bitmap = workingBitmap;
            frame.edited = true;
            showBitmap(frame.bitmap);
            rvFilters.setVisibility(View.GONE);
            seekBarPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);
            // Removes the swipe handler installed by the filter button.
            previewLayout.setOnTouchListener(null);
        } else if (adjustPanel.getVisibility() == View.VISIBLE) {
            frame.bitmap = workingBitmap;
            frame.edited = true;
            showBitmap(frame.bitmap);
            adjustPanel.setVisibility(View.GONE);
            seekBarPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);
        } else if (filterRecyclerView.getVisibility() == View.VISIBLE) {
            // Overlay list: commits the current workingBitmap, which onItemClick sets on each tap.
            frame.bitmap = workingBitmap;
            frame.edited = true;
            showBitmap(frame.bitmap);
            adjustPanel.setVisibility(View.GONE);
            seekBarPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);
        } else if(stickerMode){
            // selectedSticker is set for every added sticker, so it exists here. Leaving edit mode
            // first means the capture below draws it as it looks outside edit mode.
            if(stickerViews.size() > 0)
            {
                selectedSticker.setInEdit(false);
            }
            previewLayout.setOnTouchListener(null);
            // Bakes the stickers in by drawing the whole previewLayout, photo plus sticker layer,
            // into a new ARGB_8888 bitmap of the layout's pixel size. For example, an 870x1740
            // preview gives an 870x1740 frame.bitmap whatever the photo's original size.
            workingBitmap = Bitmap.createBitmap(previewLayout.getWidth(), previewLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(workingBitmap);
            previewLayout.draw(canvas);
            // The stickers are now part of the pixels, so their views are removed.
            stickerLayer.removeAllViews();
            frame.bitmap = workingBitmap;
            frame.edited = true;
            showBitmap(frame.bitmap);
            adjustPanel.setVisibility(View.GONE);
            stickerMode = false;
            seekBarPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.GONE);
        } else {
            if(stickerViews.size() > 0)
            {
                selectedSticker.setInEdit(false);
            }
            // Writes frame.bitmap to a file; the returned path is what the done screen receives.
            String imagePath = imageUtility.saveBitmapToFile(frame.bitmap, null);
            imageUtility.scanFile(getActivity(), imagePath);

            // The done screen opens only when a path came back.
            if(imagePath != null)
                ((BaseActivity) getActivity()).startSubActivity(CandyDoneFragment.class.getName(),
                        CandyDoneFragment.createArguments(imagePath));
        }

    }

    /**
     * Public entry for the discard confirmation built by buildDiscardDialog.
     */
    public void showDiscardDialog() {
        buildDiscardDialog();
    }


    /**
     * Fits the bitmap to the screen width and keeps its aspect ratio. The height is capped at the
     * screen height minus three status bars and BaseActivity.reservedHeight. For example, on a
     * 1080x1920 screen with a 60 px status bar and reservedHeight 0, a 1000x2000 image becomes
     * 1080x2160. That exceeds the cap of 1740, so it becomes 870x1740.
     */
    public android.graphics.Point calcPreviewSize(Context context, float bitmapWidth, float bitmapHeight) {
        AppUtilityMethods appUtilityMethods = AppUtilityMethods.getInstance();

        DisplayMetrics displayMetrics = appUtilityMethods.getDisplayMetrics(context);
        int statusBarHeight = appUtilityMethods.getStatusBarHeight(context);
        float bitmapRatio = bitmapWidth / bitmapHeight;
        float floatWidth = displayMetrics.widthPixels;
        float floatHeight = floatWidth / bitmapRatio;

        if (floatHeight > displayMetrics.heightPixels - statusBarHeight * 3 - BaseActivity.reservedHeight) {
            floatHeight = displayMetrics.heightPixels - statusBarHeight * 3 - BaseActivity.reservedHeight;
            floatWidth = floatHeight * bitmapRatio;
        }
        // Both sizes are truncated to whole pixels.
        return new android.graphics.Point((int) floatWidth, (int) floatHeight);
    }
    /**
     * Inflates the layout, binds views, wires the listeners, loads the photo and sizes the
     * preview; the loading step needs imagePath and frame from onCreate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cp_edit, container, false);
        // Fills the @BindView fields; tutorial, rvFilters and the other bound views are null until
        // this runs.
        ButterKnife.bind(this, rootView);

        // Any exception while loading the banner ad is ignored so the editor still opens.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
        }
        seekBarContainer = (LinearLayout) rootView.findViewById(R.id.seekbar_container);
        // bindAdjustViews must run before seekBarMain is used further down.
        bindAdjustViews(rootView);
        ((BaseActivity)getActivity()).setMagazineVisible(true);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.label_select_photo);

        previewLayout = (RelativeLayout) rootView.findViewById(R.id.im_layout);
        toolbar = (LinearLayout) rootView.findViewById(R.id.toolbar);
        seekBarPanel = (LinearLayout) rootView.findViewById(R.id.seekbar_panel);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        previewImage = (ImageView) rootView.findViewById(R.id.im_preview);
        stickerLayer = (RelativeLayout) rootView.findViewById(R.id.sticker_panel);
        adjustToggle = (LinearLayout) rootView.findViewById(R.id.toggle_adjust);
        filterButton = (LinearLayout) rootView.findViewById(R.id.btn_filter);
        textButton = (LinearLayout) rootView.findViewById(R.id.btn_text);
        magicButton = (LinearLayout) rootView.findViewById(R.id.btn_magic);
        editButton = (LinearLayout) rootView.findViewById(R.id.btn_edit);
        stickerButton = (LinearLayout) rootView.findViewById(R.id.toggle_sticker);
        collageButton = (LinearLayout) rootView.findViewById(R.id.btn_save);
        filterNameLabel = (TextView)rootView.findViewById(R.id.filter_name_label);
        overlayButton = (LinearLayout) rootView.findViewById(R.id.btn_close);
        filterRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_filter);
        magicPanel = (LinearLayout) rootView.findViewById(R.id.panel_magic);
        tabTwo = (TextView) rootView.findViewById(R.id.tabTwo);
        tabThree = (TextView) rootView.findViewById(R.id.tabThree);
        tabFour = (TextView) rootView.findViewById(R.id.tabFour);
        tabFive = (TextView) rootView.findViewById(R.id.tabFive);
        tabSix = (TextView) rootView.findViewById(R.id.tabSix);
        tabOne = (TextView) rootView.findViewById(R.id.tabOne);

        // Tab six starts highlighted; no level is sent to the engine here, only after a tab tap or
        // a discard.
        tabOne.setBackgroundResource(R.drawable.tab_filter_button);
        tabTwo.setBackgroundResource(R.drawable.tab_filter_button);
        tabThree.setBackgroundResource(R.drawable.tab_filter_button);
        tabFour.setBackgroundResource(R.drawable.tab_filter_button);
        tabFive.setBackgroundResource(R.drawable.tab_filter_button);
        tabSix.setBackgroundResource(R.drawable.tab_filter_button_bright);

        tabOne.setOnClickListener(new BeautyLevel0ClickListener(this));
        tabTwo.setOnClickListener(new BeautyLevel1ClickListener(this));
        tabThree.setOnClickListener(new BeautyLevel2ClickListener(this));
        tabFour.setOnClickListener(new BeautyLevel3ClickListener(this));
        tabFive.setOnClickListener(new BeautyLevel4ClickListener(this));
        tabSix.setOnClickListener(new BeautyLevel5ClickListener(this));

        // The tutorial stays hidden until the filter button is tapped.
        tutorial.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterTypes = FilterTypeHelper.filterTypes;

        // Overlay thumbnail list; taps arrive in onItemClick.
        filterListAdapter = new RecyclerViewAdapter(getActivity(), filterThumbList);
        filterListAdapter.setOnItemClickListener(this);
        filterRecyclerView.setAdapter(filterListAdapter);
        filterRecyclerView.setLayoutManager(layoutManager);

        adjustToggle.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        magicButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        collageButton.setOnClickListener(this);
        overlayButton.setOnClickListener(this);


        frame.loadInto(imagePath, previewImage);
        // The bitmap is loaded at the screen-sized frame dimensions set in onCreate(Bundle).
        // resizePreview depends on this bitmap being present.
        this.baseBitmap = this.frame.bitmap = ImageUtility.getInstance().loadBitmap(imagePath, this.frame.width, this.frame.height);
        resizePreview();
        showBitmap(frame.bitmap);

        // The adjust panel starts in mode 1, with the main bar ranging 0-150 and set to the stored
        // brightness.
        adjustMode = 1;
        seekBarMain.setMax(150);
        seekBarMain.setProgress(((Integer) adjustValues.get(0)).intValue());

        // Private preferences file used for the TutorialFilter2 flag.
        prefs = getActivity().getSharedPreferences(getResources().getString(R.string.share_pref), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Tapping the tutorial stores its dismissal.
        tutorial.setOnClickListener(new TutorialClickListener(this));
        return rootView;
    }
    /**
     * The navigating flag blocks a second launch until onResume() clears it.
     */
    public void openTextEditor() {
        if(!navigating){
            navigating = true;
            // The frame is handed to the text screen through a static field; 101 is the request
            // code.
            BaseActivity.currentFrame = frame;
            ((BaseActivity) getActivity()).startSubActivityForResult(CandyTextFrag.class.getName(), null, 101);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200, the sticker picker started by the sticker button, is handled;
        // results for 101 are not read here.
        switch (requestCode){

            case 200 :
                if (resultCode == Activity.RESULT_OK) {
                    final StickerView view1 = new StickerView(getActivity());
                    // The picked sticker arrives in the static CandyUtiles.selectedDrawable, which
                    // must be a BitmapDrawable for this cast to succeed.
                    view1.setBitmap(((BitmapDrawable)CandyUtiles.selectedDrawable).getBitmap());
                    view1.setOperationListener(new StickerView.OperationListener() {
                        @Override
                        public void onRemove() {
                            // Removal drops the sticker from both the list and the layer.
                            stickerViews.remove(view1);
                            stickerLayer.removeView(view1);
                        }

                        @Override
                        public void onSelect(StickerView sticker) {
                            // selectedSticker is non-null here because every sticker is selected
                            // when it is added.
                            selectedSticker.setInEdit(false);
                            selectedSticker = sticker;
                            selectedSticker.setInEdit(true);
                        }

                        @Override
                        public void onBringToFront(StickerView sticker) {

                            // Moves the sticker to the end of stickerViews: with three stickers,
                            // one at index 0 ends at index 2; a sticker already last stays put.
                            int currentIndex = stickerViews.indexOf(sticker);
                            if(currentIndex != (stickerViews.size() - 1))
                            {
                                stickerViews.add(stickerViews.size(), stickerViews.remove(currentIndex));
                            }

                        }
                    });
                    // Each sticker view fills the sticker layer, which resizePreview sized to the
                    // photo.
                    stickerLayer.addView(view1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    stickerViews.add(view1);
                    // The new sticker becomes the one in edit mode.
                    setSelectedSticker(view1);
                }
                break;

        }
    }
    /**
     * Installs a bitmap as base, working and committed result at once, marks it edited and clears
     * pendingAction. The preview is resized because the new bitmap's proportions may differ from
     * the old one's.
     */
    public void setResultBitmap(Bitmap bitmap)
    {
        this.workingBitmap = this.baseBitmap = this.frame.bitmap = bitmap;
        this.frame.edited = true;
        pendingAction = null;
        resizePreview();
        showBitmap(this.frame.bitmap);
    }
    /**
     * Reads the screen size and the photo path and builds the frame and the adjustment lists; it
     * runs before onCreateView, which depends on all of these.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtilityMethods = AppUtilityMethods.getInstance();
        DisplayMetrics displayMetrics = AppUtilityMethods.getInstance().getDisplayMetrics(getActivity());
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        filterThumbList = Arrays.asList(filterThumbs);
        imageUtility = ImageUtility.getInstance();

        // Only the first selected path is edited; without the argument, imagePath stays null.
        if (getArguments() != null && getArguments().containsKey("selected_images")) {
            ArrayList<String> arrayList = getArguments().getStringArrayList("selected_images");
            imagePath = arrayList.get(0);
        }
        // The frame's width and height are the screen's, and every loadBitmap call in this class
        // passes them as the target size.
        frame = new Frame(0.0f, 0.0f, screenWidth, screenHeight, false, null);
        frame.width = screenWidth;
        frame.height = screenHeight;

        // Built as six zeros, after which contrast and saturation are raised to 1; the list must
        // keep six slots because ImageFilterTask reads slot 5.
        adjustValues = new ArrayList(Collections.nCopies(6, Integer.valueOf(0)));
        adjustValues.set(1, 1);
        adjustValues.set(2, 1);
        // Three color bar values, all starting at 0.
        colorValues = new ArrayList(Collections.nCopies(3, Integer.valueOf(0)));
        // Four-slot lists with slots 2 and 3 set to 255; onDestroy clears them.
        hueValues = new ArrayList(Collections.nCopies(4, Integer.valueOf(0)));
        satValues = new ArrayList(Collections.nCopies(4, Integer.valueOf(0)));
        lightValues = new ArrayList(Collections.nCopies(4, Integer.valueOf(0)));
        warmthValues = new ArrayList(Collections.nCopies(4, Integer.valueOf(0)));
        hueValues.set(2, 255);
        hueValues.set(3, 255);
        satValues.set(2, 255);
        satValues.set(3, 255);
        lightValues.set(2, 255);
        lightValues.set(3, 255);
        warmthValues.set(2, 255);
        warmthValues.set(3, 255);
        // Each two-point curve runs from (0,0) to (255,255).
        curveMain = new Point[2];
        curveMain[0] = new Point(0.0f, 0.0f);
        curveMain[1] = new Point(255.0f, 255.0f);
        curveRed = new Point[2];
        curveRed[0] = new Point(0.0f, 0.0f);
        curveRed[1] = new Point(255.0f, 255.0f);
        curveGreen = new Point[2];
        curveGreen[0] = new Point(0.0f, 0.0f);
        curveGreen[1] = new Point(255.0f, 255.0f);
        curveBlue = new Point[2];
        curveBlue[0] = new Point(0.0f, 0.0f);
        curveBlue[1] = new Point(255.0f, 255.0f);
        // Stacking list for stickers added through onActivityResult.
        stickerViews = new ArrayList();


    }
    /**
     * Finds the adjust panel's mode buttons and bars, hides the color bars and installs
     * release-only listeners: nothing runs while dragging, and a task starts when the finger
     * lifts.
     */
    public void bindAdjustViews(View rootView){
        adjustPanel = (LinearLayout)rootView.findViewById(R.id.panel_adjust);
        modeButton1 = (LinearLayout)rootView.findViewById(R.id.mode_1);
        modeButton2 = (LinearLayout)rootView.findViewById(R.id.mode_2);
        modeButton3 = (LinearLayout)rootView.findViewById(R.id.mode_3);
        modeButton4 = (LinearLayout)rootView.findViewById(R.id.mode_4);
        modeButton6 = (LinearLayout)rootView.findViewById(R.id.mode_6);
        seekBarMain = (SeekBar)rootView.findViewById(R.id.seekbar);
        seekBarRed = (SeekBar)rootView.findViewById(R.id.seekbar_red);
        seekBarGreen = (SeekBar)rootView.findViewById(R.id.seekbar_green);
        seekBarBlue = (SeekBar)rootView.findViewById(R.id.seekbar_blue);

        seekBarRed.setVisibility(View.GONE);
        seekBarGreen.setVisibility(View.GONE);
        seekBarBlue.setVisibility(View.GONE);

        modeButton1.setOnClickListener(this);
        modeButton2.setOnClickListener(this);
        modeButton3.setOnClickListener(this);
        modeButton4.setOnClickListener(this);
        modeButton6.setOnClickListener(this);

        seekBarMain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Each release rebases on the committed bitmap; ImageFilterTask.onPreExecute may
                // swap in a fresh copy from disk while the photo is unedited.
                baseBitmap = frame.bitmap;
                // The main bar is always subMode 0.
                seekBarIndex = 0;
                // In mode 2 a release at 0 is bumped to 1 before the task reads it, so a drag to 0
                // runs with contrast 1.
                if (adjustMode == 2 && seekBar.getProgress() == 0)
                    seekBar.setProgress(1);
                // The task gets the shared lists, not copies, and stores the new value in them.
                currentTask = new ImageFilterTask(CandyProEdit.this, getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, colorValues);
                currentTask.execute();

            }
        });

        seekBarRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                baseBitmap = frame.bitmap;
                seekBarIndex = 1;
                // The red bar starts a task only in mode 4, the mode that shows it; green and blue
                // follow the same rule with subModes 2 and 3.
                if (adjustMode == 4)
                {
                    currentTask = new ImageFilterTask(CandyProEdit.this, getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, colorValues);
                    currentTask.execute();
                }
            }
        });

        seekBarGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                baseBitmap = frame.bitmap;
                seekBarIndex = 2;
                if (adjustMode == 4)
                {
                    currentTask = new ImageFilterTask(CandyProEdit.this, getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, colorValues);
                    currentTask.execute();
                }
            }
        });

        seekBarBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                baseBitmap = frame.bitmap;
                seekBarIndex = 3;
                if (adjustMode == 4)
                {

                    currentTask = new ImageFilterTask(CandyProEdit.this, getActivity(), seekBar.getProgress(), adjustMode, seekBarIndex, adjustValues, colorValues);
                    currentTask.execute();
                }
            }
        });

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the engine's filter choice each time the view is created.
        MagicFilterFactory.resetFilterType();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvFilters.setLayoutManager(layoutManager);

        // Filter list over FilterTypeHelper.filterTypes, the same array filterTypes holds, so list
        // positions and filterIndex agree.
        filterAdapter = new FilterAdapter(getActivity(), FilterTypeHelper.filterTypes);
        rvFilters.setAdapter(filterAdapter);
        // filterChangeListener is a field initialiser, so it already exists when it is handed to
        // the adapter here.
        this.filterAdapter.setOnFilterChangeListener(this.filterChangeListener);

        // Holding the compare button shows the unedited photo.
        this.imgCompare.setOnTouchListener(new CompareTouchListener(this));
    }

    /**
     * Stores the requested action, hands the frame over through BaseActivity.currentFrame and
     * opens the edit screen with request code 101; the navigating flag blocks double launches
     * until onResume.
     */
    public void openEditor(String action){
        if (!navigating) {
            navigating = true;
            this.pendingAction = action;
            BaseActivity.currentFrame = frame;
            ((BaseActivity) getActivity()).startSubActivityForResult(CandyEditFrag.class.getName(),
                    null, 101);
        }
    }


    /**
     * Builds each overlay from frame.bitmap, so a second overlay replaces the first instead of
     * stacking; for example, tapping position 3 blends overlayResIds[3]. The result stays a
     * preview until onNextPressed.
     */
    @Override
    public void onItemClick(ImageItemHolder itemHolder, int position) {
        baseBitmap = frame.bitmap;
        workingBitmap = overlayBitmap(baseBitmap, BitmapFactory.decodeResource(getResources(), overlayResIds[position]));
        showBitmap(workingBitmap);
    }

    /**
     * Closes the innermost open panel without committing, testing magic, filter list, seek bar
     * panel, adjust, overlay list and stickers in that order. With both the bars and the adjust
     * panel open, the first back hides only the bars and a second back resets the adjustments.
     * With nothing open, the activity finishes only if shouldClose is true.
     */
    public void handleBackPress(boolean shouldClose) {
        if(magicPanel.getVisibility() == View.VISIBLE){
            showBitmap(frame.bitmap);
            magicPanel.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }else if (rvFilters.getVisibility() == View.VISIBLE) {
            MagicFilterFactory.setCurrentFilterType(selectedFilterType);
            // restore the selection of the filter that was active before the panel opened
            int selectedIndex = 0;
            // If selectedFilterType is null or not in the array, index 0 stays selected.
            for(int i = 0; i < FilterTypeHelper.filterTypes.length; i++){
                if(selectedFilterType == FilterTypeHelper.filterTypes[i]){
                    selectedIndex = i;
                    break;
                }
            }
            ((FilterAdapter)rvFilters.getAdapter()).setSelectedIndex(selectedIndex);
            showBitmap(frame.bitmap);
            rvFilters.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            previewLayout.setOnTouchListener(null);
        } else if(seekBarPanel.getVisibility() == View.VISIBLE){
            seekBarPanel.setVisibility(View.GONE);
        } else if(adjustPanel.getVisibility() == View.VISIBLE){
            resetAdjustState();
        } else if(filterRecyclerView.getVisibility() == View.VISIBLE){
            showBitmap(frame.bitmap);
            filterRecyclerView.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }else  if(stickerMode){
            // Stickers not yet committed are dropped from the layer.
            stickerLayer.removeAllViews();
            showBitmap(frame.bitmap);
            previewLayout.setOnTouchListener(null);
            stickerMode = false;
            toolbar.setVisibility(View.VISIBLE);
        } else  if(shouldClose){
            getActivity().supportFinishAfterTransition();
            // Slides the screen out to the right.
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Filters an unedited photo from a fresh copy loaded from disk. Choosing the filter that was
     * active when the panel opened shows the base bitmap directly, without a render callback.
     */
    OnFilterChangeListener filterChangeListener = new OnFilterChangeListener() {
        @Override
        public void onFilterChanged(MagicFilterType filterType, final int index) {
            if(frame.edited) {
                baseBitmap = frame.bitmap;
            }else{
                baseBitmap = imageUtility.loadBitmap(frame.path, frame.width, frame.height);
            }
            // The engine's input is set before its filter, so the render below starts from this
            // base.
            magicImageView.setImageBitmap(baseBitmap);
            MagicEngine.getInstance().setFilter(filterType);
            // A different filter renders asynchronously; FilterCallBack stores the result in
            // workingBitmap and updates the preview, the index and the name label.
            if(selectedFilterType!= filterType)
                magicImageView.renderFilter(new FilterCallBack(CandyProEdit.this, index));
            else{
                workingBitmap = baseBitmap;
                showBitmap(workingBitmap);
                // No callback sets filterIndex in this case, so it is set here.
                filterIndex = index;

            }


        }
    };

    /**
     * Dispatches every button tap by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toggle_adjust:
                // Opens the adjust panel with its bar panel; workingBitmap starts as the committed
                // bitmap, so Next without a change commits it unchanged.
                adjustPanel.setVisibility(View.VISIBLE);
                filterRecyclerView.setVisibility(View.GONE);
                toolbar.setVisibility(View.INVISIBLE);
                seekBarPanel.setVisibility(View.VISIBLE);
                workingBitmap = frame.bitmap;
                break;
            case R.id.btn_magic:
                // The view is reset and given the committed edit, or a fresh copy from disk while
                // the photo is unedited; then the engine is initialised on its own thread.
                this.magicImageView.reset();
                if(this.frame.edited && this.frame.bitmap != null) {
                    this.magicImageView.setImageBitmap(this.frame.bitmap);
                }else{
                    this.magicImageView.setImageBitmap(imageUtility.loadBitmap(this.frame.path, this.frame.width, this.frame.height));
                }
                startEngineThread();
                toolbar.setVisibility(View.INVISIBLE);
                magicPanel.setVisibility(View.VISIBLE);
                workingBitmap = frame.bitmap;

                break;
            case R.id.btn_close:
                // This button opens the overlay list and closes the adjust panel and bars.
                adjustPanel.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.INVISIBLE);
                seekBarPanel.setVisibility(View.GONE);
                break;
            case R.id.mode_1:
                // Switching modes only moves the main bar's range and value; setProgress starts no
                // task, because tasks start only on touch release.
                adjustMode = 1;
                hideAdjustSeekBars();
                seekBarPanel.setVisibility(View.VISIBLE);
                seekBarMain.setMax(150);
                seekBarMain.setProgress(((Integer) adjustValues.get(0)).intValue());
                break;
            case R.id.mode_2:
                // Contrast range 0-10, taken from slot 1.
                adjustMode = 2;
                hideAdjustSeekBars();
                seekBarPanel.setVisibility(View.VISIBLE);
                seekBarMain.setMax(10);
                seekBarMain.setProgress(((Integer) adjustValues.get(1)).intValue());
                break;
            case R.id.mode_3:
                // Saturation range 0-10, taken from slot 2.
                adjustMode = 3;
                hideAdjustSeekBars();
                seekBarPanel.setVisibility(View.VISIBLE);
                seekBarMain.setMax(10);
                seekBarMain.setProgress(((Integer) adjustValues.get(2)).intValue());
                break;
            case R.id.mode_4:
                // this mode also shows the red, green and blue bars
                adjustMode = 4;
                // The main bar drives overlay depth 0-255 from slot 3, and each color bar ranges
                // 0-10 from colorValues.
                showAdjustSeekBars();
                seekBarPanel.setVisibility(View.VISIBLE);
                seekBarMain.setMax(255);
                seekBarMain.setProgress(((Integer) adjustValues.get(3)).intValue());
                seekBarRed.setMax(10);
                seekBarRed.setProgress(((Integer) colorValues.get(0)).intValue());
                seekBarGreen.setMax(10);
                seekBarGreen.setProgress(((Integer) colorValues.get(1)).intValue());
                seekBarBlue.setMax(10);
                seekBarBlue.setProgress(((Integer) colorValues.get(2)).intValue());
                break;
            case R.id.mode_6:
                // Vignette range 0-255, taken from slot 5; the task's final branch handles this
                // mode.
                adjustMode = 6;
                hideAdjustSeekBars();
                seekBarPanel.setVisibility(View.VISIBLE);
                seekBarMain.setMax(255);
                seekBarMain.setProgress(((Integer) adjustValues.get(5)).intValue());
                break;
            case R.id.btn_filter:
                // Remembers the active filter so handleBackPress can restore it.
                selectedFilterType = MagicFilterFactory.getCurrentFilterType();
                toolbar.setVisibility(View.INVISIBLE);
                rvFilters.setVisibility(View.VISIBLE);
                workingBitmap = frame.bitmap;
                // Swipes on the preview step through filters as taps would, wrapping at both ends.
                previewLayout.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
                    public void onSwipeRight() {
                        // Swiping right goes back one; at index 0 it wraps to the last, so with 10
                        // types, index 0 becomes 9.
                        if(filterIndex <= 0) {
                            filterIndex = (FilterTypeHelper.filterTypes.length) - 1;
                            filterAdapter.setSelectedIndex(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        }else{
                            filterIndex--;
                            filterAdapter.setSelectedIndex(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        }
                    }
                    public void onSwipeLeft() {
                        // Swiping left goes forward one; at the last index it wraps to 0.
                        if(filterIndex >= (FilterTypeHelper.filterTypes.length) - 1) {
                            filterIndex = 0;
                            filterAdapter.setSelectedIndex(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        } else {
                            filterIndex++;
                            filterAdapter.setSelectedIndex(filterIndex);
                            showFilterName(filterIndex);
                            filterChangeListener.onFilterChanged(filterTypes[filterIndex], filterIndex);
                        }
                    }
                });
                // The flag defaults to true, so the tutorial keeps showing until it is tapped.
                if(prefs.getBoolean("TutorialFilter2", true )) {
                    tutorial.setVisibility(View.VISIBLE);
                    // Two pixel-offset animations, 90 px right and back, 1 s each; each one's end
                    // starts the other, so the arrow keeps moving back and forth.
                    final TranslateAnimation anim1 = new TranslateAnimation(0, 90, 0, 0);
                    final TranslateAnimation anim2 = new TranslateAnimation(90, 0, 0, 0);
                    anim1.setDuration(1000);
                    anim2.setDuration(1000);
                    imagearrow.setAnimation(anim1);
                    anim1.start();
                    anim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imagearrow.setAnimation(anim2);
                            anim2.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    anim2.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            imagearrow.setAnimation(anim1);
                            anim1.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }else {
                    tutorial.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_text:
                openTextEditor();
                break;
            case R.id.btn_edit:
                openEditor("ACTION_EDIT");

                break;
            case R.id.toggle_sticker:
                // Sticker mode starts now, before the picker returns; the result arrives in
                // onActivityResult under request code 200.
                stickerMode = true;
                adjustPanel.setVisibility(View.GONE);
                filterRecyclerView.setVisibility(View.GONE);
                toolbar.setVisibility(View.INVISIBLE);
                seekBarPanel.setVisibility(View.GONE);
                startActivityForResult(new Intent(getContext().getApplicationContext(), CandyDifferentStickerActivity.class), 200);
                // A touch that reaches previewLayout takes the selected sticker out of edit mode;
                // returning true consumes the touch.
                previewLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(stickerViews.size() > 0)
                        {
                            selectedSticker.setInEdit(false);
                        }
                        return true;
                    }
                });
                break;

            case R.id.btn_save:
                // Saves the committed bitmap to a new path and opens the magazine screen with it
                // as the only selected image. The result flag is set and the frame is handed over
                // through the static field.
                String imagePath =  ImageUtility.getInstance().createImagePath(getActivity());
                ImageUtility.getInstance().saveBitmap(frame.bitmap,imagePath);
                Bundle bundle = new Bundle();
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(0, imagePath);
                bundle.putStringArrayList("selected_images", imagePaths);
                bundle.putBoolean("result", true);
                BaseActivity.currentFrame = frame;
                ((BaseActivity)getActivity()).startSubActivityForResult(CandyPhotoMagezineFrag.class.getName(),
                        bundle, 101);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Back from a sub-screen: launches are allowed again and the engine is rebuilt for this
        // view.
        navigating = false;
        bindMagicImageView();
        // Reapplies the filter remembered when the filter panel opened, if there is one.
        if(selectedFilterType != null)
            MagicFilterFactory.setCurrentFilterType(selectedFilterType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running task and frees the bitmaps before the value lists are cleared and
        // dropped.
        recycleBitmaps();
        if(!colorValues.isEmpty()) {
            this.colorValues.clear();
            this.colorValues = null;
        }

        if(!hueValues.isEmpty()) {
            this.hueValues.clear();
            this.hueValues = null;
        }

        if(!lightValues.isEmpty()) {
            this.lightValues.clear();
            this.lightValues = null;
        }

        if(!satValues.isEmpty()) {
            this.satValues.clear();
            this.satValues = null;
        }

        if(!warmthValues.isEmpty()) {
            this.warmthValues.clear();
            this.warmthValues = null;
        }

        if(!adjustValues.isEmpty()) {
            this.adjustValues.clear();
            this.adjustValues = null;
        }


    }
}
