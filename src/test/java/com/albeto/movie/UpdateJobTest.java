/*
 * Tests the app update against the mock server. HomeActivity brings up UpdateDialog for version
 * 14. The dialog's button starts DownloadService, which the test runs as the system would. The
 * service saves updateApp.apk under Download, and as the download ends HomeActivity opens the
 * installer through a FileProvider URI. Setup grants storage permissions, puts the public folders
 * inside external storage and clears FileProvider's cached roots so the URI maps. Teardown removes
 * listeners from DownloadService's static list. A separate test drives UpdatePresenter with a
 * hand-made view and checks that version 13 is not offered.
 */
package com.albeto.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.albeto.base.bean.UpdateBean;
import com.albeto.base.util.DownloadService;
import com.albeto.movie.activity.HomeActivity;
import com.albeto.movie.contract.UpdateContract;
import com.albeto.movie.presenter.UpdatePresenter;
import com.albeto.movie.widget.DownloadTextView;
import com.albeto.movie.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.ScopeProvider;

/**
 * Job 3: the update prompt, the download through DownloadService and the install intent; and the
 * version rule and the download's error path under it.
 */
public class UpdateJobTest extends ServerTest {
    /**
     * Set only by openUpdateDialog, so it stays null in sameVersionIsNotOffered.
     */
    private HomeActivity home;
    private String endedWith; // what endDownload handed the listeners, after HomeActivity
    /**
     * Records only the URL passed to endDownload. It is registered after the button click but
     * before the service runs, so it sees the end of that download.
     */
    private final DownloadService.OnReceiveMessageListener probe = new DownloadService.OnReceiveMessageListener() {
        public void setDownloadProgress(int progress) {
        }

        public void startDownload(String url) {
        }

        public void endDownload(String url) {
            endedWith = url;
        }

        public void error(String mas) {
        }
    };

    @Before
    public void setUpDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public folders (Download, where DownloadService saves the update) sit
        // in the external storage that the FileProvider's external-path names.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Creates Download ahead of time so the finished file has a folder to be copied into.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // FileProvider keeps its roots in a static, made from the first test's storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // Emptying the cache makes FileProvider rebuild its roots from this test's folders, so the
        // content URI resolves to download/updateApp.apk.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void removeListener() {
        DownloadService.removeReceiveMessageListener(home); // the listeners are kept in a static
        DownloadService.removeReceiveMessageListener(probe);
    }

    /** Runs the service that the app started, as the system would. */
    private static void runStartedService() {
        // Consumes the start request queued by the button click. Robolectric does not run started
        // services itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1 are passed to onStartCommand, matching a single ordinary start.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }

    private UpdateDialog openUpdateDialog() {
        agree();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Checks for instanceof rather than non-null, so another dialog showing first does not end
        // the wait.
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The server offers version 14 with a two-line changelog. The button goes from "立即更新" ("update
     * now") to "立即安装" ("install now") once the download completes.
     */
    @Test
    public void updateDownloadsAndOpensInstaller() {
        UpdateDialog dialog = openUpdateDialog();
        assertEquals("版本号：14", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化播放体验", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        DownloadTextView button = dialog.findViewById(R.id.dtv_update);
        assertEquals("立即更新", button.getText().toString());

        // The click does not download in place; it queues a service start, which runStartedService
        // then runs.
        button.performClick();
        DownloadService.addOnReceiveMessageListener(probe);
        runStartedService();
        // The button turns at progress 100; the file is copied to Download after that.
        waitUntil("download end", () -> endedWith != null);
        // Taken before the second click so the two install intents can be compared at the end.
        Intent opened = shadowOf(home).getNextStartedActivity(); // the installer opens as the download ends
        assertEquals("立即安装", button.getText().toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "updateApp.apk");
        // The whole 6144-byte body must have been copied into Download.
        assertEquals(6144, saved.length());
        // The dialog stays open after the download, so the same button can then install.
        assertTrue(dialog.isShowing());

        button.performClick();
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The authority com.albeto.movie.fileprovider and the root name "download" together stand
        // for the external Download folder.
        assertEquals("content://com.albeto.movie.fileprovider/download/updateApp.apk", install.getData().toString());
        // filterEquals compares action, data, type, class, package and categories but not extras,
        // so the manual and automatic intents must match on all of these.
        assertTrue(install.filterEquals(opened));
    }

    /**
     * The server stops after the click but before the service runs, so the download request fails.
     * The button then reads "下载失败，点击重试" ("download failed, tap to retry").
     */
    @Test
    public void downloadErrorShowsRetry() {
        UpdateDialog dialog = openUpdateDialog();
        DownloadTextView button = dialog.findViewById(R.id.dtv_update);
        button.performClick();
        server.stop();
        runStartedService();
        waitUntil("download error", () -> "下载失败，点击重试".equals(button.getText().toString()));
        // In this state a click must not open any installer.
        button.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** This build's own version (13) is not offered; 14 is (updateDownloadsAndOpensInstaller). */
    @Test
    public void sameVersionIsNotOffered() {
        // showUpdateDialog adds to offered, and hideLoading counts replies, marking the request as
        // finished either way.
        List<UpdateBean> offered = new ArrayList<>();
        // A one-element array lets the anonymous view change a count that a local captured by an
        // inner class could not.
        int[] replies = {0};
        UpdateContract.View view = new UpdateContract.View() {
            public void showUpdateDialog(UpdateBean updateBean) {
                offered.add(updateBean);
            }

            public void showLoading() {
            }

            public void hideLoading() {
                replies[0]++;
            }

            public void onFail(int code, String message) {
            }

            public void onError(String errMessage) {
            }

            // ScopeProvider.UNBOUND never disposes, so the request runs to completion without a
            // lifecycle.
            public <T> AutoDisposeConverter<T> bindAutoDispose() {
                return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
            }
        };
        UpdatePresenter presenter = new UpdatePresenter();
        presenter.attachView(view);
        // Makes the server offer this build's own version.
        server.setVersionNumber(13);
        presenter.getUpdateLog();
        // One hideLoading means the reply has been handled, so an empty offered list is final.
        waitUntil("reply", () -> replies[0] == 1);
        assertTrue(offered.isEmpty());
    }
}
