// Stand-in for Login with Amazon (login-with-amazon-sdk.jar, not served): scopes, authorize requests and the authorization
// manager. There is no Amazon sign-in here: a request answers with the code, client id and redirect URI a run gives
// AuthorizationManager, else "not signed in".
package com.amazon.identity.auth.device.api.authorization

import com.amazon.identity.auth.device.AuthError
import com.amazon.identity.auth.device.api.workflow.RequestContext
import org.json.JSONObject

class Scope(val name: String, val data: JSONObject?)

object ScopeFactory {
    @JvmStatic
    @JvmOverloads
    fun scopeNamed(name: String, data: JSONObject? = null) = Scope(name, data)
}

/** What a successful sign-in gives: the authorization code, and the client id and redirect URI it was issued for. */
class AuthorizeResult(val authorizationCode: String, val clientId: String, val redirectURI: String)

class AuthCancellation(val description: String)

abstract class AuthorizeListener {
    abstract fun onSuccess(result: AuthorizeResult)

    abstract fun onError(error: AuthError)

    abstract fun onCancel(cancellation: AuthCancellation)
}

class AuthorizeRequest private constructor(val requestContext: RequestContext) {
    enum class GrantType { ACCESS_TOKEN, AUTHORIZATION_CODE }

    val scopes = mutableListOf<Scope>()
    var grantType = GrantType.ACCESS_TOKEN
    var codeChallenge: String? = null
    var codeChallengeMethod: String? = null

    class Builder(requestContext: RequestContext) {
        private val request = AuthorizeRequest(requestContext)

        fun addScopes(vararg scopes: Scope) = apply { request.scopes += scopes }

        fun forGrantType(grantType: GrantType) = apply { request.grantType = grantType }

        fun withProofKeyParameters(codeChallenge: String, codeChallengeMethod: String) = apply {
            request.codeChallenge = codeChallenge
            request.codeChallengeMethod = codeChallengeMethod
        }

        fun build() = request
    }
}

object AuthorizationManager {
    /** The authorization code a run or test gives the next sign-ins; none by default. */
    @JvmStatic
    var authorizationCode: String? = null

    /** The app's client id and redirect URI as a run registers them with Amazon; none by default. */
    @JvmStatic
    var clientId: String? = null

    @JvmStatic
    var redirectUri: String? = null

    @JvmStatic
    fun authorize(request: AuthorizeRequest) {
        val code = authorizationCode
        val client = clientId
        val redirect = redirectUri
        request.requestContext.listeners.forEach {
            if (code != null && client != null && redirect != null) it.onSuccess(AuthorizeResult(code, client, redirect))
            else it.onError(AuthError("Not signed in to Amazon"))
        }
    }
}
