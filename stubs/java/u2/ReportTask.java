// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package u2;

/** Posts the plugin's exception report. The stand-in has no report server, so nothing is sent. */
public class ReportTask implements Runnable {
    public final int type;
    public final Object data;

    public ReportTask(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
    }
}
