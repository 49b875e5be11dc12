package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.dorrevik.syg.R;

public final class ImageLoader {
    public static e0.f defaultOptions;
    public static e0.f placeholderOptions;
    public static com.bumptech.glide.request.RequestOptions imageOptions;


    public static void loadAppIcon(Context context, ImageView imageView, String url) {
        // Built on the first call and reused afterwards. The null check is unsynchronized, so
        // concurrent first calls may each build one.
        if (defaultOptions == null) {
            defaultOptions = new e0.f()
        		.B(new ImageTransformation(1), true)
        		.t(R.drawable.ic_app_default)  // 加载中显示的图片
        		.h(R.drawable.ic_app_default);
        }
        
        GlideHelper.getRequestManager(context)
            .f(url)
            .b(defaultOptions)
            .H(imageView);
    }

    /**
     * size is passed to t and h as a drawable resource id, not a pixel dimension.
     */
    public static void loadSizedImage(Context context, ImageView imageView, String url, int size) {
        GlideHelper.getRequestManager(context)
            .f(url)
            .t(size)	// 加载中显示的图片
            .h(size)
            .H(imageView);
    }
    
    public static void loadPlaceholderImage(Context context, ImageView imageView, String url) {
        // Same lazy pattern as defaultOptions, with ImageTransformation(6) and img_default
        // instead.
        if (placeholderOptions == null) {
        	placeholderOptions = new e0.f()
            .B(new ImageTransformation(6), true)
            .t(R.drawable.img_default)
            .h(R.drawable.img_default);
        }

        GlideHelper.getRequestManager(context)
            .f(url)
            .b(placeholderOptions)
            .H(imageView);
    }
}
