/*
 * Video playback cache contract. prepare ties an IMediaPlayer to a URL with request headers and a
 * cache directory. clearCache and isCached work per URL within a directory, and CacheListener
 * receives the cached file, its URL and an integer progress.
 */
package video.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface ProxyCache {
    boolean isReady();

    void setCacheListener(CacheListener cacheListener);

    void prepare(Context context, tv.danmaku.ijk.media.player.IMediaPlayer player, String url, Map<String, String> headers, File cacheDir);

    void clearCache(Context context, File cacheDir, String url);

    boolean isCached(Context context, File cacheDir, String url);

    void release();

    interface CacheListener {
        void onCacheAvailable(File cacheFile, String url, int progress);
    }
}
