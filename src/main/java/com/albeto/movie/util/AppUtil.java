/*
 * Static UI helpers that open an app's store page and open the inventory detail screen with a
 * color sampled from its image. They also fill a row of tag labels while reusing existing views,
 * animate background and text colors, and join a movie's year, area, tag and state into one
 * slash-separated line.
 */
package com.albeto.movie.util;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albeto.base.bean.MovieBean;
import com.albeto.base.util.GlideUtil;
import com.albeto.base.util.StringUtil;
import com.albeto.base.util.UiUtil;
import com.albeto.movie.R;
import com.albeto.movie.activity.InventoryDetailActivity;

public class AppUtil {

    /**
     * Returns true only when startActivity was reached without throwing; an empty appPackage or
     * any exception, such as no app handling the market URI, gives false.
     */
    public static boolean launchAppDetail(Context context, String appPackage, String packageName) {
        try {
            if (TextUtils.isEmpty(appPackage)) {
                return false;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A non-empty packageName restricts which app may handle the intent.
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void openInventoryDetail(Context context, int inventoryId, String inventoryName, String imgUrl) {

        Intent intent = new Intent(context, InventoryDetailActivity.class);
        if (imgUrl == null) {
            intent.putExtra("intent_inventory_name", inventoryName);
            intent.putExtra("INTENT_INVENTORY_ID", inventoryId);
            context.startActivity(intent);
        }

        // The screen is started from inside the color callback, so it opens only after the image's
        // color has been computed.
        GlideUtil.loadBitmapColor(context, imgUrl, new GlideUtil.OnBitmapColorListener() {
            @Override
            public void onBitmapColor(int color) {
                intent.putExtra("intent_inventory_name", inventoryName);
                intent.putExtra("INTENT_INVENTORY_ID", inventoryId);
                // The mask keeps the alpha byte and clears bits in each color channel so none
                // exceeds 0xaa; for example, white 0xffffffff becomes 0xffaaaaaa.
                intent.putExtra("INTENT_INVENTORY_COLOR", color & 0xffaaaaaa);
                context.startActivity(intent);
            }
        });

    }

    /**
     * An empty or null tag string returns at once and leaves the current labels as they are;
     * otherwise the comma-separated parts are shown in order.
     */
    public static void addTagView(Context context, LinearLayout llTag, String tag) {
        if (StringUtil.isEmpty(tag))
            return;
        String[] tags = tag.split(",");
        // All children are hidden first so that labels beyond the new count stay hidden; for
        // example, 3 existing labels and "A,B" leave the third one hidden.
        for (int i = 0; i < llTag.getChildCount(); i++) {
            View child = llTag.getChildAt(i);
            child.setVisibility(View.GONE);
        }
        for (int i = 0; i < tags.length; i++) {
            String s = tags[i];
            // A new label is created only when no child exists at this index. Existing TextViews
            // are reused, and a non-TextView child at the index stays hidden and its text is
            // skipped.
            if (llTag.getChildCount() <= i) {
                TextView tv = createTag(context, s);
                llTag.addView(tv);
            } else {
                View child = llTag.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    textView.setText(s);
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds one white 10sp label with 6dp horizontal and 4dp vertical padding, plus a 6dp right
     * margin that separates it from the next label.
     */
    private static TextView createTag(Context context, String tagStr) {
        TextView tv = new TextView(context);
        tv.setText(tagStr);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(10);
        int dp6 = UiUtil.dpToPx(context, 6);
        int dp4 = UiUtil.dpToPx(context, 4);
        tv.setPadding(dp6, dp4, dp6, dp4);
        tv.setBackgroundResource(R.drawable.bg_ranking_tag);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp6;
        tv.setLayoutParams(lp);
        return tv;
    }

    public static void backgroundAnimation(View view, int fromColor, int toColor, long duration) {
        // ArgbEvaluator interpolates each channel separately, so the color fades between the two
        // values over duration milliseconds.
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnim.addUpdateListener(animation -> {
            view.setBackgroundColor((Integer) animation.getAnimatedValue());
        });

        colorAnim.setDuration(duration);
        colorAnim.start();
    }

    public static void textColorAnimation(TextView view, int fromColor, int toColor, long duration) {
        ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnim.addUpdateListener(animation -> view
                .setTextColor((Integer) animation.getAnimatedValue()));

        colorAnim.setDuration(duration);
        colorAnim.start();
    }

    public static String getMovieTagListStr(MovieBean videoBean) {
        return getMovieTagListStr(videoBean, true);
    }

    /**
     * Each non-empty part is followed by " / " and the last three characters are then removed. For
     * example, year 2020, area US and state Done give "2020 / US / Done", and no parts give an
     * empty string.
     */
    public static String getMovieTagListStr(MovieBean videoBean, boolean needYear) {
        StringBuilder str = new StringBuilder();
        if (needYear && !StringUtil.isEmpty(videoBean.getVideoYear())) {
            str.append(videoBean.getVideoYear()).append(" / ");
        }
        if (!StringUtil.isEmpty(videoBean.getVideoArea()))
            str.append(videoBean.getVideoArea()).append(" / ");
        if (!StringUtil.isEmpty(videoBean.getVideoTag()))
            str.append(videoBean.getVideoTag()).append(" / ");
        if (!StringUtil.isEmpty(videoBean.getUpState()))
            str.append(videoBean.getUpState()).append(" / ");
        if (str.length() > 2)
            str.delete(str.length() - 3, str.length());
        return str.toString();
    }
}
