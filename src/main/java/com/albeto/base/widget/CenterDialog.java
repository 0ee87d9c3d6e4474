package com.albeto.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

/**
 * 居中显示的 Dialog，背景透明，内容由子类布局决定
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context) {
        super(context);
        // This must come before any setContentView, which subclasses call after super returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // With a transparent background, only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * @param canBack false 时返回键不能关闭 Dialog
     */
    public void setKeyListener(boolean canBack) {
        if (canBack) {
            // A null listener gives back the default back-key handling.
            setOnKeyListener(null);
        } else {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true eats both the down and the up of the back key, so the dialog
                    // stays open. Other keys pass on.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }
}
