package app.auth3

import app.auth2.TokenStore
import okhttp3.Interceptor
import okhttp3.Response

/** Sends each request with the app token, fetching one first when none is stored. */
class ResponseHandler(private val authStorage: TokenStore, private val signer: HeaderSigner) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = authStorage.preferences.getString(HeaderSigner.KEY, null) ?: signer.fetchToken()
        return chain.proceed(signer.sign(chain.request(), token))
    }
}
