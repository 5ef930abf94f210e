// Stand-in for the MagicFilter GL library: the callback that receives a rendered bitmap.
package droid.filter.magicfilter.utils;

/**
 * Receives the result of a render; the object is the filtered Bitmap.
 */
public interface ICallBack {
    void onCallBack(Object o);
}
