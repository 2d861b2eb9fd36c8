/*
 * Pairs a Gson TypeToken for PropertyEntity with a callable that deserializes a cache row's data
 * into that type, returned as Any?.
 */
package app.remote

import api.dto.PropertyEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import com.google.gson.reflect.TypeToken

class SummaryTypeToken2 : TypeToken<PropertyEntity>()

class SummaryFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
    suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, SummaryTypeToken2().type)
}
