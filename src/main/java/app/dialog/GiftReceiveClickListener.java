/*
 * Turns a tap on a game gift's claim button into an onGrab call on the provider's listener,
 * passing the gift and its index among game gifts; while the listener is null the tap does
 * nothing.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evledex.tos.GiftListTO;

import app.util.GiftGrabController.GiftGrabListener;

public final class GiftReceiveClickListener implements View.OnClickListener {
    public final GiftDialog.GiftItemProvider provider;
    public final GiftListTO gift;
    public final BaseViewHolder holder;

    public GiftReceiveClickListener(GiftDialog.GiftItemProvider provider, GiftListTO gift, BaseViewHolder holder) {
        this.provider = provider;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        GiftGrabListener listener = provider.listener;
        if (null != listener) {
            // The position is read at click time, so it reflects the row's current place. Minus
            // one skips the game gift title row, so adapter position 1 becomes index 0.
            int position = holder.getBindingAdapterPosition() - 1;
            listener.onGrab(gift, position);
        }
    }
}
