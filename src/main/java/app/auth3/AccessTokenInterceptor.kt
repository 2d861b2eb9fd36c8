package app.auth3

import app.auth2.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored access token as the Authorization header of each request.
 */
class AccessTokenInterceptor(private val authStorage: TokenStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", authStorage.getAuthorizationHeader())
                .build()
        )
}
