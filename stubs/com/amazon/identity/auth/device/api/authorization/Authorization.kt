// Stand-in for Login with Amazon (login-with-amazon-sdk.jar, not served): scopes, authorize requests and the authorization
// manager. There is no Amazon sign-in here: a request answers with the code a run gives AuthorizationManager, else "not signed in".
package com.amazon.identity.auth.device.api.authorization

import com.amazon.identity.auth.device.api.workflow.RequestContext
import org.json.JSONObject

class Scope(val name: String, val data: JSONObject?)

object ScopeFactory {
    @JvmStatic
    @JvmOverloads
    fun scopeNamed(name: String, data: JSONObject? = null) = Scope(name, data)
}

interface AuthorizeListener {
    fun onSuccess(authorizationCode: String)

    fun onError(error: Exception)

    fun onCancel()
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

    @JvmStatic
    fun authorize(request: AuthorizeRequest) {
        val code = authorizationCode
        request.requestContext.listeners.forEach {
            if (code != null) it.onSuccess(code) else it.onError(IllegalStateException("Not signed in to Amazon"))
        }
    }
}
