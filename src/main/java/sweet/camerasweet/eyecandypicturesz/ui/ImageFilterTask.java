/*
 * Runs one adjustment pass for CandyProEdit off the UI thread. onPreExecute disables the four
 * bars, shows progress and picks the source bitmap. doInBackground rebuilds edit.workingBitmap
 * from edit.baseBitmap, and onPostExecute shows it and re-enables the bars. mode picks the slot
 * the new value replaces: modes 1-3 take main bar slots 0-2, mode 4 with subMode 0-3 takes overlay
 * depth or a color bar, and any other mode takes vignette slot 5. The task shares adjustValues and
 * colorValues with the fragment and writes the value back, so the next pass sees it.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.zomato.photofilters.imageprocessors.ImageProcessor;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.util.ArrayList;

/**
 * Recomputes all adjustments on baseBitmap in a fixed order: brightness, contrast, saturation,
 * color overlay, then vignette. The changed control takes the new value, and the others
 * take their stored values. Color bar values are divided by 10, so 5 becomes 0.5.
 */
class ImageFilterTask extends AsyncTask<Void, Void, Void> {
    /**
     * Passed to VignetteSubfilter.
     */
    Context context;
    /**
     * New progress of the released bar.
     */
    int value;
    /**
     * mode is the fragment's adjustMode; subMode is the bar index 0-3 and matters only in mode 4.
     */
    int mode, subMode;
    final CandyProEdit edit;
    /**
     * The fragment's own lists, not copies; each run writes its value back into one slot.
     */
    ArrayList adjustValues, colorValues;

    public ImageFilterTask(CandyProEdit edit, Context context, int value, int mode, int subMode, ArrayList adjustValues, ArrayList colorValues) {
        this.edit = edit;
        this.context = context;
        this.value = value;
        this.mode = mode;
        this.subMode = subMode;
        this.adjustValues = adjustValues;
        this.colorValues = colorValues;

    }

    /**
     * Runs on the worker thread from doInBackground. Each step replaces edit.workingBitmap and the
     * next step reads it, so the chain always starts from edit.baseBitmap.
     */
    protected Void applyFilters(Void... params) {
        if (mode == 1) {
            // Storing brightness before the chain, rather than after as the other branches do,
            // gives the same result, since the chain uses value directly.
            adjustValues.set(0, value);
            edit.workingBitmap = ImageProcessor.doBrightness(value, edit.baseBitmap);
            edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
            edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
            edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                    ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
            edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);

    } else if (mode == 2) {
            // Mode 2: value replaces contrast; the main bar listener has already bumped a 0 to 1.
            edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
            edit.workingBitmap = ImageProcessor.doContrast(value, edit.workingBitmap);
            edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
            edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                    ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
            edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
            adjustValues.set(1, value);

        } else if (mode == 3) {
            edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
            edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
            // Mode 3 feeds value to saturation.
            edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, value);
            edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                    ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
            edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
            adjustValues.set(2, value);

        } else if (mode == 4) {
            if (subMode == 0) {
                // Main bar in mode 4 sets the overlay depth, stored in slot 3.
                edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
                edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
                edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
                edit.workingBitmap = ImageProcessor.doColorOverlay(value, ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
                edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
                adjustValues.set(3, value);

            } else if (subMode == 1) {
                edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
                edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
                edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
                // Red bar: value / 10 replaces the red factor, so 7 gives 0.7.
                edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                        value / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
                edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
                colorValues.set(0, value);

            } else if (subMode == 2) {
                edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
                edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
                edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
                // Green bar, on the same scale.
                edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                        ((int) colorValues.get(0)) / 10f, value / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
                edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
                colorValues.set(1, value);

            } else if (subMode == 3) {
                edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
                edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
                edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
                // Blue bar, on the same scale.
                edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                        ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, value / 10f, edit.workingBitmap);
                edit.workingBitmap = (new VignetteSubfilter(context, (Integer) adjustValues.get(5))).process(edit.workingBitmap);
                colorValues.set(2, value);
            }
        } else {
            // Any other mode, in practice 6, feeds value to the vignette and stores it in slot 5;
            // a main bar at 120 gives a vignette of 120.
            edit.workingBitmap = ImageProcessor.doBrightness((int) adjustValues.get(0), edit.baseBitmap);
            edit.workingBitmap = ImageProcessor.doContrast((int) adjustValues.get(1), edit.workingBitmap);
            edit.workingBitmap = ImageProcessor.doSaturation(edit.workingBitmap, ((int) adjustValues.get(2)));
            edit.workingBitmap = ImageProcessor.doColorOverlay(((int) adjustValues.get(3)),
                    ((int) colorValues.get(0)) / 10f, ((int) colorValues.get(1)) / 10f, ((int) colorValues.get(2)) / 10f, edit.workingBitmap);
            edit.workingBitmap = (new VignetteSubfilter(context, value)).process(edit.workingBitmap);
            adjustValues.set(5, value);
        }
        // The result is Void; the output travels in edit.workingBitmap.
        return null;
    }

    /**
     * UI-thread finish called from onPostExecute. It does nothing once the fragment is detached,
     * because getActivity() then returns null. Re-enabling the four bars lets the next release
     * start a new task.
     */
    protected void finishFilter(Void result) {
        super.onPostExecute(result);
        if (edit.getActivity() != null) {
            if (edit.progressBar.getVisibility() == View.VISIBLE) {
                edit.progressBar.setVisibility(View.GONE);
            }
            // Shows the final chain output, which also becomes displayedBitmap.
            edit.showBitmap(edit.workingBitmap);
            edit.seekBarMain.setEnabled(true);
            edit.seekBarRed.setEnabled(true);
            edit.seekBarGreen.setEnabled(true);
            edit.seekBarBlue.setEnabled(true);

        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the worker thread.
        return applyFilters(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread and is skipped when the task was cancelled, as recycleBitmaps
        // does.
        finishFilter(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the worker starts. Disabling all four bars stops another
        // release from starting a second task on the same bitmaps.
        if (edit.getActivity() != null) {
            if (edit.progressBar != null) {
                edit.progressBar.setVisibility(View.VISIBLE);
            }
            edit.seekBarMain.setEnabled(false);
            edit.seekBarRed.setEnabled(false);
            edit.seekBarGreen.setEnabled(false);
            edit.seekBarBlue.setEnabled(false);
        }
        // Replaces the base the bar listener set: an edited frame uses the committed bitmap and an
        // unedited one a fresh copy from disk. Each pass therefore starts from the committed or
        // unedited photo and never from the previous pass's workingBitmap, so settings do not
        // compound.
        if (edit.frame.edited) {
            edit.baseBitmap = edit.frame.bitmap;
        } else {
            edit.baseBitmap = edit.imageUtility.loadBitmap(edit.frame.path, edit.frame.width, edit.frame.height);
        }
    }
}
