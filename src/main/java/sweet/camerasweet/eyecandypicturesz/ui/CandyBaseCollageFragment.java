package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import droid.filter.magicfilter.utils.ICallBack;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.adapter.LayoutDefAdapter;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;
import sweet.camerasweet.eyecandypicturesz.model.Frame;
import sweet.camerasweet.eyecandypicturesz.model.LayoutDefinition;
import sweet.camerasweet.eyecandypicturesz.model.SaveSerializableFile;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

/**
 * Base of the collage screens: holds the picked photos and the current layout, lists the layouts,
 * sizes the collage area and saves the finished collage.
 */
public abstract class CandyBaseCollageFragment extends Fragment {

    /**
     * Picked image paths from the "selected_images" argument.
     */
    protected ArrayList selectedImages;
    protected DisplayMetrics displayMetrics;
    protected AppUtilityMethods appUtility;
    protected ImageUtility imageUtility;
    protected LayoutDefinition currentLayout;
    public LayoutDefinition selectedLayout;
    /**
     * True when the collage is opened to return a result to the editor; saveCollage branches on
     * it.
     */
    protected boolean returnResult;
    ViewGroup frameLayout;
    protected FrameLayout layoutContainer;
    RecyclerView rvFrames;

    protected abstract void onLayoutSelected(LayoutDefinition layout, boolean force);

    /** The largest photo count that a shipped layout takes. */
    public static int maxFrameCount(Context context) {
        // Starts at 1, so 1 is returned even when no layout exists. It stops at the first gap:
        // with layouts for 2, 3 and 5 photos the result is 3.
        int count = 1;
        while (!SaveSerializableFile.getInstance().loadCategories(context, count + 1).items.isEmpty()) {
            count++;
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedImages = getArguments().getStringArrayList("selected_images");
        appUtility = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        displayMetrics = appUtility.getDisplayMetrics(getActivity());
    }

    protected void showLayoutList(ArrayList definitions, int selectedPosition) {
        // Marks only selectedPosition. A position of -1 or one out of range leaves none selected.
        for (int i = 0; i < definitions.size(); i++) {
            ((LayoutDefinition) definitions.get(i)).selected = i == selectedPosition;
        }
        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvFrames.setAdapter(new LayoutDefAdapter(getActivity(), definitions, this, new ICallBack() {
            @Override
            public void onCallBack(Object item) {
                // Taps from the list always pass force false.
                onLayoutSelected((LayoutDefinition) item, false);
            }
        }));
    }

    /**
     * Gives the collage area the layout's aspect ratio, as large as the screen allows below the
     * toolbar and above the layout list.
     */
    protected RelativeLayout.LayoutParams applyLayout(LayoutDefinition layout) {
        float maxWidth = displayMetrics.widthPixels;
        // 56 dp of toolbar plus 100 dp for the layout list.
        float maxHeight = displayMetrics.heightPixels - appUtility.dpToPx(getActivity(), 56.0F + 100.0F);
        float width = maxWidth;
        // Needs positive layout.width and layout.height. Example: a 1080 px wide screen and a 300
        // by 400 layout give height 1440. If maxHeight is 1400, the height drops to 1400 and the
        // width to 1050.
        float height = width * layout.height / layout.width;
        if (height > maxHeight) {
            height = maxHeight;
            width = height * layout.width / layout.height;
        }
        // frameLayout must sit in a RelativeLayout; otherwise this cast throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        // Truncated, not rounded.
        params.width = (int) width;
        params.height = (int) height;
        frameLayout.setLayoutParams(params);
        return params;
    }

    protected void releaseLayout() {
        if (currentLayout == null) {
            return;
        }
        for (int i = 0; i < currentLayout.frames.size(); i++) {
            Frame frame = (Frame) currentLayout.frames.get(i);
            // The isRecycled check lets release run twice without error.
            if (frame.currentBitmap != null && !frame.currentBitmap.isRecycled()) {
                frame.currentBitmap.recycle();
            }
            // The frames keep no bitmap afterwards, so they must be loaded again before the
            // collage is drawn.
            frame.currentBitmap = null;
        }
    }

    /**
     * Draws the collage into a bitmap. As a result for the editor it becomes the shared frame's
     * bitmap; otherwise it is saved and the done screen shows it.
     */
    public void saveCollage() {
        // frameLayout must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap collage = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(collage));
        if (returnResult) {
            // The collage is not recycled here; the shared frame now holds it.
            BaseActivity.currentFrame.bitmap = collage;
            getActivity().setResult(Activity.RESULT_OK, new Intent());
            getActivity().finish();
        } else {
            String imagePath = imageUtility.saveBitmapToFile(collage, null);
            // Scanned so the gallery lists the new file.
            imageUtility.scanFile(getActivity(), imagePath);
            ((BaseActivity) getActivity()).startSubActivity(CandyDoneFragment.class.getName(),
                    CandyDoneFragment.createArguments(imagePath));
        }
    }
}
