package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b0.k_2;
import b0.p_2;

import com.bumptech.glide.n_2;
import com.bumptech.glide.o_2;

public final class AppRequestManager extends o_2{

	public AppRequestManager(
			@NonNull com.bumptech.glide.c_2 glide, @NonNull k_2 lifecycle,
			@NonNull p_2 requestTracker,@NonNull Context context) {
		super(glide, lifecycle, requestTracker, context);
	}

	@CheckResult
	@NonNull
	@Override
	public n_2 a(
			@NonNull Class resourceClass) {
		// The casts in b, c, e and f below hold only if the superclass builds its builders through
		// this method.
		return new AppRequestBuilder<>(a, this, resourceClass, b);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<Bitmap> b() {
		return (AppRequestBuilder<Bitmap>) super.b();
	}

	@CheckResult
	@NonNull
	@Override
	public n_2 c() {
		return (AppRequestBuilder<Drawable>) super.c();
	}

	@CheckResult
	@NonNull
	@Override
	public n_2 e(@Nullable Uri uri) {
		return (AppRequestBuilder<Drawable>) super.e(uri);
	}

	@CheckResult
	@NonNull
	@Override
	  public AppRequestBuilder<Drawable> f(
	      @Nullable String string) {
	    return (AppRequestBuilder<Drawable>) super.f(string);
	  }

	@Override
	public void i(@NonNull e0.f options) {
		  // Options that are not already AppRequestOptions are merged into a new
		  // AppRequestOptions, so the superclass always receives that subtype.
		  if (options instanceof AppRequestOptions) {
		      super.i(options);
		  } else {
		      super.i(new AppRequestOptions().b(options));
		  }
	}
}
