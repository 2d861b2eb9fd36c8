/*
 * Builds a UserProfileApi client backed by Retrofit, a fresh OkHttpClient and Gson. Nothing here
 * is cached, so each call creates a new client with its own connection pool.
 */
package app.di4

import app.auth3.HeaderInterceptor
import app.auth3.ResponseHandler
import app.auth3.SessionHandler
import app.avatar.UserProfileApi
import com.google.gson.GsonBuilder
import inject.DaggerModule
import app.util2.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class ApiServiceProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideApiService(
            otherHeadersInterceptor: HeaderInterceptor,
            headersInterceptor: ResponseHandler,
            responseHandler: SessionHandler,
            baseUrl: String
        ): UserProfileApi {
            return Retrofit.Builder()
                .client(OkHttpClient.Builder().apply {
                    addInterceptor(otherHeadersInterceptor)
                    // The ResponseHandler passed as headersInterceptor is added second, so it sees
                    // each request after the HeaderInterceptor has run.
                    addInterceptor(headersInterceptor)
                    // The SessionHandler passed as responseHandler becomes the authenticator,
                    // which OkHttp consults only on 401 responses.
                    authenticator(responseHandler)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    // ServiceLocator.defaultInstance must be a Gson type adapter, serializer,
                    // deserializer or instance creator, or registerTypeAdapter throws.
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance)
                }.create()))
                .build()
                .create(UserProfileApi::class.java)
        }
    }
}
