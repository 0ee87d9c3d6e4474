/*
 * Shows a Kwad SDK content feed page inside a child fragment, with a floating panel of text views
 * that reports the current item's position, type, page state and video state. The position id goes
 * from newInstance through the fragment arguments into mPosId in onCreate. onViewCreated then
 * binds the panel views, loads the page for that id, attaches page, video and share listeners, and
 * commits the page's fragment. A share tap parses the payload into KsShareData and opens
 * TestMediaShareActivity.
 */
package com.albeto.movie.ksAd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albeto.movie.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class TestContentPageFragment extends TestBaseFragment {
    /**
     * Arguments key for the position id; TestContentPageFragmentActivity also uses it to read the
     * same value from its launching intent.
     */
    public static final String KEY_POS_ID = "KEY_POS_ID";

    /**
     * Set in initContentPage during onViewCreated and null before then, which is why onBackPressed
     * checks for null.
     */
    protected KsContentPage mKsContentPage;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private long mPosId;

    private TextView mItemType;
    private TextView mItemPosition;
    private TextView mItemPageStatus;
    private TextView mItemVideoStatus;

    /**
     * Putting the id in the arguments means it survives recreation by the fragment manager, so
     * handleBundle sees the same id after a restore.
     */
    public static TestContentPageFragment newInstance(long posId) {
        TestContentPageFragment fragment = new TestContentPageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_POS_ID, posId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleBundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_activity_content_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel views must be bound first, because the listeners attached below write to them
        // whenever a page or video event arrives.
        initTestView(view);
        // Loading has to come before the next two calls, since both dereference mKsContentPage.
        initContentPage();
        initContentPageListener();
        showContentPage();
    }

    private void handleBundle() {
        Bundle args = getArguments();
        // With no arguments, mPosId keeps its default of 0 and the scene is built with that id.
        if (args == null) {
            return;
        }
        mPosId = args.getLong(KEY_POS_ID);
    }

    /**
     * The SDK page gets the first chance to consume back. Because && binds tighter than ||, a null
     * page or a page that declines falls through to the base class, which returns false and lets
     * the activity handle the press.
     */
    @Override
    public boolean onBackPressed() {
        return mKsContentPage != null && mKsContentPage.onBackPressed()
                || super.onBackPressed();
    }

    private void initContentPage() {
        // The scene carries only the position id, and the returned page object supplies the
        // fragment that showContentPage inserts.
        KsScene scene = new KsScene.Builder(mPosId).build();
        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
    }

    private void showContentPage() {
        // The child fragment manager nests the page inside this fragment's R.id.container.
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.container, mKsContentPage.getFragment())
                .commitAllowingStateLoss();
    }

    private void initTestView(View view) {
        // The pause and resume controls appear only when TestContentSetting's flag is true. The
        // flag is read once here, so changing it later does not affect a view that already exists.
        view.findViewById(R.id.ksad_test_content_layout).setVisibility(
                TestContentSetting.getInstance().showVideoPlayEnable() ? View.VISIBLE : View.GONE
        );
        view.findViewById(R.id.test_pause_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KsAdSDK.pauseCurrentPlayer();
            }
        });
        view.findViewById(R.id.test_resume_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KsAdSDK.resumeCurrentPlayer();
            }
        });
        mItemType = view.findViewById(R.id.item_type);
        mItemPosition = view.findViewById(R.id.item_position);
        mItemPageStatus = view.findViewById(R.id.item_page_status);
        mItemVideoStatus = view.findViewById(R.id.item_video_status);
    }

    /**
     * Every page callback updates the position, type and page state, while every video callback
     * updates only the video state text.
     */
    protected void initContentPageListener() {
        mKsContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Enter:" + contentItem);
                setFloatingPageStatus(contentItem, "Enter");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Resume:" + contentItem);
                setFloatingPageStatus(contentItem, "Resume");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Pause" + contentItem);
                setFloatingPageStatus(contentItem, "Pause");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "页面Leave: " + contentItem);
                setFloatingPageStatus(contentItem, "Leave");
            }
        });
        mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayStart: " + contentItem);
                setFloatingVideoStatus("PlayStart");
            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                setFloatingVideoStatus("PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayResume: " + contentItem);
                setFloatingVideoStatus("PlayResume");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                setFloatingVideoStatus("PlayCompleted");
            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                Log.d("ContentPage", "视频PlayError: " + contentItem);
                setFloatingVideoStatus("PlayError");
            }
        });
        mKsContentPage.setShareListener(new KsContentPage.KsShareListener() {
            @Override
            public void onClickShareButton(String shareData) {
                Log.d("ContentPage", "TestContentAllianceActivity onClickShareButton shareData: " + shareData);
                // Passes the fixed position id 9661000058L rather than mPosId. If the payload has
                // no media share URL, launch only logs and no screen opens.
                TestMediaShareActivity.launch(getActivity(), 9661000058L, new KsShareData(shareData));
            }
        });
    }

    private void setFloatingPageStatus(KsContentPage.ContentItem contentItem, String pageStatus) {
        mItemPosition.setText("item position: " + contentItem.position);

        // materialType: 1 = content, 2 = ad, 3 = third-party ad
        String itemType = "unknown";
        // Any other materialType, such as 0 or 4, leaves itemType as "unknown", giving "item type:
        // unknown".
        if (contentItem.materialType == 1) {
            itemType = "content";
        } else if (contentItem.materialType == 2) {
            itemType = "ad";
        } else if (contentItem.materialType == 3) {
            itemType = "third ad";
        }
        mItemType.setText("item type: " + itemType);
        mItemPageStatus.setText("item page: " + pageStatus);
    }

    private void setFloatingVideoStatus(String videoStatus) {
        mItemVideoStatus.setText("item videoStatus: " + videoStatus);
    }
}
