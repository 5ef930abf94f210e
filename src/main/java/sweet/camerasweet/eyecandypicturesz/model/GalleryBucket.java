package sweet.camerasweet.eyecandypicturesz.model;

import java.util.ArrayList;

/**
 * An album of the gallery picker: its name, the cover path and the FileImage items in it.
 */
public class GalleryBucket {

    public String name;
    public String thumbnailPath;
    public ArrayList<FileImage> images;
    /**
     * Not updated by adding to images; nothing here keeps it equal to images.size().
     */
    public int count;

    public GalleryBucket(String name, String thumbnailPath) {
        this.name = name;
        this.thumbnailPath = thumbnailPath;
        this.images = new ArrayList<>();
    }
}
