package app.util.api

import api.dto.InvitationStatusEntity
import app.catalog.CategoryEntity
import app.catalog.ChannelEntity
import app.catalog.ItemEntity
import app.catalog.SubcategoryEntity
import app.model.page.DataListWrapper
import http.Get
import retrofit2.http.Path
import retrofit2.http.Query
import model.ApiCall

/**
 * Methods only build ApiCall objects; InvitationStatusRepository runs them through
 * ApiResponseHandler.executeSafely.
 */
interface UtilApiService {
    @Get("util/data-dictionary/categories")
    fun getDataDictionaryCategories(@Query("include") include:String):ApiCall<DataListWrapper<CategoryEntity>>

    @Get("util/data-dictionary/categories/{slug}")
    fun getDataDictionaryCategory(
        @Path("slug") slug:String,
        @Query("include") include:String
    ):ApiCall<CategoryEntity>

    @Get("util/data-dictionary/subcategories/{slug}")
    fun getDataDictionarySubcategory(
        @Path("slug") slug:String,
        @Query("include") include:String
    ):ApiCall<SubcategoryEntity>

    @Get("util/data-dictionary/subcategories")
    fun getDataDictionarySubcategories(@Query("include") include:String):ApiCall<DataListWrapper<SubcategoryEntity>>

    /**
     * Only include parameter here that may be null; paginated is always sent as a flag.
     */
    @Get("util/data-dictionary/items")
    fun getDataDictionaryItems(@Query("include") include: String?, @Query("paginated") paginated: Boolean): ApiCall<DataListWrapper<ItemEntity>>

    /**
     * Items and channels are looked up by an Int id, while categories and subcategories use a
     * string slug.
     */
    @Get("util/data-dictionary/items/{id}")
    fun getDataDictionaryItem(@Path("id") id:Int, @Query("include") include:String):ApiCall<ItemEntity>

    @Get("util/invitation-statuses")
    fun getInvitationStatuses(@Query("settable") settable:Boolean):ApiCall<DataListWrapper<InvitationStatusEntity>>

    @Get("util/channels")
    fun getChannels(@Query("include") include:String):ApiCall<DataListWrapper<ChannelEntity>>

    @Get("util/channels/{id}")
    fun getChannel(@Path("id") id:Int, @Query("include") include:String):ApiCall<ChannelEntity>
}
