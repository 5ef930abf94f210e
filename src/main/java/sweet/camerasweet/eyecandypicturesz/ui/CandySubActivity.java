/*
 * A host activity that shows one fragment, chosen by the Intent action. The action holds a
 * fragment class name and is passed with the intent extras to showFragment. onCreate sets up the
 * toolbar with a tinted back arrow and starts loading an interstitial ad, which is shown when the
 * user leaves with Back. Back presses go first to a visible CandyProEdit or CandyTextFrag. Results
 * are passed on by request code: 101 gives the shared currentFrame bitmap to CandyProEdit, and 501
 * forwards to a visible CandyActivityFragment. onPrepareOptionsMenu shows or hides toolbar actions
 * based on the same action string.
 */
package sweet.camerasweet.eyecandypicturesz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import sweet.camerasweet.eyecandypicturesz.R;
import sweet.camerasweet.eyecandypicturesz.baseclass.BaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CandySubActivity extends BaseActivity {

    private InterstitialAd interstitialAd;

    /**
     * Any exception while building or loading the ad is swallowed, so interstitialAd can stay
     * null. The try/catch in onBackPressed covers that case.
     */
    private void loadInterstitialAd(){
        try {   /*START Loading InterstitialAd*/
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.Interestial));

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
        catch (Exception ex){
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy before any view is inflated, so custom fonts
        // apply to this activity's layouts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For code 101 with RESULT_OK, the bitmap left in the shared currentFrame goes to the
        // CandyProEdit fragment, if present. currentFrame is then cleared, so later readers see
        // null until it is set again.
        if(resultCode == Activity.RESULT_OK && requestCode == 101)
        {
            CandyProEdit fragment = (CandyProEdit)getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
            if(fragment!=null){
                fragment.setResultBitmap(currentFrame.bitmap);
                currentFrame = null;

            }
        }
        else  if(resultCode == Activity.RESULT_OK && requestCode == 3)
        {
            CandyProEdit fragment = (CandyProEdit)getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
        }

        // This is a separate if, not part of the chain above, so code 501 is checked on its own.
        // The result is forwarded only while the fragment is visible.
        if(resultCode == Activity.RESULT_OK && requestCode == 501){
            CandyActivityFragment fragment = (CandyActivityFragment)getSupportFragmentManager().findFragmentByTag(CandyActivityFragment.class.getName());
            if(fragment != null ){
                if(fragment.isVisible())
                    fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The fragment class name taken from the launching Intent. onPrepareOptionsMenu compares it to
     * decide which toolbar actions to show.
     */
    private String action;
    @Override
    public void onBackPressed() {

        CandyProEdit fragmentCandyProEdit = (CandyProEdit)getSupportFragmentManager().findFragmentByTag(CandyProEdit.class.getName());
        CandyTextFrag fragmentTextEdit = (CandyTextFrag) getSupportFragmentManager().findFragmentByTag(CandyTextFrag.class.getName());
        // CandyProEdit is checked first, so if both fragments are visible it gets the back press.
        if(fragmentCandyProEdit != null && fragmentCandyProEdit.isVisible()){
            fragmentCandyProEdit.handleBackPress(true);

        }else if(fragmentTextEdit != null && fragmentTextEdit.isVisible()){
            fragmentTextEdit.handleBack();
        }
        else {

            // Default back handling runs first. Then the ad is shown if it has loaded; otherwise
            // the fade/push-down exit animation is applied instead.
            super.onBackPressed();
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                else {
                    overridePendingTransition(R.anim.fade_in, R.anim.push_down_out);
                }
            }
            catch (Exception ex){
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_candy_sub);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        loadInterstitialAd();

        // SRC_ATOP tints only the arrow's opaque pixels with the given color, so the icon keeps
        // its shape. The same drawable becomes both the navigation icon and the home-as-up
        // indicator.
        Drawable drawable= getResources().getDrawable(R.drawable.arroe) ;
        drawable.setColorFilter(getResources().getColor(2131361946), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getTitleView();
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.material_white));

        action = getIntent().getAction();
        showFragment(action,null,getIntent().getExtras());
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // These blocks run one after another, so later ones override earlier ones. For
        // CandyProEdit, magazine, apply and cancel end up visible and done ends up hidden. For
        // actions not listed, the flags are left unchanged.
        if(CandyPhotoMagezineFrag.class.getName().equals(action)
                || CandyEditFrag.class.getName().equals(action)
                || CandyProEdit.class.getName().equals(action)
                || CandyTextFrag.class.getName().equals(action)) {
            setMagazineVisible(true);
            setDoneVisible(false);
        }
        if(CandyProEdit.class.getName().equals(action)){
            setApplyVisible(true);
            setCancelVisible(true);
            setDoneVisible(false);
        }

        if(CandyDoneFragment.class.getName().equals(action)){
            setApplyVisible(false);
            setCancelVisible(false);
            setDoneVisible(true);
            setMagazineVisible(false);
        }

        if(CandyActivityFragment.class.getName().equals(action)){
            setApplyVisible(false);
            setCancelVisible(false);
            setDoneVisible(false);
            setMagazineVisible(false);
            // Clears the toolbar title for this screen.
            getSupportActionBar().setTitle("");
        }

        return true;
    }

}
