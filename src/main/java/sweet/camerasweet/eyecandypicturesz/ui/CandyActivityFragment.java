package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;

/**
 * Picking step before the photo editor or the collage: opens the gallery for request 501 and
 * hands the picked paths to the target screen as "selected_images".
 */
public class CandyActivityFragment extends Fragment {

    private static final String ARG_TARGET = "target";
    /**
     * Must match the check in onActivityResult.
     */
    private static final int REQUEST_PICK = 501;

    private boolean coveredByPicker;

    /** targetFragment: CandyProEdit (one photo) or CandyPhotoMagezineFrag (several). */
    public static Bundle createArguments(String targetFragment) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TARGET, targetFragment);
        return bundle;
    }

    private String target() {
        return getArguments().getString(ARG_TARGET);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The target is compared by class name; any other target allows a single pick.
        boolean collage = CandyPhotoMagezineFrag.class.getName().equals(target());
        Intent intent = new Intent(getActivity(), CandyGalleryActivity.class);
        intent.putExtra("multiSelect", true);
        // maxFrameCount parses the layout file once for each photo count it tries.
        intent.putExtra("maxSelectImages", collage ? CandyBaseCollageFragment.maxFrameCount(getActivity()) : 1);
        intent.putExtra("exactSelectImages", 1);
        getActivity().startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder; nothing of this step is shown while the gallery is on top.
        return new FrameLayout(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra("selected_images");
            Bundle bundle = new Bundle();
            // paths is null when the gallery result carries no "selected_images".
            bundle.putStringArrayList("selected_images", paths);
            ((BaseActivity) getActivity()).startSubActivity(target(), bundle);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on the first pause, which is when the gallery covers this screen.
        coveredByPicker = true;
    }

    /** Back from the gallery, picked or cancelled: this step is over. */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes before any pause, so it does not finish. After a pick,
        // onActivityResult runs before onResume, so the next screen is started before this one
        // finishes.
        if (coveredByPicker) {
            getActivity().finish();
        }
    }
}
