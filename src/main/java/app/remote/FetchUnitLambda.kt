/*
 * Passes cached network data through the ApiClient's Gson with Unit as the target type when
 * invoked with a coroutine scope.
 */
package app.remote

import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import kotlinx.coroutines.CoroutineScope

internal class FetchUnitLambda(
    private val apiClient: ApiClient,
    private val entity: NetworkCacheEntity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        // UnitTypeToken supplies Unit as the runtime Type.
        val type = UnitTypeToken().type
        return apiClient.gson.fromJson<Unit>(entity.data, type)
    }
}
