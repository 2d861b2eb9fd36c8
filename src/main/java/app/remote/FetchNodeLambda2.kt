/*
 * Parses cached network data into a single PropertyEntity with the ApiClient's Gson when invoked
 * with a coroutine scope.
 */
package app.remote

import api.dto.PropertyEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchNodeLambda2(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> PropertyEntity {
    override suspend fun invoke(scope: CoroutineScope): PropertyEntity {
        // NodeTypeToken2 supplies the runtime Type that Gson parses against.
        val type = NodeTypeToken2().type
        return apiClient.gson.fromJson<PropertyEntity>(entity.data, type)
    }
}
