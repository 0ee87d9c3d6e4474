// Stand-in for the content (DP) SDK, which no registry serves: factory() is null until init(),
// then its widgets hand out plain fragments that show the widget's name; the video card is an ad
// and answers no fill through the callback's onError, posted on the main thread after the call
// returns.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DPSdk {
    private static final int NO_FILL = 204;
    private static IDPWidgetFactory factory;

    /**
     * Call after the user agreed; calling it again keeps the first factory.
     */
    public static void init(Context context) {
        if (factory == null) {
            factory = new Factory();
        }
    }

    public static IDPWidgetFactory factory() {
        return factory;
    }

    private static class Factory implements IDPWidgetFactory {

        @Override
        public IDPNewsWidget createNewsTabs(DPWidgetNewsParams params) {
            return new Widget("news tabs");
        }

        @Override
        public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
            return new Widget("news");
        }

        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new Widget("draw videos");
        }

        @Override
        public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(NO_FILL, "no fill: video card"));
        }
    }

    /**
     * One fragment per widget, made on first ask.
     */
    private static class Widget implements IDPNewsWidget {
        private final String name;
        private Fragment fragment;

        Widget(String name) {
            this.name = name;
        }

        @Override
        public Fragment getFragment() {
            if (fragment == null) {
                Bundle args = new Bundle();
                args.putString("name", name);
                fragment = new WidgetFragment();
                fragment.setArguments(args);
            }
            return fragment;
        }
    }

    /**
     * A plain page with the widget's name centred on it, dark on a light box, so it reads on any page.
     */
    public static class WidgetFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(inflater.getContext());
            TextView textView = new TextView(inflater.getContext());
            textView.setText(requireArguments().getString("name"));
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundColor(Color.LTGRAY);
            textView.setPadding(24, 12, 24, 12);
            page.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return page;
        }
    }
}
