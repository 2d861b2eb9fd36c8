/*
 * Declares Retrofit GET endpoints under util/ for data-dictionary categories, subcategories and
 * items, invitation statuses and channels. Single-item endpoints put a slug or numeric id into the
 * path, and most add an include query. Retrofit builds the implementation from these annotations.
 */
package app.util.api

import api.dto.InvitationStatusEntity
import app.catalog.CategoryEntity
import app.catalog.ChannelEntity
import app.catalog.ItemEntity
import app.catalog.SubcategoryEntity
import app.model.page.DataListWrapper
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Call

/**
 * Methods only build Call objects; InvitationStatusRepository runs them through
 * ApiResponseHandler.executeSafely.
 */
interface UtilApiService {
    @GET("util/data-dictionary/categories")
    fun getDataDictionaryCategories(@Query("include") include:String):Call<DataListWrapper<CategoryEntity>>

    /**
     * Retrofit URL-encodes the slug, so a slash inside it is encoded rather than adding a path
     * segment.
     */
    @GET("util/data-dictionary/categories/{slug}")
    fun getDataDictionaryCategory(
        @Path("slug") slug:String,
        @Query("include") include:String
    ):Call<CategoryEntity>

    @GET("util/data-dictionary/subcategories/{slug}")
    fun getDataDictionarySubcategory(
        @Path("slug") slug:String,
        @Query("include") include:String
    ):Call<SubcategoryEntity>

    @GET("util/data-dictionary/subcategories")
    fun getDataDictionarySubcategories(@Query("include") include:String):Call<DataListWrapper<SubcategoryEntity>>

    @GET("util/data-dictionary/items")
    fun getDataDictionaryItems(@Query("include") include: String?, @Query("paginated") paginated: Boolean): Call<DataListWrapper<ItemEntity>>

    /**
     * The id is written in decimal, so 42 gives util/data-dictionary/items/42.
     */
    @GET("util/data-dictionary/items/{id}")
    fun getDataDictionaryItem(@Path("id") id:Int, @Query("include") include:String):Call<ItemEntity>

    /**
     * settable goes out as settable=true or settable=false, and no include is sent.
     */
    @GET("util/invitation-statuses")
    fun getInvitationStatuses(@Query("settable") settable:Boolean):Call<DataListWrapper<InvitationStatusEntity>>

    @GET("util/channels")
    fun getChannels(@Query("include") include:String):Call<DataListWrapper<ChannelEntity>>

    /**
     * Like getChannels but for one channel, with its Int id in the path and the same include
     * query.
     */
    @GET("util/channels/{id}")
    fun getChannel(@Path("id") id:Int, @Query("include") include:String):Call<ChannelEntity>
}
