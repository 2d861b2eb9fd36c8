/*
 * Builds and hands out the app's shared objects: preference and token stores, the Room database
 * and its DAOs, Retrofit services for several hosts, MQTT and Cognito helpers, the image loader
 * and the search setup. Every field is a Provider whose get() ends up in SwitchingProvider.get().
 * There a when on the id constructs the object and pulls its own dependencies by calling get() on
 * other fields of the same component, so one request can resolve a chain of ids. Most service
 * branches pair an OkHttp client carrying the header interceptor, the access-token interceptor and
 * the token-refresh authenticator with a Gson that holds the TowerEntity.Channel adapter.
 * createAuthHelper and the companion helpers build new objects on every call instead of going
 * through a field.
 */
package app.di3

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Preconditions
import javax.inject.Provider
import android.app.Application
import app.QrCodeApi
import app.alerts.cache.AlertsApi
import app.attributes.AttributesApi
import app.auth2.AuthRepository
import app.auth2.FlowHolder
import app.auth2.TokenStore
import app.auth3.AccessTokenInterceptor
import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.auth3.HeaderInterceptor
import app.auth3.HeaderSigner
import app.auth3.ResponseHandler
import app.auth3.SessionHandler
import app.auth3.TokenRefreshAuthenticator
import app.avatar.AvatarRepository
import app.avatar.UserApi
import app.avatar.UserProfileApi
import app.cache.ItemDao
import app.cache.PlaceDao
import app.cache.loader.NotificationApi
import app.config2.AppConfig
import app.dashboard.LocationLiveData
import app.di4.AccessTokenInterceptorProvider
import app.di4.ApiServiceProvider
import app.di4.AuthApiProvider
import app.di4.AuthServiceProvider
import app.di4.AuthenticatedApiServiceProvider
import app.di4.DefaultSettingsProvider
import app.di4.DocumentDaoProvider
import app.di4.OAuth2ServiceProvider
import app.di4.SessionManagerProvider
import app.di4.SettingsProvider
import app.geofence3.GeofenceApi
import app.integrations.linking.LinkedAccountService
import app.media.MediaStoreReader
import app.media.repository.ResourceService
import app.mqtt.MqttManager
import app.mqtt.ShadowRepository
import app.mqtt2.CognitoConfiguration
import app.mqtt2.CognitoTokenProvider
import app.mqtt2.MqttHelper
import app.space.api.SpaceService
import app.subscriptions.SubscriptionApi
import app.support.requests.SupportApi
import app.tower3.GeoUtilService
import app.ui.model.DeviceAlertService
import app.util.api.UtilApiService
import app.remote.PropertyApi
import auth.AuthApi
import auth.LogoutApi
import auth.TokenApi
import aws.AwsRegionConfig
import tower.TowerEntity
import com.amazonaws.auth.CognitoCredentialsProvider
import androidx.room.Room
import coil.ImageLoader
import coil.decode.SvgDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.common.collect.ImmutableSet
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.mapbox.common.EventsServerOptions
import com.mapbox.common.EventsService
import com.mapbox.search.base.BaseSearchSdkInitializer
import com.mapbox.search.internal.bindgen.LocationProvider
import search.engine.GeocoderSearchTaskFactory
import search.engine.SearchTaskFactory
import com.mapbox.search.internal.bindgen.UserActivityReporter
import com.mapbox.search.internal.bindgen.UserActivityReporterOptions
import com.pelrotix.halo.HaloApplication
import com.pelrotix.halo.R
import com.pelrotix.halo.room.AppDatabase
import device.DeviceApi
import device.resources.DeviceResourcesService
import invitation.ActionSignal
import app.util2.ServiceLocator
import app.util2.NetworkMonitor
import app.util2.PermissionChecker
import app.util2.PreferenceStore
import app.util2.ResourceStringProvider
import notifications.NotificationPreferenceService
import userattributes.CustomAttributesService
import weather2.ForecastRepository
import weather2.WeatherApi

/**
 * Wires the app's object graph. Each field below is a provider created by ViewModelFactoryProvider with an
 * integer id. SwitchingProvider.get() maps that id to the code that builds the object. The ids do
 * not follow field order or field names, so check the id before assuming what a field holds.
 */
class AppComponentImpl(val appModule: ApplicationContextModule) : ActivityInjectorBase() {
  /**
   * The reference handed to the retained and service holder builders below, so both holders wrap
   * this same component instance.
   */
  val self: AppComponentImpl = this

