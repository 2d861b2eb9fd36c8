/*
 * Parses cached network data into a DataListWrapper of PropertyInvitationEntity values with the
 * ApiClient's Gson when invoked with a coroutine scope.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import kotlinx.coroutines.CoroutineScope

internal class FetchWrappedPageLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> DataListWrapper<out PropertyInvitationEntity> {
    override suspend fun invoke(scope: CoroutineScope): DataListWrapper<out PropertyInvitationEntity> {
        // The token keeps the full generic type, so Gson builds the wrapped elements as
        // PropertyInvitationEntity rather than untyped maps.
        val type = WrappedPageTypeToken().type
        return apiClient.gson.fromJson<DataListWrapper<out PropertyInvitationEntity>>(entity.data, type)
    }
}
