/*
 * Inflates a console layout made of a gap image and a web view. It turns on JavaScript in that web
 * view and removes three named JavaScript interfaces from it.
 */
package qm_m.qm_a.qm_b.qm_a.vconsole;

import android.content.Context;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qqmini.minigame.R;

public class VConsoleView
  extends LinearLayout
{
  public ImageView gapView;
  public WebView consoleWebView;
  
  public VConsoleView(Context context)
  {
    super(context);
    // Inflating with this view as the root attaches the layout's children here, which lets
    // findViewById reach them right away.
    LayoutInflater.from(getContext()).inflate(R.layout.mini_sdk_vconsole_layout, this);
    this.gapView = ((ImageView)findViewById(R.id.mini_game_vconsole_gap));
    this.consoleWebView = ((WebView)findViewById(R.id.mini_game_console_webview));
    // The interface removals below run in the constructor, so the named interfaces are already
    // gone before any caller gets the view.
    this.consoleWebView.getSettings().setJavaScriptEnabled(true);
    // Drop the built-in JavaScript bridges that would otherwise be exposed to page scripts
    this.consoleWebView.removeJavascriptInterface("searchBoxJavaBridge_");
    this.consoleWebView.removeJavascriptInterface("accessibility");
    this.consoleWebView.removeJavascriptInterface("accessibilityTraversal");
  }
}
