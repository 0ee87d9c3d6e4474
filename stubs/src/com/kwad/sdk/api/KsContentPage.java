// Stand-in for the Kuaishou content SDK, which no registry serves: a content page whose fragment is
// plain; it has no items or videos, so its page and video listeners are never called and Back is
// not consumed; its share button hands the page's schema, as share data, to the share listener.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

public class KsContentPage {
    private final SharePageFragment fragment;
    private KsShareListener shareListener;

    KsContentPage(String name, String schema) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("schema", schema);
        fragment = new SharePageFragment();
        fragment.setArguments(args);
        fragment.page = this;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void setPageListener(PageListener listener) {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public void setShareListener(KsShareListener listener) {
        shareListener = listener;
    }

    public static class ContentItem {
        public int position;
        public int materialType;
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    /**
     * The plain page with a share button under it, the two centred in the page.
     */
    public static class SharePageFragment extends KsLoadManager.PageFragment {
        private KsContentPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
            Button share = new Button(inflater.getContext());
            share.setText("分享");
            share.setOnClickListener(v -> share());
            layout.addView(share, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        private void share() {
            if (page == null || page.shareListener == null) {
                return;
            }
            JSONObject shareData = new JSONObject();
            try {
                shareData.put("mediaShareUrl", requireArguments().getString("schema"));
                shareData.put("videoDesc", requireArguments().getString("name"));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            page.shareListener.onClickShareButton(shareData.toString());
        }
    }
}
