package app.di4

import app.auth3.AccessTokenInterceptor
import app.auth3.HeaderInterceptor
import app.auth3.TokenRefreshAuthenticator
import app.avatar.UserApi
import com.google.gson.GsonBuilder
import com.mapbox.maps.plugin.annotation.generated.a_2
import com.mapbox.maps.plugin.annotation.generated.b_2
import inject.DaggerModule
import app.util2.ServiceLocator
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class AuthenticatedApiServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAuthenticatedApiService(
            otherHeadersInterceptor: HeaderInterceptor,
            accessTokenInterceptor: AccessTokenInterceptor,
            refreshTokenAuthenticator: TokenRefreshAuthenticator
        ): UserApi {
            return Retrofit.Builder()
                // shared client builder setup; the strings name the checked arguments
                .client(a_2.a(accessTokenInterceptor, "accessTokenInterceptor", refreshTokenAuthenticator, "refreshTokenAuthenticator", otherHeadersInterceptor).also {
                    // Interceptors run in the order added, so the token interceptor runs after
                    // whatever the shared setup added.
                    it.addInterceptor(accessTokenInterceptor)
                    // Only one authenticator is kept, so this replaces any set earlier; OkHttp
                    // calls it on 401 responses.
                    it.authenticator(refreshTokenAuthenticator)
                }.build())
                // shared setup taking the base URL; yields the first converter factory
                .apply { addConverterFactory(b_2.a(this, "https://identity.example/api/v1/")) }
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator)
                }.create()))
                .build()
                .create(UserApi::class.java)
        }
    }
}
