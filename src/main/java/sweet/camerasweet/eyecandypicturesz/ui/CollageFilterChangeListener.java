/*
 * Applies a filter chosen in the popup to the selected frame: frees the frame's bitmap, reloads it
 * unfiltered, shows it, sets the engine's filter and starts an asynchronous render whose result
 * CollageFilterResultCallback delivers.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import droid.filter.magicfilter.MagicEngine;
import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;

import sweet.camerasweet.eyecandypicturesz.magic.adapter.OnFilterChangeListener;

class CollageFilterChangeListener implements OnFilterChangeListener {
    final CandyPhotoMagezineFrag frag;

    CollageFilterChangeListener(CandyPhotoMagezineFrag frag) {
        this.frag = frag;
    }

    @Override
    public void onFilterChanged(MagicFilterType type, int position) {
        // Re-renders when the filter type changed or a different frame is selected; choosing the
        // same filter again on the same frame does nothing.
        if (MagicFilterFactory.getCurrentFilterType() != type || frag.selectedFrame != frag.filteredFrame) {
            // The earlier bitmap, possibly already filtered, is freed so that filters never stack;
            // the frame shows the fresh load until the filtered result arrives.
            if (frag.selectedFrame.currentBitmap != null && !frag.selectedFrame.currentBitmap.isRecycled()) {
                frag.selectedFrame.currentBitmap.recycle();
            }

            // The reload uses the layout-wide display size set in addFrameView, giving the filter
            // an unfiltered source.
            frag.selectedFrame.currentBitmap = frag.imageUtility.loadScaledBitmap(frag.selectedFrame.imagePath, frag.selectedFrame.displayWidth, frag.selectedFrame.displayHeight);
            frag.selectedFrame.imageView.setImageBitmap(frag.selectedFrame.currentBitmap);
            // magicImageView gets the same bitmap as the input the engine renders from.
            frag.magicImageView.setImageBitmap(frag.selectedFrame.currentBitmap);
            MagicEngine.getInstance().setFilter(type);
            // Recorded before rendering so a repeat choice for this frame is recognised.
            frag.filteredFrame = frag.selectedFrame;
            frag.magicImageView.renderFilter(new CollageFilterResultCallback(this));
        }

    }
}
