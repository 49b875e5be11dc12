/*
 * Handles a tap on one recently recharged game chip. It reads the GameTO stored on the chip under
 * the layout_search_game_view key and, only when the host activity is a KRechargeActivity, passes
 * that game to its loadGame. A chip with no tag, or one hosted elsewhere, does nothing.
 */
package com.evledex.uis.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrevik.syg.R;
import com.evledex.tos.GameTO;
import com.evledex.uis.activities.KRechargeActivity;

public final class GameViewClickListener implements View.OnClickListener {
    public final RechargeFragment rechargeFragment;
    public final View gameView;

    public GameViewClickListener(RechargeFragment rechargeFragment, View gameView) {
        this.rechargeFragment = rechargeFragment;
        this.gameView = gameView;
    }

    @Override
    public final void onClick(View view) {
        // The key must match the one used in RechargeFragment.loadRechargeInfo when the chip's tag
        // is set.
        GameTO game = (GameTO) this.gameView.getTag(R.layout.layout_search_game_view);
        if (game != null) {
            Fragment fragment = this.rechargeFragment;
            if (fragment.getActivity() instanceof KRechargeActivity) {
                ((KRechargeActivity) fragment.getActivity()).loadGame(game);
            }
        }

    }
}
