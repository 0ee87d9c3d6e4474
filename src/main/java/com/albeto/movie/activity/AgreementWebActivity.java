/*
 * Displays a web page in a WebView under a title bar, both taken from the launching intent. The
 * URL extra is required and the title extra is shown as given. Without the URL the screen logs and
 * closes before any view lookup.
 */
package com.albeto.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.base.util.LoggerUtil;
import com.albeto.movie.R;

public class AgreementWebActivity extends BaseLayoutActivity {

    private RelativeLayout llPageTitleBox;
    private View vStatus;
    private WebView wvAgreement;
    private LinearLayout llTitleBackBox;
    private TextView tvPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setDarkStatus();
        initView();
    }

    private void initView() {
        // Returning right after finish keeps the rest of initView, including the view lookups and
        // loadUrl, from running.
        if (getIntent().getStringExtra("INTENT_H5_AGREEMENT") == null) {
            LoggerUtil.e("Url为空");
            finish();
            return;
        }
        llPageTitleBox = findViewById(R.id.ll_page_title_box);
        wvAgreement = findViewById(R.id.wv_agreement);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        // Top padding grows by the status bar height so the title row sits below it.
        llPageTitleBox.setPadding(llPageTitleBox.getPaddingLeft(),
                llPageTitleBox.getPaddingTop() + getStatusBarHeight(),
                llPageTitleBox.getPaddingRight(),
                llPageTitleBox.getPaddingBottom());
        String titleAgreement = getIntent().getStringExtra("intent_title_agreement");
        // Same key as the check above, so this value is known to be non-null here.
        String userAgreementUrl = getIntent().getStringExtra("INTENT_H5_AGREEMENT");
        tvPageTitle.setText(titleAgreement);
        wvAgreement.loadUrl(userAgreementUrl);
        llTitleBackBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
