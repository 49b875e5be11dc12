package com.evledex.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evledex.SygApp;
import com.evledex.util.ThreadPoolUtil;

/**
 * Glide 加载图片
 */
public final class GlideUtil {

    private GlideUtil() {
    }

    /**
     * 游戏图标：四个角为圆角
     */
    public static void loadIcon(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(RoundTransform.allRound()).into(imageView);
    }

    /**
     * 上面两个角为圆角
     */
    public static void loadTopCornerImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(RoundTransform.topRound()).into(imageView);
    }

    /**
     * 四个角为圆角
     */
    public static void loadAllCornerImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).transform(RoundTransform.allRound()).into(imageView);
    }

    /**
     * placeholder 在加载中和加载失败时显示
     */
    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImage(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }

    /**
     * 清除内存与磁盘中的图片缓存，完成后在主线程回调
     */
    public static void clearCache(Runnable callback) {
        final Context context = SygApp.instance;
        Glide.get(context).clearMemory();
        ThreadPoolUtil.execute(() -> {
            Glide.get(context).clearDiskCache();
            new Handler(Looper.getMainLooper()).post(callback);
        });
    }
}
