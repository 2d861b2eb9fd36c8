// Stand-in for Login with Amazon (login-with-amazon-sdk.jar, not served): the context a sign-in runs in and its listeners.
package com.amazon.identity.auth.device.api.workflow

import android.content.Context
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener

class RequestContext private constructor(val context: Context) {
    val listeners = mutableListOf<AuthorizeListener>()

    fun registerListener(listener: AuthorizeListener) {
        listeners += listener
    }

    companion object {
        @JvmStatic
        fun create(context: Context) = RequestContext(context)
    }
}
