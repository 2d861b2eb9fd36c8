/*
 * Parses cached network data into a PropertyInvitationEntity with the ApiClient's Gson when
 * invoked with a coroutine scope.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchPageLambda2(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> PropertyInvitationEntity {
    override suspend fun invoke(scope: CoroutineScope): PropertyInvitationEntity {
        // PageTypeToken2 supplies the runtime Type that Gson parses against.
        val type = PageTypeToken2().type
        return apiClient.gson.fromJson<PropertyInvitationEntity>(entity.data, type)
    }
}
