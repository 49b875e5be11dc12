package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Class to help get the {@link AppRequestManager} for a {@link Context}.
 */
public final class GlideHelper {

    @NonNull
    public static AppRequestManager getRequestManager(@NonNull Context context) {
        // The lookup result must be an AppRequestManager, or this cast throws ClassCastException.
        return (AppRequestManager) Glide.get(context).getRequestManagerRetriever().get(context);
    }
}
