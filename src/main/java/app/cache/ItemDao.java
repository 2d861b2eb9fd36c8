package app.cache;

import app.dashboard.StarlinkContinuation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods follow Kotlin's suspend convention: a result or suspension marker comes back as Object.
 */
public interface ItemDao {
    Object upsert(String cacheKey, StarlinkContinuation continuation);

    Object insert(NetworkCacheEntity networkCache, Continuation<? super Unit> continuation);

    Object findByKey(String key, Continuation<? super NetworkCacheEntity> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
