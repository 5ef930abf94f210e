package sweet.camerasweet.eyecandypicturesz.magic.adapter;

import droid.filter.magicfilter.filter.helper.MagicFilterType;

/**
 * Told which filter was tapped in a FilterAdapter list. A top-level type under the binary name
 * the callers import.
 */
public interface FilterAdapter$onFilterChangeListener {

    void onFilterChanged(MagicFilterType type, int position);
}
