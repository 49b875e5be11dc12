/*
 * Subclasses Glide's RequestManager so that every builder it hands out is an AppRequestBuilder.
 * The as method constructs one, and the asBitmap, asDrawable and load overrides cast what the
 * superclass builds through as. GlideHelper.getRequestManager casts the manager Glide returns to
 * this type.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestManager extends RequestManager {

	public AppRequestManager(
			@NonNull Glide glide, @NonNull Lifecycle lifecycle,
			@NonNull RequestManagerTreeNode treeNode,@NonNull Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	@CheckResult
	@NonNull
	@Override
	public <ResourceType> AppRequestBuilder<ResourceType> as(
			@NonNull Class<ResourceType> resourceClass) {
		// The casts in asBitmap, asDrawable and load below hold only if the superclass builds its
		// builders through this method.
		return new AppRequestBuilder<>(glide, this, resourceClass, context);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<Bitmap> asBitmap() {
		return (AppRequestBuilder<Bitmap>) super.asBitmap();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<Drawable> asDrawable() {
		return (AppRequestBuilder<Drawable>) super.asDrawable();
	}

	/**
	 * Returns a drawable builder with the Uri as its model; ImageLoader's chains start from the
	 * String overload below.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<Drawable> load(@Nullable Uri uri) {
		return (AppRequestBuilder<Drawable>) super.load(uri);
	}

	@CheckResult
	@NonNull
	@Override
	  public AppRequestBuilder<Drawable> load(
	      @Nullable String string) {
	    return (AppRequestBuilder<Drawable>) super.load(string);
	  }

	/**
	 * Keeps the stored default options of type AppRequestOptions: any other options are copied
	 * onto a new AppRequestOptions, so a plain RequestOptions passed in still ends up stored as
	 * the subtype.
	 */
	@Override
	public void setRequestOptions(@NonNull RequestOptions options) {
		  if (options instanceof AppRequestOptions) {
		      super.setRequestOptions(options);
		  } else {
		      super.setRequestOptions(new AppRequestOptions().apply(options));
		  }
	}
}
