/*
 * Declares the Retrofit endpoints for creating, updating and searching user custom attributes, and
 * each one returns a CustomAttributeEntity call.
 */
package userattributes

import app.attribute.CustomAttributeEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomAttributesService {
    @POST("users/custom-attributes")
    fun createAttribute(
        @Query("key") key: String,
        @Query("value") value: String
    ): Call<CustomAttributeEntity>

    /**
     * The id fills the {id} path segment, while value travels as a query parameter rather than in
     * a body.
     */
    @PATCH("users/custom-attributes/{id}")
    fun updateAttributeById(
        @Path("id") id: String,
        @Query("value") value: String
    ): Call<CustomAttributeEntity>

    @GET("users/custom-attributes/search")
    fun searchAttribute(
        @Query("key") key: String
    ): Call<CustomAttributeEntity>
}
