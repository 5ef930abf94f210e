/*
 * Checks the launcher screen's permission request and what follows it. startSplash builds the
 * splash, checks that it asked for permissions with request code 201, and feeds back one answer
 * for every permission. When granting, it also grants them on the application shadow, so later
 * permission checks agree with the callback. The tests then advance the main looper clock: after a
 * grant the main screen must start only after a delay, and after a denial the splash must close
 * with a toast and start nothing.
 */
package sweet.camerasweet.eyecandypicturesz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sweet.camerasweet.eyecandypicturesz.ui.CandyMainActivity;
import sweet.camerasweet.eyecandypicturesz.ui.CandySplashPage;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity and answers its permission prompt as a user would. */
    static CandySplashPage startSplash(boolean allow) {
        CandySplashPage splash = Robolectric.buildActivity(CandySplashPage.class).setup().get();
        // The request is made during setup, so it is already recorded here.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        // The prompt is the permission controller's screen; the user answers it.
        shadowOf(splash).getNextStartedActivity();
        int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (allow) {
            // Without this, later permission checks would still report denied even though the
            // callback says granted.
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The same answer is given for three permission results.
        splash.onRequestPermissionsResult(201, request.requestedPermissions, new int[]{answer, answer, answer});
        return splash;
    }

    @Test
    public void grantedPermissionsOpenTheMainScreenAfterTheDelay() {
        CandySplashPage splash = startSplash(true);
        // At 2900 ms nothing has started, and at 3100 ms in total the main screen has, so the
        // launch delay lies between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CandyMainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself as it hands over to the main screen.
        assertTrue(splash.isFinishing());

        CandyMainActivity main = Robolectric.buildActivity(CandyMainActivity.class, next).setup().get();
        // The main screen is built from the splash's own Intent, and its edit button must be
        // present.
        assertNotNull(main.findViewById(R.id.btn_main_edit));
    }

    @Test
    public void deniedPermissionClosesTheSplash() {
        CandySplashPage splash = startSplash(false);
        assertTrue(splash.isFinishing());
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        // Five seconds after a denial still nothing starts, so a denial must schedule no delayed
        // launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
