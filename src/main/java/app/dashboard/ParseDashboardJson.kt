/*
 * Deserializes the cached network entry's data string into ResponseData using the ApiClient's gson
 * property. A TypeToken subclass supplies the target type.
 */
package app.dashboard

import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import com.google.gson.reflect.TypeToken
import response.ResponseData

class ParseDashboardJson(private val gson: ApiClient, private val payload: NetworkCacheEntity) {
    class DashboardDataToken: TypeToken<ResponseData>()

    operator fun invoke(): ResponseData {
        return gson.gson.fromJson(
            payload.data,
            DashboardDataToken().type
        )
    }
}
