/*
 * Builds a TokenApi client whose OkHttpClient adds only the HeaderInterceptor, with no token
 * interceptor and no authenticator, so a 401 from this API reaches the caller as is.
 * SessionManagerProvider passes this TokenApi into TokenRefreshAuthenticator.
 */
package app.di4

import app.auth3.HeaderInterceptor
import auth.TokenApi
import com.google.gson.GsonBuilder
import inject.DaggerModule
import app.util2.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class OAuth2ServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideOAuth2Service(
            otherHeadersInterceptor: HeaderInterceptor,
            baseUrl: String
        ): TokenApi {
            return Retrofit.Builder()
                .client(OkHttpClient.Builder().apply {
                    addInterceptor(otherHeadersInterceptor)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // This is the same Channel adapter the other API clients register, so Channel
                    // bodies parse the same way everywhere.
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance)
                }.create()))
                .build()
                .create(TokenApi::class.java)
        }
    }
}
