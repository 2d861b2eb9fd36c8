package app.di4

import app.auth3.AccessTokenInterceptor
import app.auth3.HeaderInterceptor
import app.auth3.TokenRefreshAuthenticator
import auth.LogoutApi
import com.google.gson.GsonBuilder
import inject.DaggerModule
import app.util2.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class AuthServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAuthService(
            otherHeadersInterceptor: HeaderInterceptor,
            accessTokenInterceptor: AccessTokenInterceptor,
            refreshTokenAuthenticator: TokenRefreshAuthenticator,
            baseUrl: String
        ): LogoutApi {
            return Retrofit.Builder()
                .client(OkHttpClient.Builder().addInterceptor(otherHeadersInterceptor).also {
                    // OkHttp runs interceptors in the order they are added, so the token
                    // interceptor runs after the header interceptor.
                    it.addInterceptor(accessTokenInterceptor)
                    // The builder keeps only one authenticator, so a second call would replace
                    // this one.
                    it.authenticator(refreshTokenAuthenticator)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // Channel values are read and written through ServiceLocator instead of Gson's
                    // reflective mapping.
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance)
                }.create()))
                .build()
                .create(LogoutApi::class.java)
        }
    }
}
