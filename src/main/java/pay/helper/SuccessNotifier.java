/*
 * Runnable that, when run, marks its helper's payment as succeeded through setPayStatus with
 * SUCCESS.
 */
package pay.helper;

public final class SuccessNotifier implements Runnable {
    public final PayHelper helper;
    public SuccessNotifier(PayHelper helper) { this.helper = helper; }
    @Override
    public final void run() {
        PayHelper.setPayStatus(helper, "SUCCESS");
    }
}
