/*
 * Shows a static about page: the title bar is pushed below the status bar, the version and contact
 * email text are filled in, and the back box closes the screen. The device's Android ID is read
 * into a row that stays hidden until enough rapid logo taps reveal it. clickTime and clickNumber
 * carry the tap-counting state from one click to the next.
 */
package com.albeto.movie.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albeto.base.base.BaseLayoutActivity;
import com.albeto.movie.R;

public class AboutActivity extends BaseLayoutActivity {

    private RelativeLayout llPageTitleBox;
    private TextView tvPageTitle;
    private LinearLayout llTitleBackBox;
    private LinearLayout llAboutBox;
    private TextView tvVersion;
    private LinearLayout llEmailBox;
    private TextView tvEmail;
    private LinearLayout llVersionBox;
    private View vLogo;
    private LinearLayout llAndroidIdBox;
    private TextView tvAndroidId;

    /**
     * Start of the current tap window in milliseconds; -1 makes the very first tap fall outside
     * any window, so it opens a new one.
     */
    private long clickTime = -1L;
    /**
     * Taps counted after the one that opened the current window.
     */
    private long clickNumber = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setDarkStatus();
        initView();
    }

    private void initView() {
        llPageTitleBox = findViewById(R.id.ll_page_title_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        llAboutBox = findViewById(R.id.ll_version_box);
        tvVersion = findViewById(R.id.tv_version);
        llEmailBox = findViewById(R.id.ll_email_box);
        tvEmail = findViewById(R.id.tv_email);
        llVersionBox = findViewById(R.id.ll_version_box);
        vLogo = findViewById(R.id.v_logo);
        llAndroidIdBox = findViewById(R.id.ll_android_id_box);
        tvAndroidId = findViewById(R.id.tv_android_id);
        // The ID is filled in now, even though its row is only made visible later by the logo
        // taps.
        tvAndroidId.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));


        // Adds getStatusBarHeight to the existing top padding so the title content clears the
        // status bar; the other three paddings are kept.
        llPageTitleBox.setPadding(llPageTitleBox.getPaddingLeft(),
                llPageTitleBox.getPaddingTop() + getStatusBarHeight(),
                llPageTitleBox.getPaddingRight(),
                llPageTitleBox.getPaddingBottom());

        tvVersion.setText("1.3.11");
        tvEmail.setText(R.string.about_email_value);

        llTitleBackBox.setOnClickListener(view -> finish());

        // Ten taps on the logo within a minute reveal the Android ID row
        vLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // The window is measured from the tap that opened it, not from the last tap; a tap
                // more than 60000 ms later restarts counting at zero.
                if (currentTimeMillis - clickTime > 60000) {
                    clickTime = currentTimeMillis;
                    clickNumber = 0;
                } else {
                    clickNumber++;
                    // Trace: tap one opens the window with count 0, taps two to ten raise it to 9
                    // and return, and tap eleven reaches 10 and shows the row; later taps in the
                    // same window just show it again.
                    if (10 > clickNumber) {
                        return;
                    }
                    llAndroidIdBox.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
