/*
 * Process-wide helper reached through getInstance(). It gives screen metrics and dp conversion
 * from the context's resources, and system bar heights looked up by name in the platform's android
 * package. It also shows and hides the soft keyboard for a view and shows short toast messages. It
 * holds no state besides the lazily made instance.
 */
package sweet.camerasweet.eyecandypicturesz.utility;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Screen metrics, system bar sizes, keyboard and message helpers shared by the screens.
 */
public class AppUtilityMethods {

    private static AppUtilityMethods instance;

    /**
     * Created on the first call and then kept. The class has no other fields, so every instance
     * would behave the same.
     */
    public static AppUtilityMethods getInstance() {
        if (instance == null) {
            instance = new AppUtilityMethods();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * A dimension of the android package in pixels, 0 when the platform does not define it.
     */
    private int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, hence the check. The size comes
        // back in whole pixels for the current density.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works through the view's window token, so the view must be attached to a window for the
        // keyboard to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(Context context, View view) {
        // Focus comes first so the view that takes input is the focused one. SHOW_IMPLICIT marks
        // the request as not explicitly made by the user, so the system may decline it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public int dpToPx(Context context, float dp) {
        // Example: 5 dp at density 2.75 is 13.75, which rounds to 14 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void showMessage(View anchor, String message) {
        Toast.makeText(anchor.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
