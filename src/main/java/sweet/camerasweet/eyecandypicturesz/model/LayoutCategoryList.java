package sweet.camerasweet.eyecandypicturesz.model;

import java.util.ArrayList;

/**
 * What SaveSerializableFile.loadCategories returns: the categories (LayoutDefinitionCategory)
 * that hold at least one layout for the requested photo count.
 */
public class LayoutCategoryList {

    /**
     * Never null; it starts empty.
     */
    public ArrayList<LayoutDefinitionCategory> items = new ArrayList<>();
}
