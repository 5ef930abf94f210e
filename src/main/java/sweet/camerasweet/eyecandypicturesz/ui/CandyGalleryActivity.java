/*
 * Hosts the photo picker. It reads the selection limits from the launching intent and adds one
 * CandyPhotosFragment under its class name on first creation. It then hands the toolbar's done
 * action, the up arrow and the back key to that fragment, which decides how the screen ends.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import sweet.camerasweet.eyecandypicturesz.R;

/**
 * Hosts the gallery picker. Its result is RESULT_OK with the "selected_images" path list, as
 * CandyPhotosFragment builds it.
 */
public class CandyGalleryActivity extends AppCompatActivity {

    /**
     * Defaults apply when the intent lacks the extras: no multi-select, a maximum of 1 and an
     * exact count of 1.
     */
    boolean multiSelect;
    public int maxSelectImages;
    int exactSelectImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which recreates a restored CandyPhotosFragment that reads them.
        multiSelect = getIntent().getBooleanExtra("multiSelect", false);
        maxSelectImages = getIntent().getIntExtra("maxSelectImages", 1);
        exactSelectImages = getIntent().getIntExtra("exactSelectImages", 1);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.picker_title_picker);

        // The fragment is added only on a fresh start. After a restore the fragment manager
        // re-adds the saved one, so adding again would stack a second fragment under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new CandyPhotosFragment(), CandyPhotosFragment.class.getName())
                    .commit();
        }
    }

    /**
     * Finds the fragment by the same class-name tag it was added with in onCreate.
     */
    private CandyPhotosFragment photosFragment() {
        return (CandyPhotosFragment) getSupportFragmentManager().findFragmentByTag(CandyPhotosFragment.class.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow takes the same path as the back key, so the fragment handles both.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_gallery_done:
                photosFragment().returnSelectedImages();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity only closes when the fragment ends
        // it.
        photosFragment().onBackPressed();
    }
}
