/*
 * Rebuilds a list wrapper of ICCID entities from the JSON stored in a cached network entry, using
 * the API client's Gson instance.
 */
package app.subscriptions

import app.auth3.ApiClient
import app.billing.ICCIDEntity
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken

class FetchSuspend constructor(
    private val apiClient: ApiClient,
    private val requestInfo: NetworkCacheEntity
) {

    /**
     * The anonymous subclass captures DataListWrapper<ICCIDEntity> so Gson can see the element
     * type despite erasure.
     */
    class ListItemTypeToken : TypeToken<DataListWrapper<ICCIDEntity>>()

    // Deserializes the cached response body.
    suspend fun fetch(): DataListWrapper<ICCIDEntity>? {

        return apiClient.gson.fromJson(requestInfo.data, ListItemTypeToken().type)
    }

}
