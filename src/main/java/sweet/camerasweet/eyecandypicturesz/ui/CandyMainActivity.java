/*
 * Home screen with four buttons, all routed through onClick. Editing and the collage go to
 * CandySubActivity. Its action names CandyActivityFragment, and its extras carry the class name of
 * the screen to open after picking. The saved images and the privacy policy open their own
 * activities directly.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import sweet.camerasweet.eyecandypicturesz.R;

/**
 * Main screen: photo editing, the magazine collage, the saved images and the privacy policy.
 */
public class CandyMainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy_main);
        findViewById(R.id.btn_main_edit).setOnClickListener(this);
        findViewById(R.id.btn_main_collage).setOnClickListener(this);
        findViewById(R.id.btn_main_saved).setOnClickListener(this);
        findViewById(R.id.btn_main_privacy).setOnClickListener(this);
    }

    /** Editing and the collage start with the picking step, which then opens the target screen. */
    private void startPicking(Class target) {
        // Both values travel as plain strings: the action holds the picking fragment's class name,
        // and the extras hold the target's class name.
        Intent intent = new Intent(this, CandySubActivity.class);
        intent.setAction(CandyActivityFragment.class.getName());
        intent.putExtras(CandyActivityFragment.createArguments(target.getName()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Ids with no case are ignored; only the four buttons registered in onCreate send clicks
        // here.
        switch (v.getId()) {
            case R.id.btn_main_edit:
                startPicking(CandyProEdit.class);
                break;
            case R.id.btn_main_collage:
                startPicking(CandyPhotoMagezineFrag.class);
                break;
            case R.id.btn_main_saved:
                startActivity(new Intent(this, CandySave_Images_ShowActivity.class));
                break;
            case R.id.btn_main_privacy:
                startActivity(new Intent(this, CandyPrivacyPolicyActivity.class));
                break;
        }
    }
}
