/*
 * Subclasses Glide's RequestOptions so that option chains keep the AppRequestOptions type. Each
 * override calls the superclass and casts the result, relying on Glide returning this object or a
 * clone of it. AppRequestManager.setRequestOptions turns any other options into this class by
 * applying them onto a new instance. No fields are added.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 链式调用的辅助类， 优化调用
 */
public final class AppRequestOptions extends RequestOptions { 

  /**
   * Copies all settings into a new object of this class; edits to the copy leave this one
   * unchanged, which is how locked options are extended.
   */
  @CheckResult
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  /**
   * Replaces any earlier bitmap transformation; the cast holds because the superclass returns this
   * object, or a clone once autoClone is on.
   */
  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @CheckResult
  @NonNull
  @Override
  public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions signature(@NonNull Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @NonNull
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
    // Declared with the narrower return type, so callers such as AppRequestManager.setRequestOptions
    // get AppRequestOptions without a cast.
    return (AppRequestOptions) super.apply(other);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions centerCrop() { 
    return (AppRequestOptions) super.centerCrop();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions centerInside() { 
    return (AppRequestOptions) super.centerInside();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions optionalCenterCrop() { 
    return (AppRequestOptions) super.optionalCenterCrop();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions optionalFitCenter() { 
    return (AppRequestOptions) super.optionalFitCenter();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions optionalCenterInside() { 
    return (AppRequestOptions) super.optionalCenterInside();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions circleCrop() { 
    return (AppRequestOptions) super.circleCrop();
  }
  
  /**
   * After autoClone every edit works on a fresh clone instead of this object, so the locked
   * original can be shared while chains still build new options.
   */
  @NonNull 
  @Override
  public AppRequestOptions autoClone() { 
    return (AppRequestOptions) super.autoClone();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) { 
    return (AppRequestOptions) super.decode(resourceClass);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) { 
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) { 
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }
  
  /**
   * Width and height are in pixels and replace the size measured from the target.
   */
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions override(int width, int height) { 
    return (AppRequestOptions) super.override(width, height);
  }
  
  /**
   * Takes a drawable resource id shown if the load fails; placeholder below does the same while
   * the load runs.
   */
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions error(@DrawableRes int resourceId) { 
    return (AppRequestOptions) super.error(resourceId);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public AppRequestOptions placeholder(@DrawableRes int resourceId) {
	return (AppRequestOptions) super.placeholder(resourceId);
  }
}
