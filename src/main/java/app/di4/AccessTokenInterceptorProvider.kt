/*
 * Builds a new AccessTokenInterceptor around the given TokenStore on every call; nothing here
 * caches the instance.
 */
package app.di4

import app.auth2.TokenStore
import app.auth3.AccessTokenInterceptor
import inject.DaggerModule

class AccessTokenInterceptorProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAccessTokenInterceptor(authStorage: TokenStore): AccessTokenInterceptor {
            return AccessTokenInterceptor(authStorage)
        }
    }
}
