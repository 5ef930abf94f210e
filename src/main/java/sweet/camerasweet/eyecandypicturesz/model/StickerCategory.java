package sweet.camerasweet.eyecandypicturesz.model;

/**
 * A sticker folder shown by name in the category list.
 */
public class StickerCategory {

    public String name;

    /**
     * The name is kept as given; null is not rejected.
     */
    public StickerCategory(String name) {
        this.name = name;
    }
}
