/*
 * Declares suspend-style cache operations on NetworkCacheEntity rows keyed by string: find,
 * insert, delete by key and delete all.
 */
package app.cache;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ItemDao {
    Object deleteByKey(String cacheKey, Continuation<? super Unit> continuation);

    Object insert(NetworkCacheEntity networkCache, Continuation<? super Unit> continuation);

    Object findByKey(String key, Continuation<? super NetworkCacheEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
