package sweet.camerasweet.eyecandypicturesz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.camerasweet.eyecandypicturesz.ui.CandySplashPage;

/**
 * Starts the program in its host: Robolectric creates the Application and the launcher activity,
 * the permission prompt is answered with allow, the splash delay passes, and the screen then shown
 * is saved as target/main-screen.png. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CandySplashPage splash = StartTest.startSplash(true);
        // The looper must advance past the splash delay. Otherwise no activity has been started,
        // next is null, and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Resolved from the intent, so whichever screen the splash chose is the one built.
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so the decor view
        // has a size to draw.
        Activity shown = Robolectric.buildActivity(screenClass, next).setup().get();

        View screen = shown.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this depends on the window having been
        // laid out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Relative to the working directory, which under Maven is the module root.
        File out = new File("target/main-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screen of " + shown.getClass().getSimpleName() + " saved to " + out.getAbsolutePath());
    }
}
