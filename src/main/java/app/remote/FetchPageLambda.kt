/*
 * Parses cached network data into a PropertyCreateRegistrationResponseEntity with the ApiClient's
 * Gson when invoked with a coroutine scope.
 */
package app.remote

import api.dto.PropertyCreateRegistrationResponseEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchPageLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> PropertyCreateRegistrationResponseEntity {
    override suspend fun invoke(scope: CoroutineScope): PropertyCreateRegistrationResponseEntity {
        // PageTypeToken is used here, although PageTypeToken3 captures the same type.
        val type = PageTypeToken().type
        return apiClient.gson.fromJson<PropertyCreateRegistrationResponseEntity>(entity.data, type)
    }
}
