/*
 * Full-screen viewer that decodes the image whose path arrives in the launching intent to fit the
 * display, with a back button that acts like the system back key.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

/**
 * Shows one saved image, whose path comes in the extra "imageID", full screen.
 */
public class CandyImage_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.candy_activity_image);
        // The screen's pixel size bounds the decode, so a large photo is scaled down instead of
        // loaded at full resolution. A path that cannot be decoded yields an empty image view.
        DisplayMetrics metrics = AppUtilityMethods.getInstance().getDisplayMetrics(this);
        ((ImageView) findViewById(R.id.img_full_image)).setImageBitmap(ImageUtility.getInstance()
                .loadScaledBitmap(getIntent().getStringExtra("imageID"), metrics.widthPixels, metrics.heightPixels));
        findViewById(R.id.btn_image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
