/*
 * A fragment that lets the user crop, rotate and mirror the bitmap in BaseActivity.currentFrame
 * and then writes the result back there. The frame is put into the crop view by onResume() and
 * cleared by onPause(). Button clicks change the crop mode, rotate the image or replace it with a
 * mirrored copy from flipBitmap. Done, or cropImage(), shows the progress bar and starts an
 * asynchronous crop; on success the callback stores the cropped bitmap, sets RESULT_OK and
 * finishes the host activity. Picked images arrive in onActivityResult() and load asynchronously,
 * and both callbacks hide the progress bar on success or error.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.util.Utils;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;

public class CandyEditFrag extends Fragment
{
    /**
     * Set by ButterKnife.bind in onCreateView(), so every method that touches these views must run
     * after the view has been created.
     */
    @BindView(R.id.cropImageView) CropImageView mCropView;
    @BindView(R.id.cropLayout) RelativeLayout mRootLayout;

    @BindView(R.id.candyCreateProgress) ProgressBar progressBar;

    /**
     * Returns a new bitmap of the same size, e.g. 100x50 in gives 100x50 out, or null for any
     * typeId other than 1 or 2. For typeId 1, directionId 1 mirrors top to bottom; for typeId 2,
     * directionId 1 mirrors left to right. Any other directionId leaves the pixels as they are.
     */
    public static Bitmap flipBitmap(Bitmap bmp, int typeId, int directionId)
    {
        // A new Matrix is the identity, so preScale(1, 1) leaves it unchanged and the result is a
        // plain copy.
        Matrix matrix = new Matrix();

        switch (typeId)
        {
            case 1:
                if (directionId == 1)
                {
                    // With a scale of -1 on y, row 0 of a 100x50 source ends up as row 49 of the
                    // result.
                    matrix.preScale(1.0f, -1.0f); //vertical flip
                }
                else
                    matrix.preScale(1.0f, 1.0f);
                break;

            case 2:
                if (directionId == 1)
                {
                    matrix.preScale(-1.0f, 1.0f); //horizontal
                }
                else
                    matrix.preScale(1.0f, 1.0f);

                break;
            default:
                return null;
        }

        // bmp must be non-null. The whole source is used, and filter true smooths the sampling;
        // createBitmap moves the mirrored bounds back to the origin, so the size stays the same.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Each callback is created once per fragment and reused for every load and crop; it keeps the
     * fragment so it can call hideProgress() and getActivity().
     */
    private final LoadCallback loadCallback = new MyLoadCallback(this);
    private final CropCallback cropCallback = new MyCropCallback(this);

    public void showProgress()
    {
        // Calling this while the bar is already visible changes nothing, so overlapping loads and
        // crops can each call it.
        if (progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress()
    {

        // Does nothing while getActivity() returns null.
        if (getActivity() != null && progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    /**
     * Public way to start the same crop that the Done button starts.
     */
    public void cropImage()
    {
        startCrop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        View fragView = inflater.inflate(R.layout.candy_edit, null, false);

        // Must run before any use of mCropView or progressBar; the returned Unbinder is not kept.
        ButterKnife.bind(this, fragView);

        return fragView;
    }

    public void startCrop()
    {
        showProgress();
        // The result arrives in cropCallback.onSuccess or onError, and both of them hide the
        // progress bar that was shown above.
        mCropView.startCrop(null, cropCallback, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored and the current image stays. Only 10011 hands data.getData()
        // straight to the view; 10012 first passes the whole intent through Utils.ensureUriPermission.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK)
        {
            showProgress();
            mCropView.startLoad(data.getData(), loadCallback);
        }
        else if (requestCode == 10012 && resultCode == Activity.RESULT_OK)
        {
            showProgress();
            mCropView.startLoad(Utils.ensureUriPermission(getActivity(), data), loadCallback);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick({
            R.id.buttonDone, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9, R.id.button7_5, R.id.buttonFree, R.id.buttonRotateLeft, R.id.buttonRotateRight, R.id.button_horizontal, R.id.button_vertical
    })
    void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonFree:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.button3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.button4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.button1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button7_5:
                // Uses a custom ratio instead of a preset mode: a crop frame 700 pixels wide is
                // 500 pixels tall.
                mCropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonDone:
                startCrop();
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees counter-clockwise, and ROTATE_90D below
                // turns it clockwise.
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            // Each flip mirrors the image that is shown, so flips combine with each other, with
            // rotations and with a newly loaded photo; a second press of one button undoes it.
            case R.id.button_vertical:
                // Type 1 with direction 1 gives the top-to-bottom mirror, and type 2 with
                // direction 1 gives the left-to-right mirror; the view must hold a bitmap.
                mCropView.setImageBitmap(flipBitmap(mCropView.getImageBitmap(), 1, 1));
                break;
            case R.id.button_horizontal:
                mCropView.setImageBitmap(flipBitmap(mCropView.getImageBitmap(), 2, 1));
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Loads only into an empty view. Because onPause() empties it, each onResume() after onPause() reloads the
        // current shared frame.
        if (mCropView.getImageBitmap() == null)
        {
            // BaseActivity.currentFrame is static state shared with the host activity; a
            // successful crop replaces its bitmap.
            mCropView.setImageBitmap(BaseActivity.currentFrame.bitmap);
        }
    }

    @Override
    public void onPause()
    {
        // Cleared before super.onPause(), so the view stops holding the frame's bitmap.
        mCropView.setImageBitmap(null);
        super.onPause();
    }

    private class MyCropCallback implements CropCallback
    {
        final CandyEditFrag fragment;

        MyCropCallback(CandyEditFrag givenFrag)
        {
            fragment = givenFrag;
        }

        @Override
        public void onSuccess(final Bitmap cropped)
        {

            fragment.hideProgress();

            // The bitmap is stored before the activity check, so the crop is kept even when the
            // fragment is already detached.
            BaseActivity.currentFrame.bitmap = cropped;
            if (fragment.getActivity() == null)
                return;

            // The result is set before supportFinishAfterTransition() is called.
            fragment.getActivity().setResult(Activity.RESULT_OK, new Intent());

            fragment.getActivity().supportFinishAfterTransition();
        }

        @Override
        public void onError()
        {
            fragment.hideProgress();
        }
    }

    private class MyLoadCallback implements LoadCallback
    {
        final CandyEditFrag fragment;

        MyLoadCallback(CandyEditFrag frag)
        {
            fragment = frag;
        }

        @Override
        public void onSuccess()
        {
            fragment.hideProgress();
        }

        @Override
        public void onError()
        {
            fragment.hideProgress();
        }
    }

}
