/*
 * Parses the data string of a NetworkCacheEntity into a list wrapper of spaces with the
 * ApiClient's Gson instance; no network request is made.
 */
package app.remote

import api.dto.PropertySpaceEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken

class SpacesFetchAction(
    private val repository: ApiClient,
    private val request: NetworkCacheEntity
) {

    fun execute(): DataListWrapper<PropertySpaceEntity> {
        return repository.gson.fromJson(
            request.data, SpacesTypeToken().type
        )
    }

    /**
     * The subclass captures the full generic type, so Gson can rebuild the wrapper's element type
     * despite erasure.
     */
    class SpacesTypeToken : TypeToken<DataListWrapper<out PropertySpaceEntity>>()
}
