package app.torlaza.ui;

/**
 * Actions of the cloud-game float view that the game page carries out.
 */
public interface FloatControlListener {
    void onExitGame();
}
