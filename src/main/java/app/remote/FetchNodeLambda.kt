/*
 * Parses cached network data into a DataListWrapper of PropertyEntity values with the ApiClient's
 * Gson when invoked with a coroutine scope.
 */
package app.remote

import api.dto.PropertyEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import kotlinx.coroutines.CoroutineScope

internal class FetchNodeLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> DataListWrapper<out PropertyEntity> {
    override suspend fun invoke(scope: CoroutineScope): DataListWrapper<out PropertyEntity> {
        // The token keeps the full generic type, so Gson builds the wrapped elements as
        // PropertyEntity rather than untyped maps.
        val type = NodeTypeToken().type
        return apiClient.gson.fromJson<DataListWrapper<out PropertyEntity>>(entity.data, type)
    }
}
