package theme;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar and the navigation bar of a screen (used below API 35, where the app
 * still draws the bars itself).
 */
public final class SystemBarColors {

    private SystemBarColors() {
    }

    public static void apply(Activity activity, int statusBarColor, int navigationBarColor) {
        Window window = activity.getWindow();
        // The bar colours set below take effect only while this flag is set on the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }
}
