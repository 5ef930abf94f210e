package sweet.camerasweet.eyecandypicturesz.model;

import java.util.ArrayList;

/**
 * A named group of collage layouts.
 */
public class LayoutDefinitionCategory {

    public String name;
    /**
     * Starts empty and is never null after construction; the loader adds to it.
     */
    public ArrayList<LayoutDefinition> definitions;

    public LayoutDefinitionCategory(String name) {
        this.name = name;
        this.definitions = new ArrayList<>();
    }
}
