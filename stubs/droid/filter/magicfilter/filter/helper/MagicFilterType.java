// Stand-in for the MagicFilter GL library: the filter types, each done by a per-pixel colour
// transform in MagicImageView instead of a GL shader.
package droid.filter.magicfilter.filter.helper;

public enum MagicFilterType {
    NONE,
    WARM,
    COOL,
    SEPIA,
    GRAYSCALE,
    INVERT,
    VINTAGE,
    BRIGHT,
    DARK,
    HIGH_CONTRAST,
    VIVID,
    FADE
}
