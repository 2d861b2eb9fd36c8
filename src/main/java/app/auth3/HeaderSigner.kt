package app.auth3

import androidx.core.content.edit
import app.auth2.TokenStore
import auth.TokenApi
import auth.model.ClientCredentialsTokenRequest
import kotlinx.coroutines.runBlocking
import logging.Logger2
import okhttp3.Request

/**
 * Signs the calls made before a user signs in (login, register, password) with the app's own
 * token, got from the token endpoint by the client credentials grant and kept under
 * CLIENT_CREDENTIALS_TOKEN, the key AuthRepository clears on logout.
 */
class HeaderSigner(private val authStorage: TokenStore, private val oAuthService: TokenApi) {

    fun storedToken(): String? = authStorage.preferences.getString(KEY, null)

    /** Asks the token endpoint for a new token and stores it; null when the call fails. */
    fun fetchToken(): String? = try {
        // The same client placeholders as AuthRepository's provider callback.
        runBlocking { oAuthService.exchangeToken(ClientCredentialsTokenRequest("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")) }
            .accessToken?.also { authStorage.preferences.edit { putString(KEY, it) } }
    } catch (e: Exception) {
        Logger2.warn("Client credentials token call failed: $e")
        null
    }

    /** The request with the app token as its Authorization header; unchanged when there is no token. */
    fun sign(request: Request, token: String?): Request =
        if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build()

    companion object {
        const val KEY = "CLIENT_CREDENTIALS_TOKEN"
    }
}
