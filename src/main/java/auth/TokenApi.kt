/*
 * Declares the token endpoints: two suspending POSTs to the same token path, told apart only by
 * their body types, and a provider callback. The suspending methods return the converted body
 * directly and throw when the HTTP call fails.
 */
package auth

import auth.model.ClientCredentialsTokenRequest
import auth.model.ClientCredentialsTokenResponse
import auth.model.LoginResponse
import auth.model.RefreshTokenRequest
import auth.model.RefreshTokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TokenApi {

    @POST("token")
    suspend fun exchangeToken(@Body body: ClientCredentialsTokenRequest): ClientCredentialsTokenResponse

    @POST("token")
    suspend fun refreshToken(@Body body: RefreshTokenRequest): RefreshTokenResponse

    /**
     * The provider value fills the path segment and the other arguments go into the query string;
     * unlike the two methods above, this one returns a Call.
     */
    @GET("{provider}/callback")
    fun providerCallback(
        @Path("provider") provider: String,
        @Query("access_token") token: String,
        @Query("client_id") clientId: String,
        @Query("client_secret") clientSecret: String
    ): Call<LoginResponse>
}
