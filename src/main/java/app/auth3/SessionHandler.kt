package app.auth3

import androidx.core.content.edit
import app.auth2.TokenStore
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401, drops the stored app token, fetches a new one and retries once; gives up (null) when
 * the retry was refused too or no token can be had.
 */
class SessionHandler(private val authStorage: TokenStore, private val signer: HeaderSigner) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        authStorage.preferences.edit { remove(HeaderSigner.KEY) }
        val token = signer.fetchToken() ?: return null
        return signer.sign(response.request, token)
    }
}
