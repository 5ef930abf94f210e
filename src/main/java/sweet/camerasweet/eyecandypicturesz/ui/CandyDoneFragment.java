/*
 * Shows the image that was just saved. A caller stores the file path in the fragment's arguments
 * with createArguments, and onCreateView reads the path back and decodes the file scaled down to
 * fit the screen's pixel size.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.utility.AppUtilityMethods;
import sweet.camerasweet.eyecandypicturesz.utility.ImageUtility;

/**
 * Last step of editing: shows the image that was just saved.
 */
public class CandyDoneFragment extends Fragment {

    /**
     * Key under which createArguments stores the path and onCreateView reads it back.
     */
    private static final String ARG_IMAGE_PATH = "image_path";

    public static Bundle createArguments(String imagePath) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_IMAGE_PATH, imagePath);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_candy_done, container, false);
        DisplayMetrics metrics = AppUtilityMethods.getInstance().getDisplayMetrics(getActivity());
        // Without arguments from createArguments, getArguments() is null and this line throws. A
        // file that cannot be decoded gives a null bitmap, which leaves the image view empty.
        String imagePath = getArguments().getString(ARG_IMAGE_PATH);
        ((ImageView) view.findViewById(R.id.img_done)).setImageBitmap(
                ImageUtility.getInstance().loadScaledBitmap(imagePath, metrics.widthPixels, metrics.heightPixels));
        return view;
    }
}
