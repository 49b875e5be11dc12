/*
 * Contract for a video cache proxy that attaches to an IjkMediaPlayer for a URL, request headers
 * and a cache directory, and can also pre-cache or clear one URL's cache.
 */
package media.proxy;

import android.content.Context;

import java.io.File;
import java.util.Map;

import player.PlayerConfig;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public interface VideoCacheProxy {

    interface CacheCallback {
    }

    void setListener(PlayerConfig config);

    /**
     * 将proxy绑定到播放器上
     */
    void attachPlayer(Context context,
                      IjkMediaPlayer player,
                      String videoUrl,
                      Map<String, String> headers,
                      File cacheDir);

    boolean isEnabled();

    void release();

    boolean cachePreview(Context context, File cacheDir, String url);

    void clearCache(Context context, File cacheDir, String url);

}
