/*
 * Retrofit endpoint that fetches one user by id; executing the returned Call performs the request.
 */
package app.avatar

import app.user.UserEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface UserProfileApi {
    @GET("users/{user_id}")
    fun getUser(@Path("user_id") userId: String): Call<UserEntity>
}
