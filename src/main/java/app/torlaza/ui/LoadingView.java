/*
 * Builds the loading screen for a game session: it inflates a full-screen layout into the given
 * settings view, fills the cover image from the cover config, and shows a tip box whose text
 * depends on network state and whose size comes from screen density. The constructor must call
 * updateTipMargin before setTipHeight, because updateTipMargin is what reads the display density
 * that the tip height is derived from. A main-thread handler grows a plain progress bar in ticks
 * while its layout is shown. Clicking the guild button opens a browser page. A retry click
 * listener reads the gameSession field to reach the running session.
 */
package app.torlaza.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.file.FileManager;
import app.net.AppHelper;
import app.torlaza.CoverConfig;
import app.torlaza.TorlaZaOptions;
import app.torlaza.TorlaZaPage;
import app.torlaza.setting.SettingControlView;

import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.minigame.yungame.ui.MarqueeProgressView;
import com.tencent.qqmini.minigame.yungame.ui.RoundRectRelativeLayout;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.core.utils.ImageUtil;
import com.tencent.qqmini.sdk.core.utils.StringUtil;
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.ui.MiniFragmentLauncher;
import com.tencent.qqmini.sdk.utils.ViewUtils;

public final class LoadingView implements View.OnClickListener
{
    public final RelativeLayout root;
    public final ImageView coverView;
    public final LinearLayout guildLayout;
    public final TextView jumpGuildButton;
    public final RoundRectRelativeLayout tipLayout;
    public final TextView tipText;
    public final MarqueeProgressView progressView;
    public final LinearLayout progressLayout;
    public final FrameLayout progressBar;
    /**
     * Percentage of the progress layout's width that the bar fills. The handler raises it by 2 per
     * tick and clamps it at maxProgress.
     */
    public int progress;
    public int maxProgress;

    /**
     * Display density, set by updateTipMargin. It stays 0 until that method has run, so any size
     * derived from it before then comes out as 0.
     */
    public float density;
    public final BaseRuntime runtime;
    public final TorlaZaOptions loadingInfo;

    public boolean isRetry;

    /**
     * Session this screen belongs to. It is assigned from outside, and a retry click does nothing
     * while it is null.
     */
    public TorlaZaPage gameSession;

    @SuppressLint("InflateParams")
    public LoadingView(BaseRuntime runtime, SettingControlView parent, TorlaZaOptions info, Boolean retry)
    {
        this.loadingInfo = info;
        this.runtime = runtime;
        this.isRetry = retry;

        // Inflated with a null parent, so the layout is attached only once, by the addView call
        // below with match-parent params.
        root = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_sdk_torlaza_loading_layout, null);
        coverView = root.findViewById(R.id.cover_back);
        guildLayout = root.findViewById(R.id.loading_guild_layout);
        // The guild link area starts hidden, and nothing in this class makes it visible again.
        guildLayout.setVisibility(View.GONE);
        jumpGuildButton = root.findViewById(R.id.jump_guild_button);
        jumpGuildButton.setOnClickListener(this);
        tipLayout = root.findViewById(R.id.loading_tip_layout);
        this.tipText = root.findViewById(R.id.loading_tip_textview);
        progressView = root.findViewById(R.id.marquee_loading_progress);
        progressLayout = root.findViewById(R.id.normal_loading_progress_layout);
        progressBar = root.findViewById(R.id.normal_loading_progress);

        // Fills the whole settings view, so the loading screen covers it.
        parent.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        CoverConfig cover = info.coverConfig;

        // Without a cover config, the image view keeps whatever the layout gives it.
        if (cover != null)
        {
            String url = cover.coverUrl;

            // An empty URL gets a plain white, screen-sized drawable instead of an image.
            if (TextUtils.isEmpty(url))
            {
                int colorBack = Color.WHITE;

                ColorDrawable drawable = new ColorDrawable();
                drawable.setColor(colorBack);
                drawable.setBounds(0, 0, ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight());

                coverView.setImageDrawable(drawable);
            } else if (!url.startsWith("http") && !url.startsWith("https"))
            {
                // Any URL that does not start with http is treated as a path for the runtime's
                // FileManager to resolve to an absolute file. An empty result leaves the cover
                // unchanged.
                String absolute = runtime.getManager(FileManager.class).getAbsolutePath(url);

                if (!StringUtil.isEmpty(absolute))
                {
                    try
                    {
                        // Decode errors are logged and swallowed, so a bad local image leaves the
                        // cover as it was instead of aborting the constructor.
                        Bitmap bitmap = ImageUtil.getLocalBitmap(absolute);

                        if (bitmap != null)
                        {
                            coverView.setImageBitmap(bitmap);
                        }
                    } catch (Throwable e)
                    {
                        QMLog.e("TorlaZa_LoadingControlView", "getLocalBitmap error.", e);
                    }
                }
            } else
            {
                try
                {
                    // Remote URLs are loaded through the MiniAppProxy, which receives the URL,
                    // zero width and height, and the white screen-sized drawable. A null result or
                    // any exception leaves the cover as it was.
                    MiniAppProxy proxy = (MiniAppProxy) ProxyManager.get(MiniAppProxy.class);

                    int colorBack = Color.WHITE;

                    Context context = coverView.getContext();

                    ColorDrawable drawable = new ColorDrawable();
                    drawable.setColor(colorBack);
                    drawable.setBounds(0, 0, ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight());

                    Drawable dr = proxy.getDrawable(context, url, 0, 0, drawable);

                    if (dr != null)
                    {
                        coverView.setImageDrawable(dr);
                    }
                } catch (Throwable e)
                {
                    QMLog.e("TorlaZa_LoadingControlView", "URLDrawable error.", e);
                }
            }
        }

