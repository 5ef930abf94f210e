package sweet.camerasweet.eyecandypicturesz.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * While pressed, shows the unedited photo loaded from disk. On release, it shows the current
 * result again, as it does when the press is cancelled.
 */
class CompareTouchListener implements View.OnTouchListener {
    final CandyProEdit edit;
    CompareTouchListener(CandyProEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            edit.imgCompare.setActivated(true);
            // The original is loaded only once and loaded again after it has been recycled.
            if(edit.compareBitmap == null || edit.compareBitmap.isRecycled())
                edit.compareBitmap = edit.imageUtility.loadBitmap(edit.frame.path, edit.frame.width, edit.frame.height);
            edit.frame.compareView.setImageBitmap(edit.compareBitmap);

        }
        else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            edit.imgCompare.setActivated(false);
            // A recycled bitmap is not put back, because drawing a recycled bitmap throws.
            if(edit.displayedBitmap != null && !edit.displayedBitmap.isRecycled())
                edit.frame.compareView.setImageBitmap(edit.displayedBitmap);

        }
        return true;
    }
}
