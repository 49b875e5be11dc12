/*
 * Implements the qm_d.a_2 interface while holding a BriveNoManager reference; it declares no
 * methods of its own.
 */
package briveno;

import qm_m.qm_a.qm_b.qm_a.qm_H.qm_d;

public final class BriveNoCallback implements qm_d.a_2 {
    public final BriveNoManager manager;

    public BriveNoCallback(BriveNoManager manager) {
        this.manager = manager;
    }
}
