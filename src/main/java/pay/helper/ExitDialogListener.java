/*
 * Handles a click on the exit dialog. If the WebView already shows the order result page, the
 * status becomes UNKNOWN, otherwise CANCEL; then the dialog closes and the activity finishes.
 */
package pay.helper;

public final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    public final PayHelper helper;
    public ExitDialogListener(PayHelper helper) { this.helper = helper; }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        if (PayHelper.isResultUrl(helper.webView.getUrl())) {
            PayHelper.setPayStatus(helper, "UNKNOWN");
        } else {
            PayHelper.setPayStatus(helper, "CANCEL");
        }
        dialog.dismiss();
        helper.activity.finish();
    }
}
