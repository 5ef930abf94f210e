package sweet.camerasweet.eyecandypicturesz.magic.helper;

import droid.filter.magicfilter.filter.helper.MagicFilterType;

/**
 * The filters the lists offer, NONE first, and their display names.
 */
public class FilterTypeHelper {

    /**
     * Enum declaration order; "NONE first" holds only while NONE is declared first. The array is
     * public and shared, so a change to it reaches every user.
     */
    public static MagicFilterType[] filterTypes = MagicFilterType.values();

    /**
     * The type's name in words, e.g. HIGH_CONTRAST gives "High Contrast".
     */
    public static String getFilterName(MagicFilterType type) {
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            // The first letter stays as is and the rest is lowercased. An empty piece (two
            // underscores in a row) would make charAt throw.
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase());
        }
        return name.toString();
    }
}
