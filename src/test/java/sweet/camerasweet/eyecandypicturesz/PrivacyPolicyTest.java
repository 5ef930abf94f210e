/*
 * Robolectric checks of the privacy-policy screen, reached by tapping the main screen's privacy
 * button. Which page its web view loads depends on the connection it sees. setNetwork replaces the
 * active network info on the application's ConnectivityManager shadow, so it must run before
 * openFromMain builds the screen. loadedUrl reads the last URL the WebView shadow recorded.
 * Offline, the screen is expected to show the bundled asset page with a toast, and its back button
 * must finish it.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandyPrivacyPolicyActivity;

/** Privacy page, offline and connected. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void offlineShowsTheBundledPageAndSaysSo() throws Exception {
        // With no active network info the screen has no connection to use, so it is expected to
        // fall back to the page bundled in the assets.
        setNetwork(null);
        Activity privacy = openFromMain();
        assertEquals("file:///android_asset/Privacypolicy.html", loadedUrl(privacy));
        // Opening the asset proves the bundled page exists, because open throws an IOException if
        // it does not and the test then fails.
        RuntimeEnvironment.getApplication().getAssets().open("Privacypolicy.html").close();
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());

        // Back is tapped on the privacy screen itself; finishing it is all the button is expected
        // to do.
        privacy.findViewById(R.id.backButton_privacy_policy).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void connectedLoadsTheOnlinePage() {
        // A Wi-Fi NetworkInfo in the CONNECTED state, with its connected flag true, so the screen
        // takes the online branch.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("http://policy-host.example/Privacy_Policy.html", loadedUrl(openFromMain()));
        // No toast is shown at all in the connected case, so the latest toast text is null rather
        // than empty.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null clears the active network, which is how the offline case is set up.
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    private static Activity openFromMain() {
        // setup runs create, start and resume, so the layout and the button's click listener exist
        // before the tap.
        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_privacy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tap must target the privacy screen; its Intent is then used to build that screen, so
        // it starts with the same extras as in the app.
        assertEquals(CandyPrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CandyPrivacyPolicyActivity.class, intent).setup().get();
    }

    private static String loadedUrl(Activity privacy) {
        // The shadow keeps the URL of the most recent loadUrl call on this WebView.
        return shadowOf((WebView) privacy.findViewById(R.id.webview_privacy_policy)).getLastLoadedUrl();
    }
}
