/*
 * Builds a UserApi client that sends every request through the HeaderInterceptor and the
 * AccessTokenInterceptor and recovers from 401s with the TokenRefreshAuthenticator. Those two
 * types are the ones built by AccessTokenInterceptorProvider and SessionManagerProvider. Gson
 * converts bodies, with a custom adapter for TowerEntity.Channel. Each call builds a fresh client.
 */
package app.di4

import app.auth3.AccessTokenInterceptor
import app.auth3.HeaderInterceptor
import app.auth3.TokenRefreshAuthenticator
import app.avatar.UserApi
import com.google.gson.GsonBuilder
import inject.DaggerModule
import app.util2.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class AuthenticatedApiServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAuthenticatedApiService(
            otherHeadersInterceptor: HeaderInterceptor,
            accessTokenInterceptor: AccessTokenInterceptor,
            refreshTokenAuthenticator: TokenRefreshAuthenticator,
            baseUrl: String
        ): UserApi {
            // Retrofit throws if baseUrl has a path that does not end with a slash.
            return Retrofit.Builder()
                .client(OkHttpClient.Builder().addInterceptor(otherHeadersInterceptor).also {
                    // Interceptors run in the order added, so the token interceptor runs after
                    // the header interceptor.
                    it.addInterceptor(accessTokenInterceptor)
                    // Only one authenticator is kept; OkHttp
                    // calls it on 401 responses.
                    it.authenticator(refreshTokenAuthenticator)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // Only Channel values get the custom adapter. Every other type uses Gson's
                    // built-in handling.
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance)
                }.create()))
                .build()
                .create(UserApi::class.java)
        }
    }
}
