package com.albeto.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.albeto.base.base.BaseMvpActivity;
import com.albeto.movie.R;
import com.albeto.movie.application.MyApplication;
import com.albeto.movie.constant.Constant;
import com.albeto.movie.contract.SplashContract;
import com.albeto.movie.presenter.SplashPresenter;
import com.albeto.movie.util.AdUtilManage;
import com.albeto.movie.widget.AgreementConfigDialog;
import com.albeto.movie.widget.AgreementDialog;

/**
 * Launcher: asks for agreement on the first start, then fetches the domain, shows the splash ad and
 * goes on to HomeActivity.
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.View, AdUtilManage.GotoHomeListener {
    private FrameLayout flSplashAdBox;
    /**
     * Stops a second gotoHome call from starting HomeActivity again.
     */
    private boolean isGoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        flSplashAdBox = findViewById(R.id.fl_splash_ad_box);
        // Users who have already agreed skip the dialogs and go straight to the domain fetch.
        if (MyApplication.isAgree()) {
            presenter.getUrl();
        } else {
            showAgreementDialog();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new SplashPresenter();
        ((SplashPresenter) presenter).attachView(this);
    }

    private void showAgreementDialog() {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setOnClickBtnListener(new AgreementDialog.OnClickBtnListener() {
            @Override
            public void onConfirm() {
                agreeStart();
            }

            @Override
            public void onDismiss() {
                // Dismissing the first dialog does not leave the app. It leads to the firmer
                // prompt.
                showAgreementConfigDialog(true);
            }
        });
        agreementDialog.show();
    }

    /**
     * The firmer prompt (true) is followed by the last one (false), whose cancel leaves the app.
     */
    private void showAgreementConfigDialog(boolean checkDegree) {
        AgreementConfigDialog agreementConfigDialog = new AgreementConfigDialog(this, checkDegree);
        agreementConfigDialog.setOnClickBtnListener(new AgreementConfigDialog.OnClickBtnListener() {
            @Override
            public void onConfirm() {
                agreeStart();
            }

            @Override
            public void onDismiss() {
                // The chain has only two steps: the firmer prompt leads to the last one, and the
                // last one's dismiss finishes the activity.
                if (checkDegree) {
                    showAgreementConfigDialog(false);
                } else {
                    finish();
                }
            }
        });
        agreementConfigDialog.show();
    }

    /**
     * The dialogs have recorded agreement; what waits for it starts now.
     */
    private void agreeStart() {
        // Every confirm path ends here, so init and getUrl run only after agreement, in that
        // order.
        MyApplication.init();
        presenter.getUrl();
    }

    @Override
    public void result() {
        // result() runs from complete(), before success() has stored the domain, so the splash
        // goes on only after that message is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The ad manager calls back into gotoHome through this listener.
                AdUtilManage.initShowSplash(SplashActivity.this, flSplashAdBox, Constant.SPLASH_ID, SplashActivity.this, null);
            }
        });
    }

    @Override
    public void gotoHome() {
        if (isGoHome)
            return;
        isGoHome = true;
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing the splash keeps back from HomeActivity from returning to it.
        finish();
    }

    @Override
    public void showSuccess() {
    }
}