  /** A REST base URL: the host's root, read from its string resource, then [path]. */
  fun baseUrl(host: Int, path: String): String =
      ApplicationContextModule_ProvideContextFactory.provideContext(appModule).let { System.getProperty("halo." + it.resources.getResourceEntryName(host)) ?: it.getString(host) } + path

  /**
   * Id 0 is the PreferenceStore. injectApplication reads it to fill
   * HaloApplication.preferencesStorage, and id 1 reads it again when it builds the AuthRepository.
   */
  val localStore: Provider<PreferenceStore> = ViewModelFactoryProvider.createViewModelFactory(this, 0)

  /**
   * Static helpers that construct objects directly, not through a Provider field, so every call
   * returns a fresh instance.
   */
  companion object {
    // @JvmStatic exposes the helper as a static method on AppComponentImpl for Java callers, so
    // they need not go through Companion.
    @JvmStatic
    fun authHelperOf(component: AppComponentImpl): ApiClient = component.createAuthHelper()

    // Builds a new AvatarRepository on each call. Its inputs are a fresh ApiResponseHandler, id 10
    // (UserApi), id 11 (UserProfileApi), a fresh ApiClient from createAuthHelper and id 17
    // (NetworkMonitor). The arguments are positional, so reordering them would pass the wrong
    // dependency wherever the types line up.
    @JvmStatic
    fun createProfileRepository(component: AppComponentImpl): AvatarRepository = AvatarRepository(
        ApiResponseHandler(),
        component.profileStore.get(),
        component.profileRepository.get(),
        component.createAuthHelper(),
        component.notificationHelper.get()
    )
  }