        // Order matters: updateTipMargin sets density, and the tip height below depends on it.
        // updateVisibility(false, true) then hides the root and both progress views while keeping
        // the cover visible.
        updateTipMargin(retry);
        updateVisibility(false, true);

        // Selects the marquee indicator. With the plain bar's layout gone, any tick stops
        // rescheduling because isShown is false.
        progressView.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);

        int netWorkType = AppHelper.getNetworkType(runtime.getContext());

        TextView tip = tipText;

        // network type 0: no network yet
        String content = (netWorkType == 0 ? "正在检测网络环境" : "正在为你开启游戏，请耐心等待");

        // The tip is plain text here, so any earlier click listener is removed.
        tip.setText(content);
        tip.setOnClickListener(null);

        // The tip box is 80 dp tall, so at density 2.0 it is 160 px.
        int height = (int) (80 * density);
        setTipHeight(height);
    }

    /**
     * Sets the tip box's height in pixels. The cast assumes the box sits in a RelativeLayout and
     * fails otherwise.
     */
    public final void setTipHeight(int h)
    {
        RoundRectRelativeLayout v = tipLayout;

        android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

        lp.height = h;

        v.setLayoutParams(lp);
    }

    /**
     * Records the display density and places the tip box 50 dp above the bottom in retry mode, or
     * 179 dp otherwise, with a 16 dp corner radius. At density 3.0 that is 150 px or 537 px, with
     * a 48 px radius.
     */
    public final void updateTipMargin(boolean isRetry)
    {
        RoundRectRelativeLayout v = tipLayout;

        android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();

        DisplayMetrics metrics = runtime.getContext().getResources().getDisplayMetrics();
        density = metrics.density;

        float dpi = density;
        lp.bottomMargin = (int) (isRetry ? 50 * dpi : 179 * dpi);

        v.setLayoutParams(lp);

        float dpi2 = density;
        int radius = (int) (dpi2 * 16);
        v.setAllRadius(radius);
    }

    /**
     * The first flag shows the root when true and hides it when false; the second flag does the
     * same for the cover. Hiding the root also hides both progress indicators, so showing the root
     * later leaves them gone until they are set again.
     */
    public final void updateVisibility(boolean noRoot, boolean coverView)
    {
        this.coverView.setVisibility(coverView ? View.VISIBLE : View.GONE);
        this.root.setVisibility(noRoot ? View.VISIBLE : View.GONE);

        if (!noRoot)
        {
            progressView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Tick loop on the main thread for message 255. Each tick adds 2 to progress, clamps it at
     * maxProgress, and sizes the bar as that percentage of its layout's width. It reschedules
     * itself 10 ms later while the layout is shown.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback()
    {
        @Override
        public final boolean handleMessage(@NonNull Message message)
        {
            int what = message.what;
            if (what == 255)
            {
                progress += 2;
                int maxProgress = LoadingView.this.maxProgress;
                if (progress > maxProgress)
                {
                    progress = maxProgress;
                }
                ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                LinearLayout v = progressLayout;
                int progress = LoadingView.this.progress;
                // For example, a 600 px wide layout at progress 40 gives a 240 px bar. A progress
                // above 100 would give a bar wider than its layout.
                int width = v.getWidth() * progress / 100;
                params.width = width;

                progressBar.setLayoutParams(params);
                // Drops any queued tick before posting the next one, so repeated ticks do not pile
                // up.
                handler.removeMessages(255);

                if (progressLayout.isShown())
                {
                    handler.sendEmptyMessageDelayed(255, 10L);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    public final void onClick(View view)
    {
        // Only the guild button is handled. It opens the cover config's jumpGuildUrl in the in-app
        // browser fragment with the more button hidden, and does so only when a cover config with
        // a non-empty coverUrl exists.
        if (view == jumpGuildButton)
        {
            TorlaZaOptions loadingInfo = this.loadingInfo;
            CoverConfig cover = loadingInfo.coverConfig;

            if (cover != null)
            {
                String url = cover.coverUrl;

                if (!TextUtils.isEmpty(url))
                {
                    Intent browser = new Intent();
                    String url2 = loadingInfo.coverConfig.jumpGuildUrl;
                    browser.putExtra("url", url2);

                    Bundle option = new Bundle();
                    option.putBoolean("hide_more_button", true);
                    browser.putExtras(option);

                    CommonUtil2.startBrowser(view.getContext(), browser, MiniFragmentLauncher.FragmentType.FRAGMENT_BROWSER);
                }
            }
        }
    }
}
