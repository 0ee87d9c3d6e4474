// Stand-in for the GroMore mediation SDK, which no registry serves: screen-size and view helpers.
package com.bytedance.msdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
