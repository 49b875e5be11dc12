package app.engine;

/**
 * Settings of the mini-game engine.
 */
public final class EngineConfig {
    /**
     * Whether the engine is enabled for this app.
     */
    public static boolean enabled = true;

    /**
     * ABIs on which the engine keeps OpenGL ES 3 off whatever the config says; none by default.
     */
    public static String[] gameSupportAbis = new String[0];

    private EngineConfig() {
    }
}
