package sweet.camerasweet.eyecandypicturesz.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CandyAppStatus {

    private static CandyAppStatus instance;

    public static CandyAppStatus getInstance(Context context) {
        if (instance == null) {
            instance = new CandyAppStatus();
        }
        return instance;
    }

    public boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network means offline. A network that is still connecting also counts as not
        // connected.
        return info != null && info.isConnected();
    }
}
