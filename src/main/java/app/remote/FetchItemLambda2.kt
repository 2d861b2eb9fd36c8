/*
 * Turns cached network data into a PropertyAttributeEntity when invoked as a suspending function
 * of a coroutine scope.
 */
package app.remote

import api.dto.PropertyAttributeEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchItemLambda2(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> PropertyAttributeEntity {
    override suspend fun invoke(scope: CoroutineScope): PropertyAttributeEntity {
        // Each call builds a new ItemTypeToken2 to get the runtime Type that Gson parses against.
        val type = ItemTypeToken2().type
        return apiClient.gson.fromJson<PropertyAttributeEntity>(entity.data, type)
    }
}
