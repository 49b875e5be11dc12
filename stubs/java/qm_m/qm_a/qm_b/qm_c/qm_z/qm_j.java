// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_c.qm_z;

import android.view.View;

/** Holder of the SDK's animated tip view e. */
public class qm_j {
    public View e;
}
