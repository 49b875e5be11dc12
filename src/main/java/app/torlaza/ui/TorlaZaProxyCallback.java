package app.torlaza.ui;

/**
 * Start state of the cloud game as the torlaZa SDK reports it: state 0 means not started, and
 * ready turns true once the game can be shown.
 */
public final class TorlaZaProxyCallback {
    public int state = 0;
    public boolean ready = false;

    public TorlaZaProxyCallback() {
    }
}
