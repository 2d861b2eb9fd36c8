/*
 * Builds a new TokenRefreshAuthenticator on each call from the token store, the TokenApi client
 * and the FlowHolder passed as logoutEventHandler.
 */
package app.di4

import app.auth2.FlowHolder
import app.auth2.TokenStore
import app.auth3.TokenRefreshAuthenticator
import auth.TokenApi
import inject.DaggerModule

class SessionManagerProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideSessionManager(authStorage: TokenStore, oAuthService: TokenApi, logoutEventHandler: FlowHolder): TokenRefreshAuthenticator {
            return TokenRefreshAuthenticator(authStorage, oAuthService, logoutEventHandler)
        }
    }
}
