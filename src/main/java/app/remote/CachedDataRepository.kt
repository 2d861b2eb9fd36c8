package app.remote

import api.dto.PropertyAttributeEntity
import api.dto.PropertyEntity
import api.dto.RegistrationEntity
import app.auth3.ApiClient
import app.cache.NetworkCacheEntity
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken
import mapper.toContact
import mapper.toDetailsModel
import mapper.toProfile

class CachedDataRepository {

    /**
     * Parsing runs on the caller's coroutine context, since invoke has no suspension point and
     * switches no dispatcher. Malformed data throws Gson's JsonSyntaxException instead of
     * returning null.
     */
    class CachedValueFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, CachedValueTypeToken().type)
    }

    /**
     * A null entity short-circuits to null, so toContact only ever receives a non-null attribute.
     */
    object AttributeMapper : ((PropertyAttributeEntity?) -> Any?) {
        override fun invoke(entity: PropertyAttributeEntity?): Any? = when (entity) {
            null -> null
            else -> toContact(entity)
        }
    }

    class UnitTypeToken : TypeToken<Unit>()

    class UnitFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken().type)
    }

    /**
     * Subclassing TypeToken keeps the generic argument at runtime, so Gson builds the list items
     * as PropertyAttributeEntity rather than raw maps.
     */
    class AttributeListTypeToken : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    class AttributeListFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken().type)
    }

    class UnitTypeToken2 : TypeToken<Unit>()

    class UnitFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken2().type)
    }

    class RegistrationTypeToken : TypeToken<RegistrationEntity>()

    class RegistrationFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, RegistrationTypeToken().type)
    }

    class UnitTypeToken3 : TypeToken<Unit>()

    class UnitFetchLambda3(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken3().type)
    }

    /**
     * A null registration stays null and never reaches toDetailsModel.
     */
    object RegistrationMapper : ((RegistrationEntity?) -> Any?) {
        override fun invoke(entity: RegistrationEntity?): Any? = when (entity) {
            null -> null
            else -> toDetailsModel(entity)
        }
    }

    class AttributeListTypeToken2 : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    class AttributeListFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken2().type)
    }

    class UnitTypeToken4 : TypeToken<Unit>()

    class UnitFetchLambda4(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken4().type)
    }

    /**
     * Unlike AttributeMapper, this accepts only a non-null entity. A null passed in from Java
     * fails Kotlin's parameter null check before toContact runs.
     */
    object AttributeMapper2 : ((PropertyAttributeEntity) -> Any?) {
        override fun invoke(entity: PropertyAttributeEntity): Any? = toContact(entity)
    }

    class AttributeListTypeToken3 : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    class AttributeListFetchLambda3(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken3().type)
    }

    class SummaryTypeToken : TypeToken<PropertyEntity>()

    class SummaryFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, SummaryTypeToken().type)
    }

    // Picks the first attribute of the wrapped list whose id matches.
    class AttributeFinder(private val id: String) : ((DataListWrapper<out PropertyAttributeEntity>?) -> Any?) {
        /**
         * Gives null when the wrapper is null, its items are null, or no id matches. Ids are
         * compared with String equality, so case and whitespace must match exactly.
         */
        override fun invoke(wrapper: DataListWrapper<out PropertyAttributeEntity>?): Any? =
            wrapper?.items?.firstOrNull { it.id == id }
    }

    /**
     * The same null pass-through, so toProfile only sees a non-null entity.
     */
    object SummaryMapper : ((PropertyEntity?) -> Any?) {
        override fun invoke(entity: PropertyEntity?): Any? = when (entity) {
            null -> null
            else -> toProfile(entity)
        }
    }

    class StringTypeToken : TypeToken<String>()

    class StringFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, StringTypeToken().type)
    }

    class RegistrationTypeToken2 : TypeToken<RegistrationEntity>()

    class RegistrationFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, RegistrationTypeToken2().type)
    }
}
