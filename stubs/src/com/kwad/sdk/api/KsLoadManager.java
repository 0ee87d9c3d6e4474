// Stand-in for the Kuaishou content SDK, which no registry serves: pages are plain fragments that
// show what they hold; loadEntryElement answers with an entry element, on the main thread after
// the call returns.
package com.kwad.sdk.api;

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

public class KsLoadManager {

    KsLoadManager() {
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage("content " + scene.getPosId(), "ksad://content?posId=" + scene.getPosId());
    }

    public KsContentPage loadContentPageBySchema(KsScene scene, String schema) {
        return new KsContentPage("content " + schema, schema);
    }

    public KsFeedPage loadFeedPage(KsScene scene) {
        return new KsFeedPage(page("feed " + scene.getPosId()));
    }

    public KsTubePage loadTubePage(KsScene scene, boolean hideTitleBar) {
        return new KsTubePage(page("tube " + scene.getPosId()));
    }

    public void loadEntryElement(KsScene scene, EntryElementListener<KsEntryElement> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onEntryLoad(new KsEntryElement()));
    }

    private static Fragment page(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        Fragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface EntryElementListener<T> {
        void onError(int code, String msg);

        void onEntryLoad(T element);
    }

    /**
     * A plain page with the page's name on it, dark text on a light box of its own, so that it reads on
     * whatever background the host gives the page.
     */
    public static class PageFragment extends Fragment {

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
