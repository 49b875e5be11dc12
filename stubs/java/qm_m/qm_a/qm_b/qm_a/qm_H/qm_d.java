// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_a.qm_H;

/** The SDK's BriveNo view controller. */
public class qm_d {
    /** Listener of the BriveNo view. */
    public interface a_2 {
    }
}
