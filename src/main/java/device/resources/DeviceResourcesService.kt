/*
 * Declares the Retrofit endpoints for resources under devices/{device_model_number}. Each method
 * returns a Call that does nothing until the caller executes it. The three list endpoints take
 * include and page query parameters, and the single-document endpoint adds a document id and
 * delivery options.
 */
package device.resources

import app.model.page.DataListWrapper
import app.resource.entity.ResourceDocumentEntity
import app.resource.entity.ResourceQuestionEntity
import app.resource.entity.ResourceUrlEntity
import app.resource.entity.ResourceVideoEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceResourcesService {
    /**
     * Retrofit rejects a null value for a Path parameter with IllegalArgumentException, so
     * deviceModelNumber must be non-null in practice despite its nullable type.
     */
    @GET("devices/{device_model_number}/questions")
    fun fetchQuestions(
            @Path("device_model_number") deviceModelNumber: String?,
        @Query("include") includeString : String?,
        @Query("page") page : Int
    ): Call<DataListWrapper<ResourceQuestionEntity>>

    /**
     * Retrofit omits a query parameter whose value is null, so delivery_type and include may be
     * left out. The compressed Boolean is always sent.
     */
    @GET("devices/{device_model_number}/documents/{document_id}")
    fun fetchDocument(
            @Path("device_model_number") deviceModelNumber: String?,
            @Path("document_id") documentId : String?,
            @Query("delivery_type") deliveryType : String?,
            @Query("compressed") compressed: Boolean,
            @Query("include") includeString : String?
    ): Call<ResourceUrlEntity>

    /**
     * Unlike fetchQuestions and fetchDocument, include is a non-null String here and in
     * fetchVideos, so callers must always supply a value.
     */
    @GET("devices/{device_model_number}/documents")
    fun fetchDocuments(
            @Path("device_model_number") deviceModelNumber: String?,
            @Query("include") includeString : String,
            @Query("page") page : Int
    ): Call<DataListWrapper<ResourceDocumentEntity>>

    @GET("devices/{device_model_number}/videos")
    fun fetchVideos(
            @Path("device_model_number") deviceModelNumber: String?,
            @Query("include") includeString : String,
            @Query("page") page : Int
    ): Call<DataListWrapper<ResourceVideoEntity>>
}
