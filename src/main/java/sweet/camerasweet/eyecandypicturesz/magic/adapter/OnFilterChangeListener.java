package sweet.camerasweet.eyecandypicturesz.magic.adapter;

import droid.filter.magicfilter.filter.helper.MagicFilterType;

/**
 * Told which filter was tapped in a FilterAdapter list.
 */
public interface OnFilterChangeListener {

    /**
     * position indexes the adapter's array, so type is the filter at that index.
     */
    void onFilterChanged(MagicFilterType type, int position);
}
