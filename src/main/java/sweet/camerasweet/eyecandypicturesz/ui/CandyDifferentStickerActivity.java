package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import sweet.camerasweet.eyecandypicturesz.R;

/**
 * Sticker picker: a grid of the stickers in assets/sticker/basic. A tap hands the sticker to the
 * editor through CandyUtiles.selectedDrawable.
 */
public class CandyDifferentStickerActivity extends Activity {

    private static final String STICKER_FOLDER = "basic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.candy_activity_sticker);
        // Final so the click handler indexes the same list the adapter shows.
        final ArrayList<String> stickers = new ArrayList<>();
        try {
            // Kept in the order the asset listing returns, with no sorting or extension filter.
            stickers.addAll(Arrays.asList(getAssets().list("sticker/" + STICKER_FOLDER)));
        } catch (IOException e) {
            // An unreadable folder leaves the grid empty.
        }
        GridView gridView = (GridView) findViewById(R.id.grid_stickers);
        gridView.setAdapter(new CandyStickeradapter(this, stickers, STICKER_FOLDER));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InputStream in = getAssets().open("sticker/" + STICKER_FOLDER + "/" + stickers.get(position));
                    // Handed over through a static field before RESULT_OK, so the caller reads it
                    // in its result handler.
                    CandyUtiles.selectedDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in));
                    in.close();
                } catch (IOException e) {
                    // On a read failure the picker stays open and sets no result.
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_sticker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Cancelling sets no drawable, so CandyUtiles.selectedDrawable keeps any earlier value.
        setResult(RESULT_CANCELED);
        finish();
    }
}
