/*
 * Runs the app's main screen: five tab views switch lazily created fragments in one container, and
 * back presses return to the first tab before asking to exit. An update check through
 * UpdatePresenter can show a dialog that downloads and installs a new package. selectTab owns the
 * fragments map and selectIndex, keeping one fragment shown and one tab checked. Download progress
 * arrives through the DownloadService listener callbacks, which share downloadSuccess and
 * downloadPath with the update dialog's confirm handler, so a second confirm after a finished
 * download installs directly.
 */
package com.albeto.movie.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.albeto.base.base.BaseMvpActivity;
import com.albeto.base.bean.UpdateBean;
import com.albeto.base.util.DownloadService;
import com.albeto.movie.R;
import com.albeto.movie.contract.UpdateContract;
import com.albeto.movie.fragment.FindFragment;
import com.albeto.movie.fragment.HomeFragment;
import com.albeto.movie.fragment.MeFragment;
import com.albeto.movie.fragment.MovieListFragment;
import com.albeto.movie.fragment.VideoFragment;
import com.albeto.movie.presenter.UpdatePresenter;
import com.albeto.movie.util.GeneralUtil;
import com.albeto.movie.widget.ExitDialog;
import com.albeto.movie.widget.TabLinearLayout;
import com.albeto.movie.widget.UpdateDialog;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.IDPNewsWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseMvpActivity<UpdatePresenter> implements UpdateContract.View, View.OnClickListener, DownloadService.OnReceiveMessageListener {
    private FrameLayout flHomeFragmentBox;
    private ConstraintLayout clHomeTabBox;
    private TabLinearLayout llHomeTabMain;
    private TabLinearLayout llHomeTabFind;
    private TabLinearLayout llHomeTabNews;
    private TabLinearLayout llHomeTabVideo;
    private TabLinearLayout llHomeTabMe;
    private ExitDialog exitDialog;
    private UpdateDialog updateDialog;
    /**
     * Tab index opened on launch; indexes run 0 home, 1 find, 2 news, 3 video, 4 me, matching
     * onClick and createFragment.
     */
    private static final int DEFAULT_TAB = 0;
    /**
     * Maps a tab index to its fragment and is filled only when a tab first opens successfully; a
     * failed tab gets no entry and is tried again on the next tap.
     */
    private Map<Integer, Fragment> fragments;
    private int selectIndex;
    /**
     * Kept in a field so the delayed runnable can repost itself and onDestroy can remove it.
     */
    private Runnable newsPaddingRunnable;
    private long blackTime;
    /**
     * True once the last progress report reached 100; decides whether confirm installs or starts a
     * download.
     */
    private boolean downloadSuccess;
    /**
     * Set by endDownload after a complete download and used by a later confirm to install without
     * downloading again.
     */
    private String downloadPath;
    private Handler mainHandler;

    //需要申请的运行时权限
    protected final String[] needInstallPermissions = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Main-looper handler used to post the news padding runnable; it must exist before any tab
        // can be created.
        mainHandler = new Handler(Looper.getMainLooper());
        initView();
        initViewData();
        // Must be created before selectTab, which iterates the map to hide every fragment.
        fragments = new HashMap<>();
        selectTab(DEFAULT_TAB);
    }

    @Override
    protected void onDestroy() {
        // The news padding runnable reposts itself until the news view exists.
        mainHandler.removeCallbacks(newsPaddingRunnable);
        super.onDestroy();
    }

    @Override
    protected void initPresenter() {
        presenter = new UpdatePresenter();
        presenter.attachView(this);
    }

    private void initView() {
        flHomeFragmentBox = findViewById(R.id.fl_home_fragment_box);
        clHomeTabBox = findViewById(R.id.cl_home_tab_box);
        llHomeTabMain = findViewById(R.id.ll_home_tab_main);
        llHomeTabFind = findViewById(R.id.ll_home_tab_find);
        llHomeTabNews = findViewById(R.id.ll_home_tab_news);
        llHomeTabVideo = findViewById(R.id.ll_home_tab_video);
        llHomeTabMe = findViewById(R.id.ll_home_tab_me);
    }

    private void initViewData() {
        llHomeTabMain.setOnClickListener(this);
        llHomeTabFind.setOnClickListener(this);
        llHomeTabNews.setOnClickListener(this);
        llHomeTabVideo.setOnClickListener(this);
        llHomeTabMe.setOnClickListener(this);

        llHomeTabMain.setIconResId(R.mipmap.icon_tab_home);
        llHomeTabMain.setIconCheckResId(R.mipmap.icon_tab_home_checked);
        llHomeTabMain.setTextColorUnCheck(0xFF999999);
        llHomeTabMain.setTextCheckColor(0xFFFF5BAA);
        llHomeTabMain.setText(getString(R.string.main_tab_home));

        llHomeTabFind.setIconResId(R.mipmap.icon_tab_find);
        llHomeTabFind.setIconCheckResId(R.mipmap.icon_tab_find_checked);
        llHomeTabFind.setTextColorUnCheck(0xFF999999);
        llHomeTabFind.setTextCheckColor(0xFFFF5BAA);
        llHomeTabFind.setText(getString(R.string.main_tab_find));

        llHomeTabNews.setIconResId(R.mipmap.icon_tab_news);
        llHomeTabNews.setIconCheckResId(R.mipmap.icon_tab_news_checked);
        llHomeTabNews.setTextColorUnCheck(0xFF999999);
        llHomeTabNews.setTextCheckColor(0xFFFF5BAA);
        llHomeTabNews.setText(getString(R.string.main_tab_news));

        llHomeTabVideo.setIconResId(R.mipmap.icon_tab_video);
        llHomeTabVideo.setIconCheckResId(R.mipmap.icon_tab_video_checked);
        llHomeTabVideo.setTextColorUnCheck(0xFF999999);
        llHomeTabVideo.setTextCheckColor(0xFFFF5BAA);
        llHomeTabVideo.setText(getString(R.string.main_tab_video));

        llHomeTabMe.setIconResId(R.mipmap.icon_tab_my);
        llHomeTabMe.setIconCheckResId(R.mipmap.icon_tab_my_checked);
        llHomeTabMe.setTextColorUnCheck(0xFF999999);
        llHomeTabMe.setTextCheckColor(0xFFFF5BAA);
        llHomeTabMe.setText(getString(R.string.main_tab_me));


        // These calls rely on presenter having been set by initPresenter before onCreate reaches
        // initViewData.
        presenter.getUpdateLog();

        presenter.getPlayAddressNew();

        exitDialog = new ExitDialog(this);
        exitDialog.setOnClickBtnListener(new ExitDialog.OnClickBtnListener() {

            @Override
            public void onConfirm() {
                // Calls the superclass back handling directly, so closing skips this class's
                // onBackPressed and does not reopen the dialog.
                HomeActivity.super.onBackPressed();
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_home_tab_main) {
            selectTab(0);
        } else if (id == R.id.ll_home_tab_find) {
            selectTab(1);
        } else if (id == R.id.ll_home_tab_news) {
            selectTab(2);
        } else if (id == R.id.ll_home_tab_video) {
            selectTab(3);
        } else if (id == R.id.ll_home_tab_me) {
            selectTab(4);
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to the home tab; only on tab 0 does it offer to exit.
        if (selectIndex != 0) {
            selectTab(0);
            return;
        }
        exitDialog.show();
    }

    private void showBackDialog() {
        Toast.makeText(this, "再次点击退出", Toast.LENGTH_SHORT).show();
    }

    private void selectTab(int position) {
        // The video tab gets a black tab bar and navigation bar; every other tab uses white.
        if (position == 3) {
            clHomeTabBox.setBackgroundColor(0xFF000000);
            getWindow().setNavigationBarColor(0xFF000000);
        } else {
            clHomeTabBox.setBackgroundColor(0xFFFFFFFF);
            getWindow().setNavigationBarColor(0xFFFFFFFF);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every fragment opened so far is hidden first, then the target is added or shown in the
        // same transaction, so one commit swaps the visible tab.
        for (Integer key : fragments.keySet()) {
            fragmentTransaction.hide(fragments.get(key));
        }
        if (fragments.get(position) == null) {
            Fragment fragment = createFragment(position);
            // When the tab cannot be built, the method returns before commit: the hides are
            // discarded, the current tab stays visible and checked, and selectIndex is unchanged.
            if (fragment == null) {
                Toast.makeText(this, "暂未开放", Toast.LENGTH_LONG).show();
                return;
            }
            fragments.put(position, fragment);
            fragmentTransaction.add(R.id.fl_home_fragment_box, fragment);
        } else {
            fragmentTransaction.show(fragments.get(position));
        }
        fragmentTransaction.commit();
        // All five tabs are unchecked, then only the one for position is checked; a position
        // outside 0 to 4 would leave none checked.
        llHomeTabMain.setChecked(false);
        llHomeTabFind.setChecked(false);
        llHomeTabNews.setChecked(false);
        llHomeTabVideo.setChecked(false);
        llHomeTabMe.setChecked(false);
        switch (position) {
            case 0:
                llHomeTabMain.setChecked(true);
                break;
            case 1:
                llHomeTabFind.setChecked(true);
                break;
            case 2:
                llHomeTabNews.setChecked(true);
                break;
            case 3:
                llHomeTabVideo.setChecked(true);
                break;
            case 4:
                llHomeTabMe.setChecked(true);
                break;
        }
        selectIndex = position;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                HomeFragment homeFragment = HomeFragment.newInstance();
                // The home fragment's inner tab index 0 jumps to the news tab (2) and index 1 to
                // the video tab (3); other indexes do nothing.
                homeFragment.setOnClickTabListener(new MovieListFragment.OnClickTabListener() {
                    @Override
                    public void onClickTab(int index) {
                        switch (index) {
                            case 0:
                                selectTab(2);
                                break;
                            case 1:
                                selectTab(3);
                                break;
                        }
                    }
                });
                fragment = homeFragment;
                break;
            case 1:
                fragment = FindFragment.newInstance();
                break;
            case 2:
                try {
                    // The news tab needs the DPSdk factory; a null factory or any exception leaves
                    // fragment null, which selectTab reports with a toast.
                    IDPWidgetFactory factory = DPSdk.factory();
                    if (factory != null) {
                        DPWidgetNewsParams newsParams = DPWidgetNewsParams.obtain().listener(new IDPNewsListener() {
                        });
                        IDPNewsWidget widget = factory.createNewsTabs(newsParams);
                        Fragment newsFragment = widget.getFragment();
                        fragment = newsFragment;
                        // Retry until the news view exists, then pad it below the status bar
                        mainHandler.postDelayed(newsPaddingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                View view = newsFragment.getView();
                                // Reposts every 100 ms while the view is null; the first non-null
                                // view gets the status bar height added to its top padding once,
                                // and no further post is made.
                                if (view == null) {
                                    mainHandler.postDelayed(newsPaddingRunnable, 100);
                                } else {
                                    view.setPadding(view.getPaddingLeft(),
                                            view.getPaddingTop() + getStatusBarHeight(),
                                            view.getPaddingRight(),
                                            view.getPaddingBottom());
                                }
                            }
                        }, 100);
                    }
                } catch (Exception e) {

                }
                break;
            case 3:
                // The video tab is created only when the DPSdk factory is available; otherwise
                // selectTab shows the unavailable toast.
                if (DPSdk.factory() != null) {
                    fragment = VideoFragment.newInstance();
                }
                break;
            case 4:
                fragment = MeFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void showUpdateDialog(UpdateBean updateBean) {
        // A new dialog replaces any earlier one on each call; the download callbacks below all
        // update whichever dialog was created last, so they assume this ran first.
        updateDialog = new UpdateDialog(this, updateBean);
        updateDialog.setOnClickBtnListener(new UpdateDialog.OnClickBtnListener() {
            @Override
            public void onConfirm(UpdateBean updateBean) {
                // Confirm has three outcomes. If storage permissions are missing, it requests them
                // with code 1000 and does nothing else. If a download has finished, it launches
                // the installer on downloadPath. Otherwise this activity registers for progress
                // and DownloadService is started with the package address.
                if (permissionInstall()) {
                    if (downloadSuccess) {
                        Intent installAppIntent = GeneralUtil.getInstallAppIntent(HomeActivity.this, downloadPath);
                        HomeActivity.this.startActivity(installAppIntent);
                    } else {
                        DownloadService.addOnReceiveMessageListener(HomeActivity.this);
                        Intent intent = new Intent(HomeActivity.this, DownloadService.class);
                        intent.putExtra("downloadUrl", updateBean.getDownloadAddress());
                        startService(intent);
                    }
                } else {
                    ActivityCompat.requestPermissions(HomeActivity.this, needInstallPermissions, 1000);
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        updateDialog.show();
    }

    private boolean permissionInstall() {
        // Checks both entries of needInstallPermissions by index, so that array must keep at least
        // these two.
        return ActivityCompat.checkSelfPermission(this, needInstallPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, needInstallPermissions[1]) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void startDownload(String url) {
        // Resets the dialog's progress display to 0 when a download begins.
        updateDialog.updateProgress(0);
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Example: a report of 99 leaves downloadSuccess false and 100 sets it true; the last
        // report before endDownload decides the outcome.
        if (progress >= 100) {
            downloadSuccess = true;
        } else {
            downloadSuccess = false;
        }
        updateDialog.updateProgress(progress);
    }

    @Override
    public void endDownload(String filePath) {
        // A null path is ignored with no dialog change.
        if (filePath == null)
            return;
        if (downloadSuccess) {
            // The path is stored so a later confirm can install without downloading again.
            this.downloadPath = filePath;
            updateDialog.updateProgress(100);
            startActivity(GeneralUtil.getInstallAppIntent(this, filePath));
        } else {
            error("未下载完成");
        }
    }

    @Override
    public void error(String msg) {
        // Clearing the flag makes the next confirm start a fresh download instead of installing.
        downloadSuccess = false;
        updateDialog.downloadError();
    }
}
