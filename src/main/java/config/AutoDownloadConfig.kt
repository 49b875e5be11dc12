package config

/**
 * Auto-download on first open of a game's detail page, for users registered automatically through
 * a buy channel. Off until a channel sets the game.
 */
object AutoDownloadConfig {
    /** The game whose download starts by itself; 0 for none. */
    @JvmField
    var gameId: Int = 0

    @JvmField
    var enabled: Boolean = false
}
