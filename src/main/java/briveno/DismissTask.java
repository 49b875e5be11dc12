/*
 * Runnable that reads the manager's briveNo field only when it runs, and calls h() on it if it is
 * not null.
 */
package briveno;

import qm_m.qm_a.qm_b.qm_a.qm_H.qm_f;

public final class DismissTask implements Runnable {
    public final BriveNoManager manager;

    public DismissTask(BriveNoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        qm_f briveNo = manager.briveNo;
        if (briveNo != null) {
            briveNo.h();
        }
    }
}
