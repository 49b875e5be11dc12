/*
 * Starts Glide loads of a URL into an ImageView through the AppRequestManager for the given
 * context. Each method picks its own placeholder, error drawable and transformation. Two option
 * sets sit in static fields, are built by the first call that needs them and are reused for later
 * loads.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.dorrevik.syg.R;

public final class ImageLoader {
    public static RequestOptions defaultOptions;
    public static RequestOptions placeholderOptions;
    public static com.bumptech.glide.request.RequestOptions imageOptions;


    public static void loadAppIcon(Context context, ImageView imageView, String url) {
        // Only the first call builds these options; every later call reuses the object held in the
        // static field.
        if (defaultOptions == null) {
            defaultOptions = new RequestOptions()
        		.transform(new ImageTransformation(1))
        		.placeholder(R.drawable.ic_app_default)  // 加载中显示的图片
        		.error(R.drawable.ic_app_default);
        }
        
        GlideHelper.getRequestManager(context)
            .load(url)
            .apply(defaultOptions)
            .into(imageView);
    }

    /**
     * size is passed to placeholder and error as a drawable resource id, not a pixel dimension.
     */
    public static void loadSizedImage(Context context, ImageView imageView, String url, int size) {
        // Builds a fresh chain on each call, with no transformation and no shared options.
        GlideHelper.getRequestManager(context)
            .load(url)
            .placeholder(size)	// 加载中显示的图片
            .error(size)
            .into(imageView);
    }
    
    public static void loadPlaceholderImage(Context context, ImageView imageView, String url) {
        if (placeholderOptions == null) {
        	placeholderOptions = new RequestOptions()
            .transform(new ImageTransformation(6))
            .placeholder(R.drawable.img_default)
            .error(R.drawable.img_default);
        }

        GlideHelper.getRequestManager(context)
            .load(url)
            .apply(placeholderOptions)
            .into(imageView);
    }
}
