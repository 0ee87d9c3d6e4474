/*
 * Shows a feedback dialog with a text field and cancel and confirm buttons. Cancel dismisses the
 * dialog and notifies the listener. Confirm with an empty field shows a toast and keeps the dialog
 * open. Confirm with text passes that text to the listener without dismissing, so closing the
 * dialog is left to the caller. Each show() clears the previous input.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;

/**
 * 建议反馈弹窗
 */
public class FeedbackDialog extends CenterDialog implements View.OnClickListener {
    private TextView textCancel;
    private TextView textConfirm;
    private View rootView;
    private Context context;
    private OnClickBtnListener onClickBtnListener;
    private EditText etFeedback;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null, false);
        this.setContentView(rootView);
        initView();
        setKeyListener(false);
    }

    private void initView() {
        textCancel = rootView.findViewById(R.id.text_cancel);
        textConfirm = rootView.findViewById(R.id.text_confirm);
        etFeedback = rootView.findViewById(R.id.et_feedback);

        textCancel.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_cancel) {
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onDismiss();
            }
        } else if (view.getId() == R.id.text_confirm) {
            // The check is on length zero only, so text made only of spaces still counts as input
            // and is passed on.
            String text = etFeedback.getText().toString();
            if (text.length() == 0) {
                Toast.makeText(context, "没有输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // Unlike cancel, this path does not call dismiss.
            if (onClickBtnListener != null) {
                onClickBtnListener.onConfirm(text);
            }
        }
    }

    /**
     * The field is cleared after super.show(), so every showing starts with an empty field, even
     * when the same dialog instance is reused.
     */
    @Override
    public void show() {
        super.show();
        etFeedback.setText("");
    }

    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    public interface OnClickBtnListener {
        void onDismiss();

        void onConfirm(String text);

    }
}
