/*
 * Turns cached network data into a PropertySpaceEntity when invoked as a suspending function of a
 * coroutine scope.
 */
package app.remote

import api.dto.PropertySpaceEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchItemLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> PropertySpaceEntity {
    override suspend fun invoke(scope: CoroutineScope): PropertySpaceEntity {
        // Each call builds a new token to get the runtime Type that Gson parses against.
        val type = ItemTypeToken().type
        return apiClient.gson.fromJson<PropertySpaceEntity>(entity.data, type)
    }
}
