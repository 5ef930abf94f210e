package sweet.camerasweet.eyecandypicturesz.adapter;

/**
 * Receives the clicked holder together with an int from the holder.
 */
public interface RecyclerViewAdapter$OnItemClickListener {
    void onItemClick(RecyclerViewAdapter$ItemHolder holder, int i);
}
