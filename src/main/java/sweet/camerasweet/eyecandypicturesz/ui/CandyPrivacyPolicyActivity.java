/*
 * Shows the privacy policy full-screen in a WebView, loading a remote page when the device reports
 * a connection and a bundled asset page otherwise. A progress dialog that the user cannot cancel
 * is shown before loading and is dismissed when the WebView client reports the page finished, when
 * loadUrl throws, or when the activity is destroyed. Load errors appear as a toast with the
 * WebView's own description.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import sweet.camerasweet.eyecandypicturesz.R;

public class CandyPrivacyPolicyActivity extends Activity {

    ProgressDialog progressDialog;
    WebView webView;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.candy_activity_webview);

        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        // Back cannot close the dialog, so it stays up until one of the dismiss calls in this
        // class runs.
        progressDialog.setCancelable(false);
        backButton = (ImageView) findViewById(R.id.backButton_privacy_policy);
        webView = (WebView) findViewById(R.id.webview_privacy_policy);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // JavaScript is enabled for whichever page ends up loaded, remote or asset.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(CandyPrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The connection check picks the source: offline, the bundled page still loads, and a
        // toast asks the user to connect.
        if (CandyAppStatus.getInstance(getApplicationContext()).isConnected(getApplicationContext())) {

            progressDialog.show();
            try {
                webView.loadUrl("http://policy-host.example/Privacy_Policy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

        } else {
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
            
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the window if the activity is closed
        // during a load.
        progressDialog.dismiss();
        super.onDestroy();
    }

}
