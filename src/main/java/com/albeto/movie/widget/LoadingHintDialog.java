/*
 * Shows a loading dialog with a title set through setText and a looping LoopBackgroundView. The
 * loop is started in show() and stopped in dismiss(), so the animation is tied to the dialog's
 * visible lifetime.
 */
package com.albeto.movie.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albeto.base.base.LoopBackgroundView;
import com.albeto.base.widget.CenterDialog;
import com.albeto.movie.R;

public class LoadingHintDialog extends CenterDialog {
    private View rootView;
    private Context context;
    private TextView tvHintDialogTitle;
    private LoopBackgroundView lbvLoad;

    public LoadingHintDialog(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_hint_load, null, false);
        this.setContentView(rootView);
        initView();
        setKeyListener(false);
    }

    private void initView() {
        lbvLoad = rootView.findViewById(R.id.lbv_load);
        tvHintDialogTitle = rootView.findViewById(R.id.tv_hint_dialog_title);
    }

    public void setText(String text) {
        tvHintDialogTitle.setText(text);
    }

    /**
     * startLoop runs after super.show(), so the animation begins once the dialog is showing.
     */
    @Override
    public void show() {
        super.show();
        lbvLoad.startLoop();
    }

    /**
     * stopLoop is called before super.dismiss(), so each dismiss stops the loop that the matching
     * show started.
     */
    @Override
    public void dismiss() {
        lbvLoad.stopLoop();
        super.dismiss();
    }
}
