/*
 * Shows a help menu whose four topic rows each open a feedback dialog titled with that topic's
 * string. Confirming sends the title and the typed content to HelpPresenter.submit. When the
 * presenter reports success through submitSuccess, the dialog is dismissed and a short toast is
 * shown. The activity is both the contract view and the single click listener for every row and
 * the back box, and one FeedbackDialog instance is reused across topics.
 */
package com.albeto.movie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.albeto.base.base.BaseMvpActivity;
import com.albeto.movie.R;
import com.albeto.movie.contract.HelpContract;
import com.albeto.movie.presenter.HelpPresenter;
import com.albeto.movie.widget.FeedbackDialog;

public class HelpActivity extends BaseMvpActivity<HelpPresenter> implements HelpContract.View, View.OnClickListener {

    private RelativeLayout llPageTitleBox;
    private TextView tvPageTitle;
    private LinearLayout llTitleBackBox;
    private LinearLayout llHelpMenu;
    private LinearLayout llMenuAd;
    private LinearLayout llMenuNet;
    private LinearLayout llMenuMy;
    private LinearLayout llMenuProposal;
    private FeedbackDialog feedbackDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setDarkStatus();
        initView();
    }

    /**
     * Creates the presenter and attaches this activity as its view, which is how submitSuccess
     * gets called back.
     */
    @Override
    protected void initPresenter() {
        presenter = new HelpPresenter();
        presenter.attachView(this);
    }

    private void initView() {
        llPageTitleBox = findViewById(R.id.ll_page_title_box);
        tvPageTitle = findViewById(R.id.tv_page_title);
        llTitleBackBox = findViewById(R.id.ll_title_back_box);
        llHelpMenu = findViewById(R.id.ll_help_menu);
        llMenuAd = findViewById(R.id.ll_menu_ad);
        llMenuNet = findViewById(R.id.ll_menu_net);
        llMenuMy = findViewById(R.id.ll_menu_my);
        llMenuProposal = findViewById(R.id.ll_menu_proposal);
        llPageTitleBox.setPadding(llPageTitleBox.getPaddingLeft(),
                llPageTitleBox.getPaddingTop() + getStatusBarHeight(),
                llPageTitleBox.getPaddingRight(),
                llPageTitleBox.getPaddingBottom());

        llTitleBackBox.setOnClickListener(this);
        llMenuAd.setOnClickListener(this);
        llMenuNet.setOnClickListener(this);
        llMenuMy.setOnClickListener(this);
        llMenuProposal.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a view with any other id is ignored.
        int id = v.getId();
        if (id == R.id.ll_title_back_box) {
            finish();
        } else if (id == R.id.ll_menu_ad) {
            showFeedbackDialog(getResources().getString(R.string.help_menu_ad));
        } else if (id == R.id.ll_menu_net) {
            showFeedbackDialog(getResources().getString(R.string.help_menu_net));
        } else if (id == R.id.ll_menu_my) {
            showFeedbackDialog(getResources().getString(R.string.help_menu_my));
        } else if (id == R.id.ll_menu_proposal) {
            showFeedbackDialog(getResources().getString(R.string.help_menu_proposal));
        }
    }

    /**
     * Reuses one dialog: it is created on first use, and otherwise dismissed before being shown
     * again with a listener for the new title.
     */
    private void showFeedbackDialog(String title) {
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(this);
        } else {
            feedbackDialog.dismiss();
        }
        // The listener is replaced on each call, so a confirm always submits the title of the row
        // that most recently opened the dialog.
        feedbackDialog.setOnClickBtnListener(new FeedbackDialog.OnClickBtnListener() {
            @Override
            public void onConfirm(String content) {
                presenter.submit(title, content);
            }

            @Override
            public void onDismiss() {
            }
        });
        feedbackDialog.show();
    }

    @Override
    public void submitSuccess() {
        // The dialog is non-null here when submit came from its confirm button, which is the only
        // place this activity calls submit.
        feedbackDialog.dismiss();
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
    }
}
