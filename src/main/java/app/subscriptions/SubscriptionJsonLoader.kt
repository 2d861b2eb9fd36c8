/*
 * Rebuilds a DataListWrapper of Subscription from the JSON held in request.data, using the Gson
 * instance exposed by the ApiClient.
 */
package app.subscriptions

import app.auth3.ApiClient
import app.billing.Subscription
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope

// Parses the cached subscription list stored in the network cache entry.
class SubscriptionJsonLoader(val gson: ApiClient, val request: NetworkCacheEntity) :
    suspend (CoroutineScope) -> DataListWrapper<Subscription>? {
    /**
     * The anonymous TypeToken keeps the generic Subscription argument at runtime, which a plain
     * class literal would lose to erasure.
     */
    override suspend fun invoke(scope: CoroutineScope): DataListWrapper<Subscription>? =
        gson.gson.fromJson<DataListWrapper<Subscription>>(
            request.data,
            object : TypeToken<DataListWrapper<Subscription>>() { }.type
        )
}
