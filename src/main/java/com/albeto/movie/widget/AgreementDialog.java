/*
 * Shows the privacy agreement prompt using the same layout as AgreementConfigDialog but keeps the
 * layout's own title and body text, setting up only the hint links and the two buttons. The hint
 * string carries two clickable ranges that open AgreementWebActivity with a page address and a
 * title. Confirm records agreement through MyApplication, dismisses and calls onConfirm; cancel
 * dismisses and calls onDismiss. Both listener calls are skipped when no listener has been set.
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

public class AgreementDialog extends CenterDialog implements View.OnClickListener {

    private Context context;
    private View rootView;

    private TextView textAgreement;
    private TextView textCancel;
    private TextView textConfirm;

    private OnClickBtnListener onClickBtnListener;

    public AgreementDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent and set as the whole content, so initView can look up every
        // view from rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null, false);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        setKeyListener(false);
        textAgreement = rootView.findViewById(R.id.text_agreement);
        textCancel = rootView.findViewById(R.id.text_cancel);
        textConfirm = rootView.findViewById(R.id.text_confirm);
        // Characters 39 to 44 of agreement_hint link to the user agreement and 45 to 50 to the
        // privacy policy. These offsets must be kept in step with the string resource, and a
        // string under 51 characters makes setSpan throw IndexOutOfBoundsException.
        SpannableString spannableString =
                new SpannableString(context.getString(R.string.agreement_hint));
        //设置点击字体颜色
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //用户协议
                Intent intentAgreement = new Intent(context, AgreementWebActivity.class);
                // Puts the page address and the title under the two keys this dialog uses for
                // AgreementWebActivity.
                intentAgreement.putExtra("INTENT_H5_AGREEMENT", "https://docs.example/terms.txt");
                intentAgreement.putExtra("intent_title_agreement", context.getString(R.string.agreement_title_user));
                context.startActivity(intentAgreement);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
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

        // Required for the ClickableSpans to receive taps; the spannable is set as the text
        // afterwards.
        textAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        textAgreement.setText(spannableString);
        textCancel.setOnClickListener(this);
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Cancel never calls MyApplication.setAgree().
        if (id == R.id.text_cancel) {
            dismiss();
            if (onClickBtnListener != null) {
                onClickBtnListener.onDismiss();
            }
        } else if (id == R.id.text_confirm) {
            // Recorded before dismissing, so onConfirm runs with agreement already set.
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
