/*
 * Static helpers that load images into ImageViews through Glide, using shared option sets for
 * plain, circular and rounded images. They also extract a bitmap's dominant color with the Palette
 * library. Each option set is created lazily on the first call that needs it and reused
 * afterwards, so whichever overload builds circleOptions or roundOptions first decides its base
 * placeholder and error image. Per-call extras such as a placeholder or error image are applied to
 * a clone, so they do not carry into later calls. loadRound, however, stores each new radius back
 * into the shared roundOptions.
 */
package com.albeto.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.albeto.base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 图片加载工具类
 */
public class GlideUtil {


    /**
     * Receives the dominant color found by loadBitmapColor, delivered on the main thread by
     * Palette's asynchronous generation.
     */
    public interface OnBitmapColorListener {
        void onBitmapColor(int color);
    }

    /**
     * Shared by both load overloads: center-crop, with the default image shown when loading fails.
     */
    private static RequestOptions defaultOptions;

    /**
     * Built by whichever loadCircle overload is called first. Only the URL-only overload adds a
     * placeholder, so whether later circular loads show one depends on call order.
     */
    private static RequestOptions circleOptions;

    private static RequestOptions roundOptions;

    /**
     * 加载普通图片
     *
     * @param imageView 控件
     * @param url       地址
     */
    public static void load(ImageView imageView, String url) {
        if (defaultOptions == null) {
            defaultOptions = new RequestOptions()
                    .error(R.drawable.bg_image_default)
                    .centerCrop();
        }
        Glide.with(imageView)
                .load(url)
                .apply(defaultOptions)
                .into(imageView);
    }

    /**
     * 加载普通图片
     *
     * @param imageView 控件
     * @param id        图片资源
     */
    public static void load(ImageView imageView, @DrawableRes int id) {
        if (defaultOptions == null) {
            defaultOptions = new RequestOptions()
                    .error(R.drawable.bg_image_default)
                    .centerCrop();
        }
        Glide.with(imageView)
                .load(id)
                .apply(defaultOptions)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView 控件
     * @param url       地址
     */
    public static void loadCircle(ImageView imageView, String url) {
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.bg_image_default_circle)
                    .error(R.drawable.bg_image_default_circle)
                    .circleCrop();
        }
        Glide.with(imageView)
                .load(url)
                .apply(circleOptions)
                .into(imageView);

    }

    /**
     * 加载圆形图片
     *
     * @param imageView 控件
     * @param id        图片资源
     */
    public static void loadCircle(ImageView imageView, @DrawableRes int id) {
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.bg_image_default_circle)
                    .circleCrop();
        }
        Glide.with(imageView)
                .load(id)
                .apply(circleOptions)
                .into(imageView);
    }

    /**
     * 加载带默认图的圆形图片
     *
     * @param imageView  控件
     * @param url        地址
     * @param defaultImg 默认图片资源id
     */
    public static void loadCircle(ImageView imageView, String url, int defaultImg) {
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.bg_image_default_circle)
                    .circleCrop();
        }
        Glide.with(imageView)
                .load(url)
                .apply(circleOptions.clone().placeholder(defaultImg))
                .into(imageView);

    }

    /**
     * 加载圆角图片
     *
     * @param imageView 控件
     * @param url       地址
     * @param r         圆角半径（dp）
     */
    public static void loadRound(ImageView imageView, String url, int r) {
        // Returns quietly for a null view, before the shared options are touched.
        if (imageView == null) {
            return;
        }
        if (roundOptions == null) {
            roundOptions = new RequestOptions()
                    .error(R.drawable.bg_image_default)
                    .centerCrop();
        }
        // Replaces the shared options with the rounded transform at this radius; r = 8 at density
        // 3.0 gives 24 px corners. The last radius stays in roundOptions for the next loadRound
        // call.
        roundOptions = roundOptions.optionalTransform(new BitmapRoundTransform(r));
        Glide.with(imageView)
                .load(url)
                .apply(roundOptions)
                .into(imageView);
    }


    /**
     * 加载圆角图片
     *
     * @param imageView       控件
     * @param url             地址
     * @param r               圆角半径（dp）
     * @param errorResourceId 默认图片
     */
    public static void loadRound(ImageView imageView, String url, int r, int errorResourceId) {
        // If this overload runs first, roundOptions is created with no default error image; the
        // error image passed in is added to a clone below.
        if (roundOptions == null) {
            roundOptions = new RequestOptions()
                    .centerCrop();
        }
        roundOptions = roundOptions.optionalTransform(new BitmapRoundTransform(r));
        Glide.with(imageView)
                .load(url)
                .apply(roundOptions.clone()
                        .error(errorResourceId)
                )
                .into(imageView);

    }

    /**
     * 获取网络图片的主色调
     *
     * @param context 上下文对象
     * @param url     图片地址
     * @param onBitmapColorListener      图片主色调监听函数
     */
    public static void loadBitmapColor(Context context, String url, OnBitmapColorListener onBitmapColorListener) {
        // Loads the full bitmap into a CustomTarget that is attached to no view, then hands the
        // bitmap to Palette.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Palette.Filter filter = new Palette.Filter() {
                            @Override
                            public boolean isAllowed(int rgb, float[] hsl) {
                                return true;
                            }
                        };
                        Target target = new Target.Builder()
                                .setMaximumLightness(0.5f)
                                .build();
                        // Palette scans the whole bitmap region and generates asynchronously; the
                        // listener receives the result on the main thread.
                        new Palette.Builder(resource)
                                .addFilter(filter)
                                .addTarget(target)
                                .setRegion(0, 0, resource.getWidth(), resource.getHeight())
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(@Nullable Palette palette) {
                                        if (palette != null) {
                                            // White is returned when Palette finds no dominant
                                            // swatch. A null palette or a null listener reports
                                            // nothing.
                                            int dominantColor = palette.getDominantColor(Color.WHITE);
                                            if (onBitmapColorListener != null) {
                                                onBitmapColorListener.onBitmapColor(dominantColor);
                                            }
                                        }
                                    }
                                });
                    }

                    // No view or field holds the bitmap, so there is nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
