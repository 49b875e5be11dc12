/*
 * Tells receivers how far to close the payment screens, with closeWay set only through the two
 * factories.
 */
package com.evledex.tos.events;

public class PayFinishEvent {
    public static final int CLOSE_PAY_AND_DETAIL = 0;
    public static final int CLOSE_PAY_DETAIL = 1;

    public int closeWay;

    private PayFinishEvent(int closeWay) {
        this.closeWay = closeWay;
    }

    public static PayFinishEvent createPayDetail() {
        // The literal 1 equals CLOSE_PAY_DETAIL; the other factory passes 0, which equals
        // CLOSE_PAY_AND_DETAIL.
        return new PayFinishEvent(1);
    }

    public static PayFinishEvent createPayAndPayDetail() {
        return new PayFinishEvent(0);
    }
}
