// Stand-in for the MagicFilter GL library: holds the current filter type (no GL filter objects).
package droid.filter.magicfilter.filter.helper;

public class MagicFilterFactory {
    private static volatile MagicFilterType current = MagicFilterType.NONE;

    /**
     * The current filter type.
     */
    public static MagicFilterType getCurrentFilterType() {
        return current;
    }

    /**
     * Resets the current filter type to NONE.
     */
    public static void resetFilterType() {
        current = MagicFilterType.NONE;
    }

    /**
     * Sets the current filter type.
     */
    public static void setCurrentFilterType(MagicFilterType type) {
        current = type;
    }
}
