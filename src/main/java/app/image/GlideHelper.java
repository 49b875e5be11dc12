package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Class to help get the {@link RequestManager} for a {@link Context}.
 */
public final class GlideHelper {

    @NonNull
    public static RequestManager getRequestManager(@NonNull Context context) {
        return Glide.with(context);
    }
}
