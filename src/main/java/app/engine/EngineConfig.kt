package app.engine

/**
 * Mini-game engine settings.
 */
object EngineConfig {
    @JvmField
    var enabled = true

    /** ABIs on which OpenGL ES 3 stays off; empty leaves it to the enableOpengles3 config. */
    @JvmField
    var gameSupportAbis: Array<String> = emptyArray()
}
