/*
 * Warns about a game's first-charge time limit before going on. The dialog shows the game's icon
 * and a formatted HTML message. Its constructor stores the game and sizes the window to 80% of the
 * screen width. onCreate binds the views and then calls setGame to fill them. Either button
 * dismisses, and only the ensure button calls the listener.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledex.R;
import com.evledex.tos.GameTO;
import com.evledex.util.ScreenUtil;
import com.evledex.util.glide.GlideUtil;

public class TimeLimitTipsDialog extends Dialog implements View.OnClickListener {

    private OnEnsureClickListener onEnsureClickListener;
    private ImageView imgGameIcon;
    private TextView tvContent;
    private GameTO game;

    public TimeLimitTipsDialog(Context context, GameTO game) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_time_limit_tips);
        this.game = game;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener) {
        this.onEnsureClickListener = onEnsureClickListener;
    }

    /**
     * Loads the icon and fills the message from the game's name and first-charge limit. A non-null
     * game needs the views bound by onCreate and a non-null discount object. A null game only
     * stores null and leaves the views as they were.
     */
    public void setGame(GameTO game) {
        this.game = game;
        if (game != null) {
            GlideUtil.loadIcon(getContext(), imgGameIcon, game.getIconUrl());
            int limit = game.getAppDiscountTO().getFirstChargeTimeLimit();
            // The time_limit_tips string is formatted with the name and limit, then parsed as HTML
            // so that its markup styles the message.
            tvContent.setText(Html.fromHtml(getContext().getResources().getString(R.string.time_limit_tips, game.getName(), limit)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        if (dialogWindow == null) {
            return;
        }
        imgGameIcon = dialogWindow.findViewById(com.dorrevik.syg.R.id.img_game_icon);
        tvContent = dialogWindow.findViewById(R.id.tv_content);
        dialogWindow.findViewById(R.id.tv_ensure).setOnClickListener(this);
        dialogWindow.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // Called only after both views are found, so setGame can fill them with the game passed to
        // the constructor.
        setGame(game);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses first. Only the ensure button then calls the listener, when one
        // is set.
        dismiss();
        int viewId = v.getId();
        if (viewId == R.id.tv_ensure) {
            if (onEnsureClickListener != null) {
                onEnsureClickListener.onEnsureClicked();
            }
        }
    }

    public interface OnEnsureClickListener {
        void onEnsureClicked();
    }
}
