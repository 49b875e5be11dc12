// Stand-in for ijkplayer (tv.danmaku.ijk.media.player); not the real library.
package tv.danmaku.ijk.media.player;

/** The ijkplayer media player. Only its type is used; the stand-in plays nothing. */
public class IjkMediaPlayer {
}
