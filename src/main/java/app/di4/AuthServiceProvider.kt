package app.di4

import app.auth3.AccessTokenInterceptor
import app.auth3.HeaderInterceptor
import app.auth3.TokenRefreshAuthenticator
import auth.LogoutApi
import com.google.gson.GsonBuilder
import com.mapbox.maps.plugin.annotation.generated.a_2
import com.mapbox.maps.plugin.annotation.generated.b_2
import inject.DaggerModule
import app.util2.ServiceLocator
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class AuthServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAuthService(
            otherHeadersInterceptor: HeaderInterceptor,
            accessTokenInterceptor: AccessTokenInterceptor,
            refreshTokenAuthenticator: TokenRefreshAuthenticator
        ): LogoutApi {
            // Retrofit asks converter factories in the order they were added; the shared factory
            // is tried before Gson.
            return Retrofit.Builder()
                // shared client builder setup; the strings name the checked arguments
                .client(a_2.a(accessTokenInterceptor, "accessTokenInterceptor", refreshTokenAuthenticator, "refreshTokenAuthenticator", otherHeadersInterceptor).also {
                    // OkHttp runs interceptors in the order they are added, so the token
                    // interceptor runs after anything the shared setup added.
                    it.addInterceptor(accessTokenInterceptor)
                    // The builder keeps only one authenticator, so this replaces any set by the
                    // shared setup.
                    it.authenticator(refreshTokenAuthenticator)
                }.build())
                // shared setup taking the base URL; yields the first converter factory
                .apply { addConverterFactory(b_2.a(this, "https://identity.example/api/v1/auth/")) }
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // Channel values are read and written through ServiceLocator instead of Gson's
                    // reflective mapping.
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator)
                }.create()))
                .build()
                .create(LogoutApi::class.java)
        }
    }
}
