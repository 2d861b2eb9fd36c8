/*
 * Parses cached network data into a RegistrationEntity with the ApiClient's Gson when invoked with
 * a coroutine scope.
 */
package app.remote

import api.dto.RegistrationEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchProductLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> RegistrationEntity {
    override suspend fun invoke(scope: CoroutineScope): RegistrationEntity {
        // ProductTypeToken supplies the runtime Type that Gson parses against.
        val type = ProductTypeToken().type
        return apiClient.gson.fromJson<RegistrationEntity>(entity.data, type)
    }
}
