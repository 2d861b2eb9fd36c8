/*
 * Declares the Retrofit endpoints for support: listing the request types, fetching one type by id,
 * and posting a new request as multipart form data. Each method returns a Call that has not run
 * yet; the repository passes it to its response handler.
 */
package app.support.requests

import app.model.page.DataListWrapper
import app.support2.SupportIssueEntity
import app.support2.SupportRequestTypeEntity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import java.util.HashMap

interface SupportApi {

    @GET("support/request-types")
    fun fetchRequestTypes(): Call<DataListWrapper<SupportRequestTypeEntity>>

    /**
     * Each map entry becomes a named form part, and each file part is sent unchanged; the created
     * issue can come back null.
     */
    @Multipart
    @POST("support/requests")
    fun postRequest(@PartMap body: HashMap<String, RequestBody>, @Part files: List<MultipartBody.Part>): Call<SupportIssueEntity?>


    @GET("support/request-types/{id}")
    fun fetchRequestType(@Path("id") requestTypeId: String): Call<SupportRequestTypeEntity?>
}
