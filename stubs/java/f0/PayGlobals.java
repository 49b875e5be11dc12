// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package f0;

/** Globals of the pay plugin. */
public final class PayGlobals {
    /** The plugin's pay loading step; the stand-in never starts one, so finish() has nothing to end. */
    public static final Loader loader = new Loader();

    private PayGlobals() {
    }

    public static final class Loader {
        public void finish() {
        }
    }
}
