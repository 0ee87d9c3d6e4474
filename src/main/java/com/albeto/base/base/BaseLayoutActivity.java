/*
 * Activity base whose two helpers hand off to UiUtil: one switches the status bar text to dark,
 * the other reads the status bar height in pixels.
 */
package com.albeto.base.base;

import androidx.appcompat.app.AppCompatActivity;

import com.albeto.base.util.UiUtil;

/**
 * Activity 基类：页面画在透明状态栏下，由页面自己留出状态栏高度
 */
public class BaseLayoutActivity extends AppCompatActivity {

    //浅色背景页面，状态栏用深色文字
    protected void setDarkStatus() {
        UiUtil.setStatusDark(this, true);
    }

    //状态栏高度（px）
    protected int getStatusBarHeight() {
        return UiUtil.getStatusBarHeight(this);
    }
}
