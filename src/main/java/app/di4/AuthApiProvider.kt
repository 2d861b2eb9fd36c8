/*
 * Builds an AuthApi client with the same OkHttp and Gson setup as ApiServiceProvider: two
 * interceptors, one authenticator and a Channel type adapter. Each call builds a new OkHttpClient.
 */
package app.di4

import app.auth3.HeaderInterceptor
import app.auth3.ResponseHandler
import app.auth3.SessionHandler
import auth.AuthApi
import com.google.gson.GsonBuilder
import inject.DaggerModule
import app.util2.ServiceLocator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

class AuthApiProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideAuthApi(
            otherHeadersInterceptor: HeaderInterceptor,
            headersInterceptor: ResponseHandler,
            responseHandler: SessionHandler,
            baseUrl: String
        ): AuthApi {
            // Retrofit's builder throws if baseUrl has a path that does not end with a slash, so
            // callers must pass one that does.
            return Retrofit.Builder()
                .client(OkHttpClient.Builder().apply {
                    addInterceptor(otherHeadersInterceptor)
                    addInterceptor(headersInterceptor)
                    // The SessionHandler passed as responseHandler is the authenticator, and
                    // OkHttp consults it on 401 responses.
                    authenticator(responseHandler)
                }.build())
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().apply {
                    registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance)
                }.create()))
                .build()
                .create(AuthApi::class.java)
        }
    }
}