  /** Builds the binding with the given id each time it is asked for; caching is left to [ViewModelFactoryProvider]. */
  class SwitchingProvider<T>(
      val component: AppComponentImpl,
      val providerId: Int
  ) : Provider<T> {
    /**
     * Each branch casts its concrete object to T. Generic erasure leaves the cast unchecked, so a
     * field declared with the wrong type for its id fails with ClassCastException only where a
     * caller first uses the value as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
      // Read on every call, including branches that never use it. All client branches register
      // this one object as the TowerEntity.Channel adapter.
      val channelInfoDeserializer = ServiceLocator.defaultInstance
      // The id picks the branch. An id with no branch throws AssertionError carrying that id, so
      // any new field id needs a matching branch here.
      return when (providerId) {
        // Id 0. The context comes from Hilt's application-context module, and checkNotNull stops
        // construction at once if that module yields null.
        0 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          PreferenceStore(context) as T
        }

        // Id 1 resolves most of the auth graph. Its arguments are ids 2, 3, 5, 9 and 0, then a
        // fresh AvatarRepository, then ids 15 and 8, a fresh ApiResponseHandler and a fresh
        // ApiClient. One call therefore builds two ApiClient instances: one here and one inside
        // createProfileRepository.
        1 -> {
          AuthRepository(
              component.authStorage.get(),
              component.cacheRepository.get(),
              component.settingsRepository.get(),
              component.sessionRepository.get(),
              component.localStore.get(),
              createProfileRepository(component),
              component.coroutineScope.get(),
              component.tokenHelper.get(),
              ApiResponseHandler(),
              component.createAuthHelper()
          ) as T
        }

        // Id 2, the token store. The authStorage field shares it with ids 1, 6, 7, 9, 11, 31 and
        // 36.
        2 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          TokenStore(context) as T
        }

        // Id 3 is exposed as the TokenApi field cacheRepository and gets only the header
        // interceptor. baseUrl first looks up the JVM system property "halo." plus the resource's
        // entry name, falls back to the string resource, and then appends the path with no
        // separator. For example, a root R with "api/v1/oauth2/" gives R followed directly by that
        // path, so each root must end where the path can join it.
        3 -> {
          OAuth2ServiceProvider.provideOAuth2Service(
              component.headersInterceptor.get(),
              component.baseUrl(R.string.host_identity, "api/v1/oauth2/")
          ) as T
        }

        // Id 4. This interceptor goes first in every hand-built client below and is passed to the
        // provider-built services 3, 5, 9, 10 and 11.
        4 -> {
          HeaderInterceptor() as T
        }

        // Id 5 is exposed as the LogoutApi field settingsRepository. It shares its path
        // "api/v1/auth/" with id 9 but, unlike id 9, gets the access-token interceptor and the
        // refresh authenticator.
        5 -> {
          AuthServiceProvider.provideAuthService(
              component.headersInterceptor.get(),
              component.accessTokenInterceptor.get(),
              component.tokenAuthenticator.get(),
              component.baseUrl(R.string.host_identity, "api/v1/auth/")
          ) as T
        }

        // Id 6 reads its token from the id 2 store. Every authenticated client adds it right after
        // the header interceptor.
        6 -> {
          AccessTokenInterceptorProvider.provideAccessTokenInterceptor(
              component.authStorage.get()
          ) as T
        }

        // Id 7 is exposed as tokenAuthenticator. It depends on ids 2, 3 and 8, and none of these
        // takes id 6 or id 7 here, so resolving the authenticator never asks for itself.
        7 -> {
          SessionManagerProvider.provideSessionManager(
              component.authStorage.get(),
              component.cacheRepository.get(),
              component.tokenHelper.get()
          ) as T
        }

        // Id 8. Ids 1 and 7 both receive it through the tokenHelper field.
        8 -> {
          FlowHolder() as T
        }

        // Id 9. The ResponseHandler and the SessionHandler each get their own HeaderSigner, and
        // both signers are built from the same token store and TokenApi. This service takes no
        // access-token interceptor and no authenticator.
        9 -> {
          AuthApiProvider.provideAuthApi(
              component.headersInterceptor.get(),
              ResponseHandler(
                  component.authStorage.get(),
                  HeaderSigner(component.authStorage.get(), component.cacheRepository.get())
              ),
              SessionHandler(
                  component.authStorage.get(),
                  HeaderSigner(component.authStorage.get(), component.cacheRepository.get())
              ),
              component.baseUrl(R.string.host_identity, "api/v1/auth/")
          ) as T
        }

        // Id 10 is exposed as the UserApi field profileStore. It uses the same interceptor and
        // authenticator trio as id 5, on the "api/v1/" path.
        10 -> {
          AuthenticatedApiServiceProvider.provideAuthenticatedApiService(
              component.headersInterceptor.get(),
              component.accessTokenInterceptor.get(),
              component.tokenAuthenticator.get(),
              component.baseUrl(R.string.host_identity, "api/v1/")
          ) as T
        }

        // Id 11 is exposed as the UserProfileApi field profileRepository. It is wired like id 9
        // (two handlers, each with its own HeaderSigner) but on the "api/v1/" path.
        11 -> {
          ApiServiceProvider.provideApiService(
              component.headersInterceptor.get(),
              ResponseHandler(
                  component.authStorage.get(),
                  HeaderSigner(component.authStorage.get(), component.cacheRepository.get())
              ),
              SessionHandler(
                  component.authStorage.get(),
                  HeaderSigner(component.authStorage.get(), component.cacheRepository.get())
              ),
              component.baseUrl(R.string.host_identity, "api/v1/")
          ) as T
        }

        // Id 12 is the ItemDao taken from the id 13 database. The keyStore field feeds it into
        // every ApiClient that createAuthHelper builds.
        12 -> {
          DocumentDaoProvider.provideDocumentDao(
              component.database.get()
          ) as T
        }

        // Id 13. The file name decides which database Room opens, so changing it would point the
        // app at a new empty file and leave existing rows in the old one.
        13 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          Room.databaseBuilder(context, AppDatabase::class.java, "halo.pelrotix.sqlite").build() as T
        }

        // Id 14, a Gson with default settings. createAuthHelper and id 36 use it.
        14 -> {
          Gson() as T
        }

        // Id 15. SupervisorJob keeps one failing child coroutine from cancelling the scope or its
        // siblings. The context element comes from getAssets() on the id 16 settings provider.
        15 -> {
          val dispatchers = component.dispatchersProvider.get()
          CoroutineScope(SupervisorJob() + dispatchers.getAssets()) as T
        }

        // Id 16 is exposed as the SettingsProvider field dispatchersProvider. Id 15 and
        // createAuthHelper read it.
        16 -> {
          DefaultSettingsProvider() as T
        }

        // Id 17 is exposed as notificationHelper. createProfileRepository passes it into each
        // AvatarRepository.
        17 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          NetworkMonitor(context) as T
        }

        // Id 18 is exposed as searchEngineBuilder. Each pass through this branch builds a separate
        // ImageLoader, so loaders from different calls do not share caches.
        18 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          // One decoder factory is registered beyond Coil's defaults; the memory cache, disk cache
          // and call factory are Coil's own, each created lazily on first use.
          ImageLoader.Builder(context)
              .components { add(SvgDecoder.Factory()) }
              .build() as T
        }

        // Id 19 has side effects before it returns: it registers the events service and the
        // activity reporter, then yields only the geocoder-backed factory.
        19 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          // This resource token is used by the events service and the activity reporter.
          val accessToken = context.getString(R.string.mapbox_access_token)
          // The same user-agent string is also passed to UserActivityReporterOptions below. Keep
          // both in step.
          EventsService.getOrCreate(EventsServerOptions(accessToken, "search-sdk-android/1.0.0-rc.6", null))
          // The reporter returned here is not kept. The call runs for its registration alone.
          UserActivityReporter.getOrCreate(
              UserActivityReporterOptions(accessToken, "search-sdk-android/1.0.0-rc.6", null)
          )
          // The geofence screens' reverse geocoding runs on the platform Geocoder.
          GeocoderSearchTaskFactory(context) as T
        }

        // Id 20. OkHttp runs application interceptors in the order they are added, so the header
        // interceptor runs before the access-token interceptor. The authenticator is consulted
        // when a response asks for authentication. Each branch builds its own OkHttpClient, so
        // clients from different branches do not share a connection pool or dispatcher.
        20 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          // This Gson is built per branch and is not the id 14 binding. The shared gson field
          // carries no TowerEntity.Channel adapter, so reuse of this Gson elsewhere needs that adapter.
          val gsonBuilder = GsonBuilder()
          // Gson accepts only serializer, deserializer, instance-creator or TypeAdapter objects
          // here and throws IllegalArgumentException for anything else. Every client branch
          // therefore depends on what ServiceLocator.defaultInstance returns.
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          // Retrofit rejects a base URL that does not end in "/". Every path passed to baseUrl in
          // these branches ends with one.
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_notify, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(NotificationApi::class.java) as T
        }

        // Id 21 goes to the identity host's "api/v1/" root, like ids 10 and 11. Unlike them, it
        // uses the Channel-aware Gson and no ResponseHandler or SessionHandler.
        21 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_identity, "api/v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(CustomAttributesService::class.java) as T
        }

        // Id 22, the subscription service, is the only binding on the treasury host.
        22 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_treasury, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(SubscriptionApi::class.java) as T
        }

        // Id 23 is the first of several services on the nexus host. Each one gets its own client
        // and Gson instance.
        23 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(QrCodeApi::class.java) as T
        }

        // Id 24 has the same host and client setup as id 23; only the Retrofit interface differs.
        24 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(DeviceApi::class.java) as T
        }

        // Id 25 is exposed to Java callers as the @JvmField nexusDeviceApi.
        25 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(PropertyApi::class.java) as T
        }

        // Id 26 is exposed as nexusAccountApi.
        26 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(SpaceService::class.java) as T
        }

        // Id 27 is exposed as nexusBillingApi.
        27 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(UtilApiService::class.java) as T
        }

        // Id 28 shares the notify host and "v1/" root with id 20. It is exposed as
        // notifyPreferencesApi.
        28 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_notify, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(AlertsApi::class.java) as T
        }

        // Id 29. Resolving it first builds id 30 and then id 31, whose result is wrapped in a new
        // CognitoConfiguration on each call.
        29 -> {
          MqttHelper(
              component.mqttManager.get(),
              CognitoConfiguration(component.cognitoTokenProvider.get())
          ) as T
        }

        // Id 30 uses the same fixed region constant that id 36 uses for Cognito.
        30 -> {
          MqttManager(AwsRegionConfig.US_WEST_2) as T
        }

        // If the id 2 store does not implement CognitoTokenProvider, the unchecked cast only fails
        // where a caller uses the value as that type.
        31 -> {
          // The token store doubles as the Cognito token provider.
          component.authStorage.get() as T
        }

        // Id 32 is the first of three services on the geo host, with ids 41 and 43.
        32 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_geo, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(GeoUtilService::class.java) as T
        }

        // Id 33 is exposed as analyticsStore. Building it resolves id 34, the PermissionChecker
        // field deviceStore, before construction.
        33 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          LocationLiveData(context, component.deviceStore.get()) as T
        }

        // Id 34 is exposed as deviceStore. Id 33 consumes it.
        34 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          PermissionChecker(context) as T
        }

        // Id 35 is exposed as sessionStore, on the identity host's "api/v1/" root.
        35 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_identity, "api/v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(NotificationPreferenceService::class.java) as T
        }

        // Id 36 is exposed as cognitoCredentials. The credentials provider is built from the
        // region constant's identity pool id and its converted AWS region.
        36 -> {
          val tokenStore = component.authStorage.get()
          // component.gson is the plain id 14 Gson, without the TowerEntity.Channel adapter the client
          // branches register.
          val gson = component.gson.get()
          val regions = AwsRegionConfig.US_WEST_2.toAwsRegion()
          val provider = CognitoCredentialsProvider(AwsRegionConfig.US_WEST_2.identityPoolId, regions)
          // The ID token is read once, when this branch runs. A token saved to preferences later
          // does not reach this provider instance.
          val idToken = tokenStore.preferences.getString("ID_TOKEN", null)
          // With no stored ID token, the provider gets no logins and holds only the pool id and
          // region.
          if (idToken != null) {
            provider.setLogins(mapOf(Pair("cognito-idp.us-west-2.amazonaws.com/YOUR_USER_POOL_ID", idToken)))
          }
          // The repository receives the Cognito provider and the plain id 14 Gson.
          ShadowRepository(provider, gson) as T
        }

        // Id 37 is exposed as remoteConfigStore.
        37 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          AppConfig(context) as T
        }

        // Id 38 is exposed as receiptApi and is the only binding on the dionysus host.
        38 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_dionysus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(AttributesApi::class.java) as T
        }

        // Id 39 is exposed as nexusApi.
        39 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(DeviceAlertService::class.java) as T
        }

        // Id 40 is exposed as photoStore.
        40 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          MediaStoreReader(context) as T
        }

        // Id 41 is on the geo host, like ids 32 and 43.
        41 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_geo, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(GeofenceApi::class.java) as T
        }

        // Id 42. Its WeatherApi comes from id 43 through the field named receiptRepository, and a
        // new ApiResponseHandler is made on each call.
        42 -> {
          ForecastRepository(component.receiptRepository.get(), ApiResponseHandler()) as T
        }

        // Id 43 is consumed by id 42.
        43 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_geo, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(WeatherApi::class.java) as T
        }

        // Id 44 is exposed as the @JvmField serviceLocator. It is unrelated to the ServiceLocator
        // read at the top of get().
        44 -> {
          ActionSignal() as T
        }

        // Id 45 is exposed as echoApi and is the only binding on the echo host.
        45 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_echo, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(LinkedAccountService::class.java) as T
        }

        // Id 46 is exposed as the PlaceDao field cacheDao. checkNotNull stops construction if the
        // database's DAO method returns null.
        46 -> {
          val database = component.database.get()
          val dao = database.propertyWallpaperDao()
          Preconditions.checkNotNull(dao)
          dao as T
        }

        // Id 47 is exposed as profileApi.
        47 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(ResourceService::class.java) as T
        }

        // Id 48 is exposed as wishlistApi.
        48 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(DeviceResourcesService::class.java) as T
        }

        // Id 49 is exposed as locationStore.
        49 -> {
          val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
          Preconditions.checkNotNull(context)
          ResourceStringProvider(context) as T
        }

        // Id 50 is exposed as nrApi and is the highest id; a new field needs a new id and branch.
        50 -> {
          val headerInterceptor = component.headersInterceptor.get()
          val accessTokenInterceptor = component.accessTokenInterceptor.get()
          val tokenAuthenticator = component.tokenAuthenticator.get()
          val client = OkHttpClient.Builder()
              .addInterceptor(headerInterceptor)
              .addInterceptor(accessTokenInterceptor)
              .authenticator(tokenAuthenticator)
              .build()
          val gsonBuilder = GsonBuilder()
          gsonBuilder.registerTypeAdapter(TowerEntity.Channel::class.java, channelInfoDeserializer)
          Retrofit.Builder()
              .client(client)
              .baseUrl(component.baseUrl(R.string.host_nexus, "v1/"))
              .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
              .build()
              .create(SupportApi::class.java) as T
        }

        else -> throw AssertionError(providerId)
      }
    }
  }

  /**
   * The retained-component holder is built around this component, so everything it provides comes
   * from the same fields.
   */
  override fun retainedComponentBuilder(): AppComponentHolder = AppComponentHolder(self)

  /**
   * The service-component holder likewise wraps this component.
   */
  override fun serviceComponentBuilder(): ApplicationHolder = ApplicationHolder(self)

  @JvmField val authStorage: Provider<TokenStore> = ViewModelFactoryProvider.createViewModelFactory(this, 2)
  /**
   * The field names below often do not match their types. For example, cacheRepository holds the
   * id 3 TokenApi.
   */
  val headersInterceptor: Provider<HeaderInterceptor> = ViewModelFactoryProvider.createViewModelFactory(this, 4)
  val cacheRepository: Provider<TokenApi> = ViewModelFactoryProvider.createViewModelFactory(this, 3)
  val accessTokenInterceptor: Provider<AccessTokenInterceptor> = ViewModelFactoryProvider.createViewModelFactory(this, 6)
  val tokenHelper: Provider<FlowHolder> = ViewModelFactoryProvider.createViewModelFactory(this, 8)
  /**
   * Id 7's result is typed here as TokenRefreshAuthenticator, and every authenticated client
   * passes it to OkHttp's authenticator().
   */
  val tokenAuthenticator: Provider<TokenRefreshAuthenticator> = ViewModelFactoryProvider.createViewModelFactory(this, 7)
  /**
   * Despite its name, this is the id 5 service, typed LogoutApi.
   */
  val settingsRepository: Provider<LogoutApi> = ViewModelFactoryProvider.createViewModelFactory(this, 5)
  val sessionRepository: Provider<AuthApi> = ViewModelFactoryProvider.createViewModelFactory(this, 9)
  val profileStore: Provider<UserApi> = ViewModelFactoryProvider.createViewModelFactory(this, 10)
  val profileRepository: Provider<UserProfileApi> = ViewModelFactoryProvider.createViewModelFactory(this, 11)
  /**
   * Ids 12 and 46 both take their DAOs from this database provider.
   */
  val database: Provider<AppDatabase> = ViewModelFactoryProvider.createViewModelFactory(this, 13)

  /**
   * The application's preference store is filled from id 0 when Hilt injects the application.
   */
  override fun injectApplication(halo: HaloApplication) {
    halo.preferencesStorage = localStore.get()
  }

  /**
   * Returns an empty set, so no flag value is supplied.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> {
    return ImmutableSet.of()
  }

  /**
   * Id 12, the ItemDao, is read by createAuthHelper.
   */
  val keyStore: Provider<ItemDao> = ViewModelFactoryProvider.createViewModelFactory(this, 12)
  val gson: Provider<Gson> = ViewModelFactoryProvider.createViewModelFactory(this, 14)
  val dispatchersProvider: Provider<SettingsProvider> = ViewModelFactoryProvider.createViewModelFactory(this, 16)
  /**
   * Id 15 is shared by id 1 and by every ApiClient.
   */
  val coroutineScope: Provider<CoroutineScope> = ViewModelFactoryProvider.createViewModelFactory(this, 15)
  @JvmField val notificationHelper: Provider<NetworkMonitor> = ViewModelFactoryProvider.createViewModelFactory(this, 17)
  /**
   * Id 1 resolves ids 0, 2, 3, 5, 8, 9, 10, 11, 12, 14, 15, 16 and 17 on its way.
   */
  @JvmField val authManager: Provider<AuthRepository> = ViewModelFactoryProvider.createViewModelFactory(this, 1)
  @JvmField val searchEngineBuilder: Provider<ImageLoader> = ViewModelFactoryProvider.createViewModelFactory(this, 18)
  /**
   * Holds id 19, the search setup; every get() constructs a new search task factory.
   */
  @JvmField val searchService: Provider<SearchTaskFactory> = ViewModelFactoryProvider.createViewModelFactory(this, 19)
  /**
   * The service fields below, from ids 20 to 50, each yield a Retrofit proxy or a helper object
   * built in the matching branch.
   */
  val notifyApi: Provider<NotificationApi> = ViewModelFactoryProvider.createViewModelFactory(this, 20)
  val identityClient: Provider<CustomAttributesService> = ViewModelFactoryProvider.createViewModelFactory(this, 21)
  val treasuryApi: Provider<SubscriptionApi> = ViewModelFactoryProvider.createViewModelFactory(this, 22)
  val nexusClient: Provider<QrCodeApi> = ViewModelFactoryProvider.createViewModelFactory(this, 23)
  val nexusLegacyApi: Provider<DeviceApi> = ViewModelFactoryProvider.createViewModelFactory(this, 24)
  @JvmField val nexusDeviceApi: Provider<PropertyApi> = ViewModelFactoryProvider.createViewModelFactory(this, 25)
  val nexusAccountApi: Provider<SpaceService> = ViewModelFactoryProvider.createViewModelFactory(this, 26)
  val nexusBillingApi: Provider<UtilApiService> = ViewModelFactoryProvider.createViewModelFactory(this, 27)
  val notifyPreferencesApi: Provider<AlertsApi> = ViewModelFactoryProvider.createViewModelFactory(this, 28)
  /**
   * Id 30 is declared before id 29, the MqttHelper field that needs it, though order does not
   * matter because lookups happen inside get().
   */
  val mqttManager: Provider<MqttManager> = ViewModelFactoryProvider.createViewModelFactory(this, 30)
  /**
   * Id 31 returns the token store itself, typed as CognitoTokenProvider.
   */
  val cognitoTokenProvider: Provider<CognitoTokenProvider> = ViewModelFactoryProvider.createViewModelFactory(this, 31)
  val iotSubscriptionManager: Provider<MqttHelper> = ViewModelFactoryProvider.createViewModelFactory(this, 29)
  val geoApi: Provider<GeoUtilService> = ViewModelFactoryProvider.createViewModelFactory(this, 32)
  val deviceStore: Provider<PermissionChecker> = ViewModelFactoryProvider.createViewModelFactory(this, 34)
  val analyticsStore: Provider<LocationLiveData> = ViewModelFactoryProvider.createViewModelFactory(this, 33)
  val sessionStore: Provider<NotificationPreferenceService> = ViewModelFactoryProvider.createViewModelFactory(this, 35)
  /**
   * Id 36 captures whatever ID token is stored at the moment it is resolved.
   */
  val cognitoCredentials: Provider<ShadowRepository> = ViewModelFactoryProvider.createViewModelFactory(this, 36)
  val remoteConfigStore: Provider<AppConfig> = ViewModelFactoryProvider.createViewModelFactory(this, 37)
  val receiptApi: Provider<AttributesApi> = ViewModelFactoryProvider.createViewModelFactory(this, 38)
  val nexusApi: Provider<DeviceAlertService> = ViewModelFactoryProvider.createViewModelFactory(this, 39)
  val photoStore: Provider<MediaStoreReader> = ViewModelFactoryProvider.createViewModelFactory(this, 40)
  val geofenceApi: Provider<GeofenceApi> = ViewModelFactoryProvider.createViewModelFactory(this, 41)
  /**
   * Id 43, a WeatherApi despite the name receiptRepository.
   */
  val receiptRepository: Provider<WeatherApi> = ViewModelFactoryProvider.createViewModelFactory(this, 43)
  /**
   * Id 42, a ForecastRepository despite the name receiptStore.
   */
  val receiptStore: Provider<ForecastRepository> = ViewModelFactoryProvider.createViewModelFactory(this, 42)
  @JvmField val serviceLocator: Provider<ActionSignal> = ViewModelFactoryProvider.createViewModelFactory(this, 44)
  val echoApi: Provider<LinkedAccountService> = ViewModelFactoryProvider.createViewModelFactory(this, 45)
  /**
   * Id 46, the PlaceDao from the id 13 database.
   */
  val cacheDao: Provider<PlaceDao> = ViewModelFactoryProvider.createViewModelFactory(this, 46)
  val profileApi: Provider<ResourceService> = ViewModelFactoryProvider.createViewModelFactory(this, 47)
  val wishlistApi: Provider<DeviceResourcesService> = ViewModelFactoryProvider.createViewModelFactory(this, 48)
  val locationStore: Provider<ResourceStringProvider> = ViewModelFactoryProvider.createViewModelFactory(this, 49)
  val nrApi: Provider<SupportApi> = ViewModelFactoryProvider.createViewModelFactory(this, 50)

  /**
   * Builds a new ApiClient on every call from ids 12, 14, 15 and 16. Id 1, authHelperOf and
   * createProfileRepository all call it, so each caller gets its own client over the same shared
   * inputs.
   */
  fun createAuthHelper(): ApiClient = ApiClient(
      keyStore.get(),
      gson.get(),
      coroutineScope.get(),
      dispatchersProvider.get()
  )
}
