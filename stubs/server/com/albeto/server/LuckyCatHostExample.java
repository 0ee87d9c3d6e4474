package com.albeto.server;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ies.xbridge.XBridgePlatformType;
import com.bytedance.ies.xbridge.XContextProviderFactory;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;
import com.bytedance.novel.data.NovelDataManager;
import com.bytedance.novel.data.item.NovelChapterDetailInfo;
import com.bytedance.novel.data.item.NovelInfo;
import com.bytedance.novel.data.storage.ChapterDetailStorage;
import com.bytedance.novel.data.storage.StorageImplKt;
import com.bytedance.novel.proguard.ReaderClient;
import com.bytedance.novel.proguard.ReaderViewUtils;
import com.bytedance.novel.service.impl.js.ClickReaderAtPointMethod;
import com.bytedance.novel.service.impl.js.GetCurrentNovelInfoMethod;
import com.bytedance.novel.service.impl.js.GetCurrentReaderConfigMethod;
import com.bytedance.novel.service.impl.js.UpdateReaderMethod;
import com.bytedance.pangrowthsdk.luckycat.repackage.AccountConfigAdapter;
import com.bytedance.pangrowthsdk.luckycat.repackage.AppLogService;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultAccountService;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultShareConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.DefaultTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.repackage.EmptyAuthConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.EmptyKeyConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.HostInfo;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatNetworkConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.LuckyCatPermissionConfig;
import com.bytedance.pangrowthsdk.luckycat.repackage.RewardVideoAdManager;
import com.bytedance.pangrowthsdk.luckycat.repackage.TaskTabFragmentAdapter;
import com.bytedance.pangrowthsdk.luckycat.repackage.WebviewConfig;
import com.bytedance.ug.product.depend.account.api.callback.ILoginCallback;
import com.bytedance.ug.product.depend.account.api.model.LoginError;
import com.bytedance.ug.product.depend.account.api.model.LoginInfo;
import com.bytedance.ug.product.depend.account.api.model.LoginType;
import com.bytedance.ug.sdk.luckycat.api.callback.IPermissionsResultCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.IRewardVideoAdCallback;
import com.bytedance.ug.sdk.luckycat.api.callback.RewardData;
import com.bytedance.ug.sdk.luckycat.api.model.NetResponse;
import com.bytedance.ug.sdk.luckycat.api.model.ShareInfo;
import com.bytedance.ug.sdk.luckycat.impl.base.FragmentProxy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the host SDK of the LuckyCat plug-in configs and the novel reader's bridge methods, which
 * nothing in the app registers: creates each config, calls what the SDK would call and prints the
 * answers. Run: mvn test -Dtest=LuckyCatHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCatHostExample {

    @Test
    public void run() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostInfo.init(activity);
        MockServer server = MockServer.start(0);
        try {
            LuckyCatNetworkConfig network = new LuckyCatNetworkConfig();
            String url = AppLogService.INSTANCE.addCommonParams(server.baseUrl() + "/dynamic/ip", false);
            print("GET " + url, network.executeGet(url, null, false));
            print("POST " + url, network.executePost(url, new JSONObject().put("task", "sign_in"), null, false));
        } finally {
            server.stop();
        }

        AccountConfigAdapter account = new AccountConfigAdapter(new DefaultAccountService());
        account.init(activity);
        account.login(activity, LoginType.DEFAULT, "task_page", new ILoginCallback() {
            @Override
            public void onSuccess(LoginInfo info) {
                System.out.println("login: success");
            }

            @Override
            public void onFailed(LoginError error) {
                System.out.println("login: failed");
            }
        });
        System.out.println("login asked; isLogin=" + account.isLogin() + " userId=" + account.getUserId());

        LuckyCatPermissionConfig permission = new LuckyCatPermissionConfig();
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        System.out.println("hasPermission " + storage[0] + ": " + permission.hasPermission(activity, storage[0]));
        permission.requestPermissions(activity, storage, new IPermissionsResultCallback() {
            @Override
            public void onGranted() {
                System.out.println("permission: granted");
            }

            @Override
            public void onDenied(String name) {
                System.out.println("permission: denied " + name);
            }
        });
        // The user answers the system dialog; the SDK hands the activity's result back to the config.
        System.out.println("requested " + String.join(",", shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        permission.onRequestPermissionsResult(activity, storage, new int[]{PackageManager.PERMISSION_DENIED}, false);

        IRewardVideoAdCallback reward = new IRewardVideoAdCallback() {
            @Override
            public void onRewardSuccess(RewardData data) {
                System.out.println("reward ad: success");
            }

            @Override
            public void onRewardFail(int code, String msg, int subcode) {
                System.out.println("reward ad: fail " + code + " " + msg + " " + subcode);
            }
        };
        RewardVideoAdManager.INSTANCE.loadExcitingVideoAd(activity, "reward_rit", new JSONObject(), reward);
        RewardVideoAdManager.INSTANCE.startExcitingVideoAdV2(activity, "reward_rit", new JSONObject(), reward);
        shadowOf(Looper.getMainLooper()).idle();

        AppLogService.INSTANCE.onEventV3("task_done", new JSONObject().put("task", "sign_in"));
        // The events of the requests, the ads and the host's own, as AppLog received them.
        for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("AppLog")) {
            System.out.println("app log: " + event.msg);
        }

        System.out.println("share=" + new DefaultShareConfig().share(activity, new ShareInfo())
                + " weiXinKey=" + new EmptyKeyConfig().getWeiXinKey()
                + " webviewPrecreate=" + new WebviewConfig(null, true).isNeedPrecreate());
        new EmptyAuthConfig().authWechat(null);

        DefaultTaskTabFragment defaultTab = new DefaultTaskTabFragment();
        defaultTab.onTabVisible();
        System.out.println("default tab fragment: " + defaultTab.getFragment().getClass().getSimpleName());
        FragmentProxy proxy = new FragmentProxy();
        TaskTabFragmentAdapter tab = new TaskTabFragmentAdapter(proxy);
        tab.setTaskTabCallback(null);
        tab.onTabVisible();
        tab.onTabRefresh();
        tab.onTabInvisible();
        System.out.println("adapter tab fragment is the proxy: " + (tab.getFragment() == proxy)
                + "; empty adapter: " + new TaskTabFragmentAdapter(null).getFragment());

        // The reader a page is open in: its client, the book and chapter it shows.
        ReaderClient client = new ReaderClient(activity, "chapter_1");
        XContextProviderFactory factory = new XContextProviderFactory();
        factory.registerHolder(ReaderClient.class, client);
        NovelDataManager.setCurrent(new NovelInfo("{\"book_name\":\"Example book\"}"), "item_1", "group_1");
        StorageImplKt.getStorageImpl(ChapterDetailStorage.class)
                .putCache("chapter_1", new NovelChapterDetailInfo("{\"title\":\"Chapter 1\"}"));
        XCoreBridgeMethod[] methods = {new GetCurrentNovelInfoMethod(), new GetCurrentReaderConfigMethod(),
                new ClickReaderAtPointMethod(), new UpdateReaderMethod()};
        for (XCoreBridgeMethod method : methods) {
            method.setContextProviderFactory(factory);
            method.handle(name -> 0.75, result -> System.out.println(method.getName() + " -> " + result),
                    XBridgePlatformType.WEB);
        }
        System.out.println("reader page after the click: " + ReaderViewUtils.readerView(client).getPager().getPageIndex());
    }

    private static void print(String request, NetResponse response) {
        System.out.println(request + " -> " + response.getCode() + " " + response.getMsg() + " " + response.getBody());
    }
}
