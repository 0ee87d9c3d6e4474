/*
 * Glide bitmap transformation that center-crops an image to the requested size and then redraws it
 * with rounded corners whose radius is given in dp. transform lets CenterCrop produce the cropped
 * bitmap, and roundCrop paints that bitmap through a BitmapShader into a rounded rectangle on a
 * pooled bitmap. equals, hashCode and updateDiskCacheKey all key on the pixel radius, so Glide's
 * caches keep images of different radii apart.
 */
package com.albeto.base.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public class BitmapRoundTransform extends CenterCrop {
    private static final String ID = "com.albeto.base.util.BitmapRoundTransform";
    private float radius;
    private Paint paint;

    /**
     * 初始化图片四周的圆角
     *
     * @param r 目标圆角半径（dp）
     */
    public BitmapRoundTransform(int r) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The radius is converted to pixels with the system display density: r = 8 at density 3.0
        // gives 24 px.
        radius = density * r;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 重写转换方法
     *
     * @param pool       bitmap池
     * @param source     原始的bitmap
     * @param outWidth   输出宽度
     * @param outHeight  输出高度
     * @return 转换后的bitmap
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, source, outWidth, outHeight);
        // 返回圆角处理后的bitmap
        return roundCrop(pool, transform);
    }

    /**
     * 设置圆角
     *
     * @param pool   bitmap池
     * @param source 原始的bitmap
     * @return 圆角的bitmap
     */
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        //创建bitmap
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建画布
        Canvas canvas = new Canvas(result);
        // 创建画笔
        paint.setShader(new BitmapShader(
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
        ));
        // 生成矩形，并按照半径进行圆角
        canvas.drawRoundRect(
                new RectF(0f, 0f, source.getWidth(), source.getHeight()),
                radius, radius, paint
        );
        return result;
    }

    /**
     * 缓存键区分圆角半径，且不与普通的CenterCrop相同
     */
    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when their pixel radii match, and an instance is never
        // equal to a plain CenterCrop.
        return o instanceof BitmapRoundTransform && ((BitmapRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the class ID followed by the float radius, for example the ID plus
        // "24.0". CHARSET is the one defined by Glide's Key interface.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
