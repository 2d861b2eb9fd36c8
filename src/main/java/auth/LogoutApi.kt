/*
 * Suspending logout endpoint whose response body is left untyped as Any.
 */
package auth

import retrofit2.http.POST

interface LogoutApi {

    @POST("logout")
    suspend fun logout(): Any

}
