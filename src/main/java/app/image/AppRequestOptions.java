package app.image;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import m.g_2;

import o.l_2;

/**
 * 链式调用的辅助类， 优化调用
 */
public final class AppRequestOptions extends e0.f { 

  /**
   * Each override casts the superclass result to AppRequestOptions, so those calls must return
   * this type or the cast throws ClassCastException. The overrides let chained calls keep this
   * type.
   */
  @CheckResult
  @Override
  public e0.a_2 d_5() {
    return (AppRequestOptions) super.d_5();
  }

  @CheckResult
  @Override
  public Object clone() {
    // Returns the same result as d_5, not Object.clone.
    return (AppRequestOptions) super.d_5();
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
  public e0.a_2 w(@NonNull g_2 option, @NonNull Object value) {
    return (AppRequestOptions) super.w(option, value);
  }

  @CheckResult
  @NonNull
  @Override
  public e0.a_2 x(@NonNull h0.b_2 signature) {
    return (AppRequestOptions) super.x(signature);
  }

  @NonNull
  @Override
  public e0.a_2 j() {
    // Sets t on this instance and returns it as is. Unlike the other overrides, it does not call
    // the superclass.
    t = true;
    return this;
  }

  @CheckResult
  @NonNull
  @Override
  public AppRequestOptions b(@NonNull e0.a_2<?> other) {
    // Declared with the narrower return type, so callers such as AppRequestManager.i get
    // AppRequestOptions without a cast.
    return (AppRequestOptions) super.b(other);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 u() { 
    return (AppRequestOptions) super.u();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 y() { 
    return (AppRequestOptions) super.y();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 k() { 
    return (AppRequestOptions) super.k();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 m() { 
    return (AppRequestOptions) super.m();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 l() { 
    return (AppRequestOptions) super.l();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 C() { 
    return (AppRequestOptions) super.C();
  }
  
  @NonNull 
  @Override
  public e0.a_2 c() { 
    return (AppRequestOptions) super.c();
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 e(@NonNull Class resourceClass) { 
    return (AppRequestOptions) super.e(resourceClass);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 f(@NonNull l_2 diskCacheStrategy) { 
    return (AppRequestOptions) super.f(diskCacheStrategy);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 g(@NonNull v.l_2 downsampleStrategy) { 
    return (AppRequestOptions) super.g(downsampleStrategy);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 s(int width, int height) { 
    return (AppRequestOptions) super.s(width, height);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 h(@DrawableRes int resourceId) { 
    return (AppRequestOptions) super.h(resourceId);
  }
  
  @CheckResult 
  @NonNull 
  @Override
  public e0.a_2 t(@DrawableRes int resourceId) {
	return (AppRequestOptions) super.t(resourceId);
  }
}
