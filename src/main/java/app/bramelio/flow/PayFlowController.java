package app.bramelio.flow;

/**
 * The running payment. Failing or cancelling it ends the flow and clears the channel screen state.
 */
public final class PayFlowController extends PayUiHelper {

    public static final PayFlowController instance = new PayFlowController();

    private PayFlowController() {
    }

    @Override
    public void fail() {
        reset();
    }

    @Override
    public void cancel() {
        reset();
    }
}
