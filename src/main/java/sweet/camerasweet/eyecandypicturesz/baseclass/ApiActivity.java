package sweet.camerasweet.eyecandypicturesz.baseclass;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editing activities. It keeps the photo count that the offered collage layouts are
 * filtered by, while a collage screen is open.
 */
public class ApiActivity extends AppCompatActivity {

    protected int definitionsCount;
    protected String definitionsCategory;

    /**
     * listener is not stored; only count and category are kept. clearFilter resets them to 0 and
     * null.
     */
    public void filterDefinitions(int count, String category, Object listener) {
        this.definitionsCount = count;
        this.definitionsCategory = category;
    }

    public void clearFilter() {
        this.definitionsCount = 0;
        this.definitionsCategory = null;
    }
}
