package app.ui.callbacks;

import android.view.View;

import com.evledex.uis.activities.GameDetailActivity;

import app.util.Navigator;

/**
 * Snackbar action on the game detail page; type 2 opens phone binding.
 */
public final class GamePage implements View.OnClickListener {
    public final int type;
    public final GameDetailActivity activity;

    public GamePage(int type, GameDetailActivity gameDetailActivity) {
        this.type = type;
        activity = gameDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        Navigator.toBindPhone(activity);
    }
}
