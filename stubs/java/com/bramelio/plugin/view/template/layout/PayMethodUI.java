// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.view.template.layout;

/** The pay-method list of the pay screen. */
public class PayMethodUI {

    /** Adapter over the pay methods of a PayMethodUI. */
    public static class PayMethodUIAdapter {
        protected final PayMethodUI ui;

        public PayMethodUIAdapter(PayMethodUI ui) {
            this.ui = ui;
        }
    }
}
