package com.albeto.movie.ksAd;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a page draw under a status bar of the given colour; dark mode gives dark status bar icons.
 */
public class AppImmersiveUtils {

    public static void startImmersiveMode(Activity activity, int statusBarColor, boolean isDarkMode) {
        Window window = activity.getWindow();
        // While the translucent flag is set, setStatusBarColor has no effect, and the window must
        // draw the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // Content is laid out under the status bar, with stable insets.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isDarkMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag exists only from API 23. Older versions keep light icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
