package com.albeto.movie.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albeto.base.bean.UpdateBean;
import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;

/**
 * 版本更新Dialog: shows the new version; its DownloadTextView button reports confirm without
 * closing the dialog and then shows the download's progress, end or error.
 */
public class UpdateDialog extends CenterDialog implements View.OnClickListener {
    private final View rootView;
    private final UpdateBean updateBean;
    private TextView tvUpdateVersion;
    private TextView tvUpdateContent;
    private TextView textCancel;
    private DownloadTextView dtvUpdate;
    private OnClickBtnListener onClickBtnListener;

    public UpdateDialog(Context context, UpdateBean updateBean) {
        super(context);
        this.updateBean = updateBean;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null, false);
        this.setContentView(rootView);
        initView();
    }

    private void initView() {
        tvUpdateVersion = rootView.findViewById(R.id.tv_update_version);
        tvUpdateContent = rootView.findViewById(R.id.tv_update_content);
        textCancel = rootView.findViewById(R.id.text_cancel);
        dtvUpdate = rootView.findViewById(R.id.dtv_update);
        // updateBean must not be null, because it is read during construction.
        tvUpdateVersion.setText("版本号：" + updateBean.getVersionNumber());
        tvUpdateContent.setText(updateBean.getUpdateContent());
        dtvUpdate.setDownloadNoText("立即更新");
        textCancel.setOnClickListener(this);
        dtvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_cancel) {
            // The dialog closes before the listener hears of it.
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onDismiss();
            }
        } else if (view.getId() == R.id.dtv_update) {
            // The dialog stays open, so the button can show the download that confirm starts.
            if (onClickBtnListener != null) {
                // After a failure the button text becomes a retry, and a click calls onConfirm
                // again.
                onClickBtnListener.onConfirm(updateBean);
            }
        }
    }

    /**
     * Progress in percent; 100 means the file is downloaded and the button now installs it.
     */
    public void updateProgress(int progress) {
        // Any value of 100 or more switches the button to install. Values below 100 move the bar.
        if (progress >= 100) {
            dtvUpdate.setDownloadSuccessText("立即安装");
        } else {
            dtvUpdate.setProgressPosition(progress);
        }
    }

    public void downloadError() {
        // Only the text changes. The next click on the button goes through onClick again.
        dtvUpdate.setDownloadNoText("下载失败，点击重试");
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    public interface OnClickBtnListener {
        void onConfirm(UpdateBean updateBean);

        void onDismiss();
    }
}
