/*
 * Parses the data string of a NetworkCacheEntity into a list wrapper of property invitations with
 * the ApiClient's Gson instance; no network request is made.
 */
package app.remote

import api.dto.PropertyInvitationEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken

class UsersFetchAction(
    private val repository: ApiClient,
    private val request: NetworkCacheEntity
) {

    fun execute(): DataListWrapper<PropertyInvitationEntity> {
        return repository.gson.fromJson(
            request.data, UsersTypeToken().type
        )
    }

    /**
     * The subclass keeps the generic wrapper type at runtime, so Gson decodes each element as a
     * PropertyInvitationEntity.
     */
    class UsersTypeToken : TypeToken<DataListWrapper<out PropertyInvitationEntity>>()
}
