package player;

/**
 * What a video cache proxy is handed through VideoCacheProxy.setListener; nothing sets one yet.
 */
public class PlayerConfig {
}
