/*
 * Declares the Retrofit calls that list spaces and fetch one space by id. Each call sends the
 * caller's include string as a query parameter.
 */
package app.space.api

import app.entity2.SpaceEntity
import app.model.page.DataListWrapper
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SpaceService {
  @GET("spaces")
  fun getSpaces(
    @Query("include") includeString: String,
    @Query("paginated") paginated: Boolean
  ): Call<DataListWrapper<SpaceEntity>>

  @GET("spaces/{id}")
  fun getSpace(
    @Path("id") id: String,
    @Query("include") includeString: String,
  ): Call<SpaceEntity>

}
