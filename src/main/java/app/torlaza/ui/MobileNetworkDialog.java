/*
 * Shows a non-cancelable dialog warning that the game is running on mobile data, with a 20-second
 * countdown on the exit button. show starts a once-per-second tick on the main looper. Each tick
 * lowers the countdown and rewrites the exit label, and at zero it ends the session through
 * onExitGame. Exit ends the session at once, while confirm restarts it through
 * startTorlaZaInternal with the session's pending callback. dismiss stops the countdown.
 */
package app.torlaza.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DualArgCallback;

import com.tencent.qqmini.minigame.R;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.lang.ref.Reference;

import app.torlaza.TorlaZaPage;

public final class MobileNetworkDialog extends Dialog
{
    public TextView contentText;
    public TextView exitButton;

    public View rootView;

    /**
     * Seconds left before the automatic exit. It starts at 20, and each tick lowers it by one.
     */
    public int countdown = 20;

    public TorlaZaPage gameSession;
    public final Handler countdownHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(@NonNull Message message)
        {
            if (message.what == 255) {
                // Starting from 20, the label shows 19 after the first second. When countdown
                // reaches 0, the session exits and no further tick is posted.
                countdown = countdown - 1;

                Handler handler = countdownHandler;

                // Removing pending ticks first keeps a single one-second chain, even after
                // repeated show calls.
                handler.removeMessages(255);

                if (countdown > 0)
                {
                    exitButton.setText("退出游戏（%ss）".replace("%s", String.valueOf(countdown)));
                    handler.sendEmptyMessageDelayed(255, 1000L);
                } else
                {
                    if (gameSession != null)
                    {
                        gameSession.onExitGame();
                    }
                }
            }
            return false;
        }
    });

    public MobileNetworkDialog(Context context, boolean isLandscape) {
        super(context, R.style.minigameDialog);

        getWindow().setWindowAnimations(R.style.MiniSdkCustomAnimationDialog);
        getWindow().setDimAmount(0.5F);

        // setContentView is overridden below, so this call also binds the views, styles the text
        // and wires both buttons. rootView is set only once it returns.
        setContentView(isLandscape ? R.layout.mini_sdk_torlaza_mobile_network_dialog : R.layout.mini_sdk_torlaza_mobile_network_dialog_portrait);

        if (!isLandscape)
        {
            // Portrait mode pins the window to the bottom (80 is Gravity.BOTTOM) and stretches the
            // root to the full screen width in pixels.
            getWindow().setGravity(80);
            rootView.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        // Neither back nor an outside touch closes the dialog, so the user must choose exit or
        // continue, or wait for the countdown.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void dismiss()
    {
        super.dismiss();

        // Stops the countdown so a dismissed dialog cannot still call onExitGame.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void setContentView(int layoutResId)
    {
        super.setContentView(layoutResId);

        this.rootView = findViewById(R.id.dialog_root);
        this.contentText = findViewById(R.id.dialog_content);

        String content = "当前正在使用移动网络，将消耗较大流量，建议切换至Wi-Fi体验\n\n点击 icon 图标切换至【标清】模式，可减少流量消耗";

        SpannableString span = new SpannableString(content);

        ForegroundColorSpan hightlight = new ForegroundColorSpan(Color.parseColor("#0099FF"));
        ForegroundColorSpan tip = new ForegroundColorSpan(Color.parseColor("#999999"));
        ForegroundColorSpan bold = new ForegroundColorSpan(Color.BLACK);

        // The spans use fixed character offsets into the text above, so any edit to that text must
        // move them too. Flag 0x11 is SPAN_INCLUSIVE_EXCLUSIVE. The black span at 46 to 50 lies
        // inside the grey range 33 to 60.
        span.setSpan(hightlight, 6, 10, 0x11);
        span.setSpan(tip, 33, 60, 0x11);
        span.setSpan(bold, 46, 50, 0x11);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float dpi = metrics.density;
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.mini_sdk_torlaza_network_dialog_setting_icon);
        int size = (int) (15 * dpi);
        drawable.setBounds(0, 0, size, size);
        // A 15 dp square icon aligned to the text baseline (1 is ImageSpan.ALIGN_BASELINE). At
        // density 2.0 it is 30 px.
        ImageSpan imageSpan = new ImageSpan(drawable, 1);

        // The icon is drawn in place of characters 36 to 40 of the text. Flag 0x21 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        span.setSpan(imageSpan, 36, 40, 0x21);
        contentText.setText(span);

        this.exitButton = findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismiss comes first, so the countdown stops before the session is told to exit.
                dismiss();

                if (gameSession != null)
                {
                    gameSession.onExitGame();
                }
            }
        });

        TextView okButton = findViewById(R.id.use_mobile_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view)
            {
                dismiss();

                TorlaZaPage gameSession = MobileNetworkDialog.this.gameSession;

                if (gameSession != null)
                {
                    QMLog.d("TorlaZaPage", "onGameConfirm");

                    // The pending callback is held through a Reference and may already be cleared,
                    // in which case startTorlaZaInternal receives null.
                    Reference reference = gameSession.pendingCallback;

                    DualArgCallback callBack = null;

                    if (reference != null)
                    {
                        callBack = (DualArgCallback) reference.get();
                    }

                    // Continues on mobile data by restarting through startTorlaZaInternal, with
                    // the same true flag that the retry listener passes.
                    gameSession.startTorlaZaInternal(callBack, true);
                }
            }
        });
    }

    @Override
    public final void show()
    {
        super.show();

        Handler handler = countdownHandler;
        // Clearing queued ticks before posting means repeated show calls still produce one tick
        // per second.
        handler.removeMessages(255);
        handler.sendEmptyMessageDelayed(255, 1000L);
    }
}
