/*
 * Callback for taps on an ImageItemHolder. It receives the holder and its adapter position.
 */
package sweet.camerasweet.eyecandypicturesz.adapter;

public interface OnImageItemClickListener {
    void onItemClick(ImageItemHolder holder, int i);
}
