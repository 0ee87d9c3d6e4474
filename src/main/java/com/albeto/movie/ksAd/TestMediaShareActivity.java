/*
 * Opens a content page addressed by a share URL. launch copies the position id and the media share
 * URL from KsShareData into intent extras. onCreate reads them back, asks the SDK load manager for
 * the page matching that schema, and places the page's fragment into the container of
 * test_activity_content_page.
 */
package com.albeto.movie.ksAd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.albeto.movie.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

public class TestMediaShareActivity extends FragmentActivity {
    public static final String TAG = "TestMediaShareActivity";
    private KsContentPage mContentPage;
    private Intent intent;

    public static void launch(Context context, long posId, KsShareData ksShareData) {
        String shareSchema = ksShareData.getMediaShareUrl();
        // An empty or null URL only logs an error, and no activity is started.
        if (TextUtils.isEmpty(shareSchema)) {
            Log.e(TAG, "shareSchema is null");
            return;
        }
        Intent intent = new Intent(context, TestMediaShareActivity.class);
        intent.putExtra("posId", posId);
        intent.putExtra("shareSchema", shareSchema);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity_content_page);
        intent = getIntent();
        // A missing extra gives position id 0; a missing shareSchema gives null, which is passed
        // straight to loadContentPageBySchema.
        long posId = intent.getLongExtra("posId", 0);
        String shareSchema = intent.getStringExtra("shareSchema");
        KsScene scene = new KsScene.Builder(posId).build();
        mContentPage = KsAdSDK.getLoadManager().loadContentPageBySchema(scene, shareSchema);
        Log.d(TAG, "TestMediaShareActivity shareSchema= " + shareSchema);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mContentPage.getFragment())
                .commitAllowingStateLoss();
    }

}
