/*
 * Forwards calls from a WebView page's JavaScript to a JsActor: each @JavascriptInterface method
 * calls the JsActor method of the same name, passing showSource's html through unchanged, and
 * silently does nothing when no actor was supplied.
 */
package com.evledex.util.pay;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class ForumJsInterface {
  private JsActor actor;

  private Context context;

  public ForumJsInterface(Context context,JsActor actor) {
    this.context = context;
    this.actor = actor;
  }

  @JavascriptInterface
  public void rechargeOk(){
    if (actor != null) {
      actor.rechargeOk();
    }
  }
  @JavascriptInterface
  public void rechargeFailed(){
    if (actor != null) {
      actor.rechargeFailed();
    }
  }
  @JavascriptInterface
  public void showSource(String html) {
    if (actor != null) {
      actor.showSource(html);
    }
  }
  @JavascriptInterface
  public void showRechargeRecord(){
    if (actor!=null){
      actor.showRechargeRecord();
    }
  }

  @JavascriptInterface
  public void showCustomerService(){
   if (actor!=null){
     actor.showCustomerService();
   }
  }

  /**
   * Implemented by the host screen; Android runs JavascriptInterface calls on a WebView background
   * thread, so implementations should move any UI work to the main thread.
   */
  public interface JsActor {
    void rechargeOk();
    void rechargeFailed();
    void showSource(String html);
    void showRechargeRecord();
    void showCustomerService();
    }
}
