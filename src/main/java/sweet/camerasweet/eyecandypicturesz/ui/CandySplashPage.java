/*
 * A full-screen splash screen that makes sure the app holds write-storage, read-storage and camera
 * permissions, then opens CandyMainActivity after a 3000 ms delay. onCreate builds the Handler and
 * the launch Runnable before anything can schedule them. If the permissions are missing, it asks
 * for them with request code 201. onRequestPermissionsResult then either schedules the same
 * delayed launch or closes the screen. Pressing Back cancels any pending launch and ends the
 * process.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandySplashPage extends Activity
{

    Handler handler;
     Runnable launchTask;

    /**
     * Posts launchTask to run 3000 ms from now. handler and launchTask must already be set by
     * onCreate, or this throws a NullPointerException.
     */
    private void scheduleLaunch() {

        handler.postDelayed(launchTask, 3000);
    }



    /**
     * Returns true only when the launch can go ahead at once. A false result means a permission
     * dialog is showing and the answer will arrive in onRequestPermissionsResult. The three checks
     * run on every API level, but below API 23 their results are ignored and true is returned,
     * because those versions grant permissions at install time.
     */
    boolean requestStoragePermissions() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // One missing permission is enough to ask again for all three. Request code 201 must
            // match the case in onRequestPermissionsResult.
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED
                    || readStoragePermission != PackageManager.PERMISSION_GRANTED
                    || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        201
                );
            } else
                return true;
        } else {
           return true;
        }
        return false;

    }
    @Override
    public void onBackPressed() {
        try {
            // Cancels the delayed launch, so CandyMainActivity cannot open after the user has left
            // the splash screen.
            handler.removeCallbacks(launchTask);
        }catch (Exception ex){}
        finish();
        // Ends the whole process after finishing, rather than just leaving this activity.
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash_page);

        handler = new Handler();
        launchTask = new Runnable() {
            public void run() {
                // Hand off to the new activity.
                Intent someIntent = new Intent(CandySplashPage.this, CandyMainActivity.class);
                CandySplashPage.this.startActivity(someIntent);

                // Called straight after startActivity, so the push-up animations apply to this
                // transition.
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                // Finish this activity so it won't be revisited if the user hits Back.
                finish();
            }
        };

        // On false, nothing is scheduled here; the launch waits for the permission result
        // callback.
        if (requestStoragePermissions()){

            scheduleLaunch();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            // The three result indexes follow the order of the requested array: write storage,
            // read storage, camera. If any one is denied, a toast is shown and the screen
            // finishes, so the main activity is never reached.
            case 201: {
                // When request is cancelled, the results array are empty
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        &&  grantResults[1] == PackageManager.PERMISSION_GRANTED
                        &&  grantResults[2] == PackageManager.PERMISSION_GRANTED
                        ) {

                    // permissions granted
                    scheduleLaunch();

                } else {
                    // permissions denied
                    Toast.makeText(this, "Premission not granted",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }
}
