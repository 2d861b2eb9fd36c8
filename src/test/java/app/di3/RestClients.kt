package app.di3

import android.content.Context
import androidx.room.Room
import app.auth2.AuthRepository
import app.auth2.FlowHolder
import app.auth2.TokenStore
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.auth3.HeaderInterceptor
import app.auth3.HeaderSigner
import app.auth3.ResponseHandler
import app.auth3.SessionHandler
import app.avatar.AvatarRepository
import app.di4.AccessTokenInterceptorProvider
import app.di4.ApiServiceProvider
import app.di4.AuthApiProvider
import app.di4.AuthServiceProvider
import app.di4.AuthenticatedApiServiceProvider
import app.di4.DefaultSettingsProvider
import app.di4.DocumentDaoProvider
import app.di4.OAuth2ServiceProvider
import app.di4.SessionManagerProvider
import app.remote.CachedDataRepository
import app.remote.PropertyApi
import app.util2.NetworkMonitor
import app.util2.PreferenceStore
import app.util2.ServiceLocator
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pelrotix.halo.room.AppDatabase
import hosts.rest.RestHosts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tower.TowerEntity

/**
 * The app's REST repositories built from its own providers as AppComponentImpl wires them (that graph does not
 * compile yet), against the REST backends' stand-in, which [rest] starts and the base URLs read.
 */
class RestClients(context: Context) {
    val rest = RestHosts().also { it.start() }
    val tokenStore = TokenStore(context)
    private val settings = DefaultSettingsProvider()
    private val headers = HeaderInterceptor()
    private val tokenApi = OAuth2ServiceProvider.provideOAuth2Service(headers, baseUrl("identity", "api/v1/oauth2/"))
    private val flowHolder = FlowHolder()
    private val accessToken = AccessTokenInterceptorProvider.provideAccessTokenInterceptor(tokenStore)
    private val authenticator = SessionManagerProvider.provideSessionManager(tokenStore, tokenApi, flowHolder)
    private val scope = CoroutineScope(SupervisorJob() + settings.getAssets())
    private val database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val apiClient get() = ApiClient(DocumentDaoProvider.provideDocumentDao(database), Gson(), scope, settings)
    // Robolectric's connectivity reports no network capabilities, so the monitor is told the network is up.
    private val network = NetworkMonitor(context).also { it.networkAvailable.value = true }

    val authRepository = AuthRepository(
        tokenStore, tokenApi,
        AuthServiceProvider.provideAuthService(headers, accessToken, authenticator, baseUrl("identity", "api/v1/auth/")),
        AuthApiProvider.provideAuthApi(headers, ResponseHandler(tokenStore, HeaderSigner(tokenStore, tokenApi)),
            SessionHandler(tokenStore, HeaderSigner(tokenStore, tokenApi)), baseUrl("identity", "api/v1/auth/")),
        PreferenceStore(context),
        AvatarRepository(ApiResponseHandler(),
            AuthenticatedApiServiceProvider.provideAuthenticatedApiService(headers, accessToken, authenticator, baseUrl("identity", "api/v1/")),
            ApiServiceProvider.provideApiService(headers, ResponseHandler(tokenStore, HeaderSigner(tokenStore, tokenApi)),
                SessionHandler(tokenStore, HeaderSigner(tokenStore, tokenApi)), baseUrl("identity", "api/v1/")),
            apiClient, network),
        scope, flowHolder, ApiResponseHandler(), apiClient
    )

    /** Id 25's client and the repository that ViewModelFactories.provideHubDeviceRepository makes of it. */
    val propertyRepository = CachedDataRepository(
        Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(headers).addInterceptor(accessToken).authenticator(authenticator).build())
            .baseUrl(baseUrl("nexus", "v1/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .registerTypeAdapter(TowerEntity.Channel::class.java, ServiceLocator.defaultInstance).create()))
            .build()
            .create(PropertyApi::class.java),
        ApiResponseHandler(), apiClient, network
    )

    /** AppComponentImpl.baseUrl: the host's root from its setting halo.host_<name>, then [path]. */
    private fun baseUrl(host: String, path: String) = System.getProperty("halo.host_$host") + path

    /** Signs up [email], confirms it with the code the stand-in mailed and signs in, all through AuthRepository. */
    suspend fun signUpAndIn(email: String, password: String): Result<Unit> {
        authRepository.registerUser(email, "Ann", "Lee", "+15550100", password, password).getOrThrow()
        authRepository.signInWithCredentials(email, rest.codeFor(email)!!).getOrThrow()
        return authRepository.signInWithPassword(email, password)
    }

    fun close() {
        rest.stop()
        database.close()
    }
}
