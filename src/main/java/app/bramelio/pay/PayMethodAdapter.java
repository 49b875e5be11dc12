/*
 * Adds nothing to PayMethodUI.PayMethodUIAdapter; its constructor only passes the PayMethodUI up.
 */
package app.bramelio.pay;

import com.bramelio.plugin.view.template.layout.PayMethodUI;

public final class PayMethodAdapter extends PayMethodUI.PayMethodUIAdapter {
    public PayMethodAdapter(PayMethodUI payMethodUI) {
        super(payMethodUI);
    }
}
