/*
 * Runnable that, when run, passes the FINISH status to setPayStatus for its helper.
 */
package pay.helper;

public final class FinishNotifier implements Runnable {
    public final PayHelper helper;
    public FinishNotifier(PayHelper helper) { this.helper = helper; }
    @Override
    public final void run() {
        PayHelper.setPayStatus(helper, "FINISH");
    }
}
