/*
 * Subclasses Glide's RequestBuilder so that a request chain started from AppRequestManager keeps
 * returning AppRequestBuilder instead of the base type. Every method here calls the superclass
 * version and casts the result. The casts rely on Glide returning either this builder or a clone
 * of it, since a clone keeps the runtime class. AppRequestManager creates the instances, and its
 * asBitmap, asDrawable and load methods cast their results to this class in turn. No state is
 * added; all request settings live in the superclass.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

	/**
	 * AppRequestManager.as creates every instance, passing its own fields and the requested
	 * resource class.
	 */
	public AppRequestBuilder(
		@NonNull Glide glide,
		@NonNull RequestManager requestManager,
		@NonNull Class<TranscodeType> transcodeClass,
		@NonNull Context context) {
			super(glide, requestManager, transcodeClass, context);
	}

	/**
	 * Returns a copy whose settings can change without touching this builder; cloning keeps the
	 * AppRequestBuilder class, so the cast holds.
	 */
	@CheckResult
	@Override
	public AppRequestBuilder<TranscodeType> clone() {
		return (AppRequestBuilder<TranscodeType>) super.clone();
	}

	/**
	 * Adds the listener next to any added earlier, whereas Glide's listener method replaces them;
	 * a null listener is passed straight through.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> addListener(
		@Nullable RequestListener<TranscodeType> requestListener) {
		return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
	}

	@CheckResult
	@NonNull
	public AppRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> other) {
		// Has no @Override and returns this type, so chains such as ImageLoader's
		// .apply(options).into(view) stay on this builder.
		return (AppRequestBuilder<TranscodeType>) super.apply(other);
	}

	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
		// Each load hands its model to the superclass, and each cast assumes it returns this builder.
		return (AppRequestBuilder<TranscodeType>) super.load(uri);
	}

	/**
	 * ImageLoader calls this with its url argument; the string is only stored as the model here,
	 * and the fetch starts when into is called.
	 */
	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
		return (AppRequestBuilder<TranscodeType>) super.load(string);
	}

	/**
	 * Accepts any model type; which loader handles it is decided by Glide's registry when the
	 * request runs.
	 */
	@SuppressWarnings("unchecked")
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> load(@Nullable Object o) {
		return (AppRequestBuilder<TranscodeType>) super.load(o);
	}

	/**
	 * Sets the bitmap transformation for this request, replacing any transformation set before on
	 * this builder.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
		return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
	}

	/**
	 * Stores the value under its Option key, where the decoders and encoders of this request can
	 * read it.
	 */
	@CheckResult
	@NonNull
	@Override
	public <Y> AppRequestBuilder<TranscodeType> set(
		@NonNull Option<Y> option,
		@NonNull Y value) {
			return (AppRequestBuilder<TranscodeType>) super.set(option, value);
	}

	/**
	 * The key becomes part of the cache key, so a different signature makes earlier cached results
	 * for the same model miss.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
		return (AppRequestBuilder<TranscodeType>) super.signature(signature);
	}

	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> lock() {
		return (AppRequestBuilder<TranscodeType>) super.lock();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> centerCrop() {
		return (AppRequestBuilder<TranscodeType>) super.centerCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> centerInside() {
		return (AppRequestBuilder<TranscodeType>) super.centerInside();
	}

	/**
	 * The optional variants apply their transformation only to resource types Glide can transform
	 * and skip others quietly, while centerCrop fails for a type it cannot transform.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
		return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> optionalFitCenter() {
		return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> optionalCenterInside() {
		return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> circleCrop() {
		return (AppRequestBuilder<TranscodeType>) super.circleCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
		return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
	}

	/**
	 * Chooses whether the original data, the transformed result, both or neither are written to
	 * the disk cache for this request.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
		return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
	}

	/**
	 * Fixes the decoded size in pixels instead of using the size measured from the target view.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> override(int width, int height) {
		return (AppRequestBuilder<TranscodeType>) super.override(width, height);
	}

	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
		// Narrowed return type keeps chains like .placeholder(size).error(size) in ImageLoader typed
		// as this builder.
		return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
	}

	/**
	 * Takes a drawable resource id shown while the load runs; ImageLoader.loadSizedImage passes
	 * its size argument here.
	 */
	@CheckResult
	@NonNull
	@Override
	public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
		return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
	}
}
