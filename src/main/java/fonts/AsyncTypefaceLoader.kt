package fonts

import androidx.collection.LruCache
import androidx.collection.SimpleArrayMap
import typefaces.SyncLock

/**
 * Caches the results of loading fonts, successful and failed ones.
 */
internal class AsyncTypefaceLoader {
    /**
     * Holds up to 16 successful loads.
     */
    private val resultCache = LruCache<CacheKey, AsyncResult>(16)

    /**
     * Failed loads live here, so they are not retried.
     */
    private val pendingCache = SimpleArrayMap<CacheKey, AsyncResult>(0)

    private val lock = SyncLock()

    /**
     * Load a font.
     *
     * @param font Font to load.
     * @param typefaceLoader Loader the font is requested for.
     * @param loader Loader to use for loading font.
     * @return Result of loading [font] or null if it could not be loaded.
     */
    suspend fun loadAsync(
        font: FontSource,
        typefaceLoader: TypefaceLoader,
        loader: suspend () -> Any?
    ): Any? {
        // The loader key is part of the cache key.
        val loaderKey = typefaceLoader.loaderKey()

        // Requests for the same font from different loaders use separate entries.
        val key = CacheKey(font, loaderKey)

        // Check caches for the font to see if the request was already loaded.
        synchronized(lock) {
            // The result cache is checked first. A cached failure returns null without calling
            // loader again.
            val cached = resultCache.get(key) ?: pendingCache.get(key)
            if (cached != null) {
                return cached.value
            }
        }

        // Font is not cached, so load it.
        val cacheAsPending = false
        // Runs outside the lock, so concurrent requests for the same uncached font can each load
        // it. The last put wins.
        val value = loader()

        synchronized(lock) {
            if (value == null) {
                // Failed loads go to the pending cache.
                pendingCache.put(key, AsyncResult(null))
            } else if (cacheAsPending) {
                pendingCache.put(key, AsyncResult(value))
            } else {
                resultCache.put(key, AsyncResult(value))
            }
        }
        return value
    }

    /**
     * Caches [result] as the outcome of loading [font].
     *
     * @param font Font that was loaded.
     * @param typefaceLoader Loader the font was requested for.
     * @param result Result of loading [font], or null if it could not be loaded.
     */
    fun cacheResult(font: FontSource, typefaceLoader: TypefaceLoader, result: Any?) {
        // The loader key is part of the cache key.
        val loaderKey = typefaceLoader.loaderKey()

        val key = CacheKey(font, loaderKey)

        synchronized(lock) {
            if (result == null) {
                // Failed loads go to the pending cache.
                pendingCache.put(key, AsyncResult(null))
            } else {
                // Successful loads go to the result cache.
                resultCache.put(key, AsyncResult(result))
            }
        }
    }

    /**
     * Data class equality compares font and loaderKey. Both must implement equals correctly for
     * cache hits.
     */
    data class CacheKey(
        val font: FontSource,
        val loaderKey: Any?,
    ) {
        override fun toString(): String {
            return "Key(font=$font, loaderKey=$loaderKey)"
        }
    }

    /**
     * Wrapping lets a cached failure, AsyncResult(null), be told apart from a missing entry, which
     * get returns as null.
     */
    @JvmInline
    value class AsyncResult(val value: Any?) {

        override fun toString(): String {
            return "AsyncTypefaceResult(result=$value)"
        }
    }
}
