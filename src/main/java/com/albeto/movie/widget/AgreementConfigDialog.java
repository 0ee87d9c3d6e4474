/*
 * Shows the privacy agreement prompt in one of two wordings chosen by the constructor flag, with
 * links to the user agreement and privacy policy pages inside the hint text. The constructor
 * inflates the shared agreement layout, stores the flag and then calls initView. initView sets the
 * title, body and cancel label and wires up the links and buttons. A confirm tap records agreement
 * through MyApplication before dismissing and notifying the optional listener; a cancel tap only
 * dismisses and reports onDismiss.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;
import com.albeto.movie.activity.AgreementWebActivity;
import com.albeto.movie.application.MyApplication;

public class AgreementConfigDialog extends CenterDialog implements View.OnClickListener {

    private Context context;
    private View rootView;

    private TextView textAgreement;
    private TextView textCancel;
    private TextView textConfirm;

    private OnClickBtnListener onClickBtnListener;
    private TextView tvAgreementText;
    private TextView tvAgreementTitle;

    public AgreementConfigDialog(Context context, boolean checkDegree) {
        super(context);
        this.context = context;
        // Must be assigned before initView runs, because initView reads it to pick the wording;
        // the field is declared below but is already set by then.
        this.degree = checkDegree;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null, false);
        setContentView(rootView);
        initView();
    }

    private boolean degree;

    private void initView() {
        setKeyListener(false);
        textAgreement = rootView.findViewById(R.id.text_agreement);
        textCancel = rootView.findViewById(R.id.text_cancel);
        textConfirm = rootView.findViewById(R.id.text_confirm);
        tvAgreementTitle = rootView.findViewById(R.id.tv_agreement_title);
        tvAgreementText = rootView.findViewById(R.id.tv_agreement_text);
        tvAgreementTitle.setText("温馨提示");
        // True gives the message that agreement is required to keep using the app, with a
        // still-disagree cancel label; false gives the message that the service can't be provided
        // otherwise, with a disagree-and-exit label.
        if (degree) {
            tvAgreementText.setText("您需要同意本隐私政策才能继续使用本应用");
            textCancel.setText("仍不同意");
        } else {
            tvAgreementText.setText("若仍不同意，我们将无法为您提供服务");
            textCancel.setText("不同意并退出");
        }
        // The two links are fixed character ranges of the agreement_hint string: characters 39 to
        // 44 open the user agreement and 45 to 50 the privacy policy. If the string is edited the
        // ranges no longer line up with the words, and a string shorter than 51 characters makes
        // setSpan throw IndexOutOfBoundsException.
        SpannableString spannableString =
                new SpannableString(context.getString(R.string.agreement_hint));
        //设置点击字体颜色
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议
                Intent intentAgreement = new Intent(context, AgreementWebActivity.class);
                intentAgreement.putExtra("INTENT_H5_AGREEMENT", "https://docs.example/terms.txt");
                intentAgreement.putExtra("intent_title_agreement", context.getString(R.string.agreement_title_user));
                context.startActivity(intentAgreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Plain blue text without the default link underline.
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 39, 45, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私政策
                Intent intentAgreement = new Intent(context, AgreementWebActivity.class);
                intentAgreement.putExtra("INTENT_H5_AGREEMENT", "http://privacy.example/");
                intentAgreement.putExtra("intent_title_agreement", context.getString(R.string.agreement_title_private));
                context.startActivity(intentAgreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 45, 51, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the links would not open.
        textAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        textAgreement.setText(spannableString);
        textCancel.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_cancel) {
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onDismiss();
            }
        } else if (id == R.id.text_confirm) {
            // Agreement is recorded before dismiss and onConfirm, so the listener already sees it
            // set.
            MyApplication.setAgree();
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onConfirm();
            }
        }
    }

    /**
     * Optional; with no listener the buttons only dismiss, and confirm still records agreement.
     */
    public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
        this.onClickBtnListener = onClickBtnListener;
    }

    public interface OnClickBtnListener {
        void onConfirm();

        void onDismiss();
    }
}
