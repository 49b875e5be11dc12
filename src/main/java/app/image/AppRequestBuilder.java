package app.image;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.n_2;
import com.bumptech.glide.o_2;

import m.g_2;

import o.l_2;

/**
 * Casts to AppRequestBuilder<TranscodeType> are unchecked. TranscodeType is enforced only at
 * compile time, not by the runtime cast.
 */
public final class AppRequestBuilder<TranscodeType> extends n_2 {

	/**
	 * AppRequestManager.a creates every instance, passing its own fields and the requested
	 * resource class.
	 */
	public AppRequestBuilder(
		@NonNull com.bumptech.glide.c_2 glide,
		@NonNull o_2 requestManager,
		@NonNull Class transcodeClass,
		@NonNull Context context) {
			super(glide, requestManager, transcodeClass, context);
	}

	@CheckResult
	@Override
	public Object clone() {
		// Returns the same result as G_2 and d_5, not Object.clone.
		return (AppRequestBuilder<TranscodeType>) super.G_2();
	}

	@CheckResult
	@NonNull
	@Override
	public n_2 D(
		@Nullable e0.e requestListener) {
		return (AppRequestBuilder<TranscodeType>) super.D(requestListener);
	}

	@CheckResult
	@NonNull
	public AppRequestBuilder<TranscodeType> b(@NonNull e0.a_2<?> other) {
		// Has no @Override and returns this type, so chains such as ImageLoader's
		// .b(options).H(view) stay on this builder.
		return (AppRequestBuilder<TranscodeType>) super.b(other);
	}

	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public n_2 J(@Nullable Uri uri) {
		// J, K and L all hand their model to M, and each cast assumes M returns this builder.
		return (AppRequestBuilder<TranscodeType>) M(uri);
	}

	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public n_2 K(@Nullable String string) {
		return (AppRequestBuilder<TranscodeType>) M(string);
	}

	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public n_2 L(@Nullable k.a_2 o) {
		return (AppRequestBuilder<TranscodeType>) M(o);
	}

	@CheckResult
	@Override
	public e0.a_2 d_5() {
		return (AppRequestBuilder<TranscodeType>) super.G_2();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 A(@NonNull m.l_2 transformation) {
		throw null;
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 w(
		@NonNull g_2 option,
		@NonNull Object value) {
			return (AppRequestBuilder<TranscodeType>) super.w(option, value);
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 x(@NonNull h0.b_2 signature) {
		return (AppRequestBuilder<TranscodeType>) super.x(signature);
	}

	@CheckResult
	@Override
	public n_2 G_2() {
		return (AppRequestBuilder<TranscodeType>) super.G_2();
	}

	@NonNull
	@Override
	public e0.a_2 j() {
		// Sets t on this instance and returns it without calling the superclass, like the matching
		// method in AppRequestOptions.
		t = true;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 u() {
		return (AppRequestBuilder<TranscodeType>) super.u();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 y() {
		return (AppRequestBuilder<TranscodeType>) super.y();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 k() {
		return (AppRequestBuilder<TranscodeType>) super.k();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 m() {
		return (AppRequestBuilder<TranscodeType>) super.m();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 l() {
		return (AppRequestBuilder<TranscodeType>) super.l();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 C() {
		return (AppRequestBuilder<TranscodeType>) super.C();
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 e(@NonNull Class resourceClass) {
		return (AppRequestBuilder<TranscodeType>) super.e(resourceClass);
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 f(@NonNull l_2 diskCacheStrategy) {
		return (AppRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 g(@NonNull v.l_2 downsampleStrategy) {
		return (AppRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
	}

	@CheckResult
	@NonNull
	@Override
	public e0.a_2 s(int width, int height) {
		return (AppRequestBuilder<TranscodeType>) super.s(width, height);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> h(@DrawableRes int resourceId) {
		// Narrowed return type keeps chains like .t(size).h(size) in ImageLoader typed as this
		// builder.
		return (AppRequestBuilder<TranscodeType>) super.h(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> t(@DrawableRes int resourceId) {
		return (AppRequestBuilder<TranscodeType>) super.t(resourceId);
	}
}
