/*
 * Refreshes the access token when OkHttp reports an authentication challenge, then retries the
 * original request with a new Authorization header. authenticate reads the stored refresh token
 * from TokenStore and calls TokenApi synchronously inside runBlocking. It saves the returned
 * tokens before building the retry, so the header comes from the freshly saved data. If the
 * refresh is rejected with a status below 500, a logout signal is sent through FlowHolder's
 * channel.
 */
package app.auth3

import app.auth2.FlowHolder
import app.auth2.TokenStore
import auth.TokenApi
import auth.model.RefreshTokenRequest
import kotlinx.coroutines.runBlocking
import logging.Logger2
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException
import kotlin.stackTraceToString
import java.io.IOException

class TokenRefreshAuthenticator(
    private val authStorage: TokenStore,
    private val oAuthService: TokenApi,
    private val logoutEventHandler : FlowHolder
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Only requests that were sent with credentials get refreshed ones
        if (response.request.header("Authorization") == null) return null

        runBlocking {

            try {

                val refreshToken = authStorage.preferences.getString("REFRESH_TOKEN", null) ?: ""

                // 1. Call the Refresh Token API
                val tokenResponse = oAuthService.refreshToken(
                    RefreshTokenRequest(refreshToken)
                )

                // 2. Save the new tokens
                authStorage.saveTokenData(tokenResponse)

            } catch (ex: HttpException) {
                // 3. Handle Failure (Refresh Token Expired/Revoked)
                if (ex.code() < 500) {
                    Logger2.warn("Refresh token is expired")
                    logoutEventHandler.channel.trySend(Unit)
                }
                // Rethrowing as IOException makes OkHttp fail the original call instead of
                // retrying it.
                throw IOException("Error with token refresh: response=${ex.code()}, stackTrace=${ex.stackTraceToString()}")
            }
        }

        // 4. Retry the original request with the new token
        return response.request.newBuilder()
            .header("Authorization", authStorage.getAuthorizationHeader())
            .build()
    }
}
