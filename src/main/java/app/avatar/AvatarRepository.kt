/*
 * Runs user, avatar and policy HTTP calls through requestExecutor.executeSafely and maps each
 * Resource body to a domain type with a mapper object. refreshProfile, fetchUser and
 * fetchUserCached read networkAvailableFlow once. When online they call the network and save each
 * successful body under the request URL. When offline they parse that saved JSON from itemDao
 * instead. loadAvatarBytes tries the cache first, whatever the connectivity. The class keeps no
 * mutable state of its own.
 */
package app.avatar

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.policy.domain.PolicyDetailsDomain
import app.userinfo.UserInfoDomain
import app.user.UserEntity
import app.user.UserUpdateEntity
import app.util2.AvatarPartMapper
import app.util2.ImageUtils
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.map
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.withContext
import logging.Logger2
import java.io.File
import policy.domain.PolicyAcceptanceDomain
import policy.entity.PolicyAcceptanceEntity

/**
 * usersClientService serves only fetchUser; every other call goes through usersService.
 */
class AvatarRepository @Inject constructor(
    val requestExecutor: ApiResponseHandler,

    val usersService : UserApi,
    private val usersClientService : UserProfileApi,

    private val networkCacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor,

) {

    /**
     * Sends acceptPolicy for slug and version and maps the body through ProfileMapper; it neither
     * checks connectivity nor touches the cache.
     */
    suspend fun fetchAvatarInfo(slug: String, version: String): Resource<PolicyAcceptanceDomain?> {

        val serviceCall = usersService.acceptPolicy(slug, version)

        return requestExecutor
            .executeSafely(
                call = serviceCall,
                expectBody = true,
            )
            .map(ProfileMapper)
    }

    /**
     * Returns the avatar as bytes, trying the local cache before the network, and returns null
     * when both fail. The id is only the cache key and a log value; the network request carries no
     * id, so every cache miss sends the same request.
     */
    @Suppress("DEPRECATION")
    suspend fun loadAvatarBytes(id : String) : ByteArray?{

        val entity = networkCacheDataSource.itemDao.findByKey(id)
        // A missing entry and a JSON parse failure both end as a failed Result here, so either one
        // falls through to the network request.
        val result = runCatching {

            val s = entity?.data

            val cached = if (s != null) {
                withContext(networkCacheDataSource.dispatchers.io()) {
                    // The stored text is JSON, so it is read back as a JSON string to recover the
                    // base64 payload; parsing runs on the IO dispatcher.
                    networkCacheDataSource.gson.fromJson<String>(s, object : TypeToken<String>() {}.type)
                }
            } else {
                null
            }

            cached ?: error("No cached data for  $id")
        }

        result.exceptionOrNull()?.let(Logger2.logger::error)

        if(result.isSuccess){
            // getOrThrow cannot throw after the isSuccess check. Decoding runs outside
            // runCatching, so if decodeGzipBase64 throws, the exception reaches the caller rather
            // than triggering the network fetch.
            val decodeString = ImageUtils.decodeGzipBase64(result.getOrThrow())
            Logger2.logger.info("found avatar $id in local cache")
            return decodeString
        }
        else{
            Logger2.logger.info("avatar $id is not found in local cache, making the request...")
        }




        val serviceCall = usersService.getAvatar("base64", true)

        val resource = requestExecutor
            .executeSafely(
                call = serviceCall,
                expectBody = true,
            )

        // Only a SUCCESS with a non-null body is cached. The payload string is saved under the
        // caller's id, so the next call for that id takes the cache path above.
        if(resource.status == LoadState.SUCCESS && resource.data != null){
            networkCacheDataSource.save(resource.data.data, id)
            Logger2.logger.info("avatar $id saved to local cache")
            return ImageUtils.decodeGzipBase64(resource.data.data)
        }

        return null

    }

    /**
     * Reads a policy acceptance from the network when online, and when offline from the copy saved
     * by an earlier successful online call.
     */
    suspend fun refreshProfile(
        alias : String,
        slug: String,

        ): Resource<PolicyAcceptanceDomain?>{

        // request() builds the HTTP request without executing it, so the URL is known up front;
        // each alias and slug pair gets its own URL and therefore its own cache entry.
        val serviceCall = usersService.getPolicyAcceptance(alias, slug)

        // The request URL is the cache key
        val id = serviceCall
            .request().url.toString()

        // Connectivity is sampled once from the flow's current value. When online, a failed
        // request returns its error Resource as is, and the cache is not consulted.
        if (networkStatusListener.networkAvailableFlow.value) {

            val networkResource = requestExecutor.executeSafely(
                call = serviceCall,
                expectBody = true,
            )


            // The raw entity is saved before mapping, which is why the offline branch parses a
            // PolicyAcceptanceEntity; a null body on success saves nothing.
            if (networkResource.status == LoadState.SUCCESS ) {
                networkResource.data?.let {
                    networkCacheDataSource.save(it, id)
                }
            }

            return networkResource.map(ProfileDtoMapper)

        }
        else {

            // Offline: fall back to the cached response
            val entity = networkCacheDataSource.itemDao.findByKey(id)

            val result = runCatching {

                val s = entity?.data

                val cached = if (s != null) {
                    withContext(networkCacheDataSource.dispatchers.io()) {
                        networkCacheDataSource.gson.fromJson<PolicyAcceptanceEntity>(s, object : TypeToken<PolicyAcceptanceEntity>() {}.type)
                    }
                } else {
                    null
                }

                cached ?: error("No cached data for  $id")
            }

            result.exceptionOrNull()?.let(Logger2.logger::error)

            // The offline result is built by hand in the same Resource shape; responseCode stays
            // null because no HTTP exchange took place.
            return (if (result.isSuccess) {
                Resource(
                    status = LoadState.SUCCESS,
                    data = result.getOrNull(),
                    message = null,
                    responseCode = null,
                )
            }
            else {
                // The throwable's message becomes the Resource message, with a fixed fallback text
                // when it is null; a cache miss yields the No cached data text plus the URL.
                Resource(
                    status = LoadState.ERROR,
                    data = null,
                    message = result.exceptionOrNull()?.message ?: "Unknown exception",
                    responseCode = null,
                )
            }).map(ProfileDtoMapper)
        }

    }

    /**
     * Fetches policy details for alias and maps them with UserMapper; there is no connectivity
     * check and no caching.
     */
    suspend fun fetchProfileDetails( alias : String, settings: DefaultShell): Resource<PolicyDetailsDomain?> {
        // Only settings.text is sent; the rest of settings is unused.
        val serviceCall = usersService.getPolicy(alias, settings.text)

        return requestExecutor
            .executeSafely(
                call = serviceCall,
                expectBody = true,
            )
            .map(UserMapper)
    }

    /**
     * Follows the same online/offline flow as refreshProfile, applied to users. The request comes
     * from usersClientService.getUser, UserEntity is what gets cached, and UserDtoMapper converts
     * both branches.
     */
    suspend fun fetchUser(userName: String): Resource<UserInfoDomain?> {

        val serviceCall = usersClientService.getUser(userName)
        // The request URL is the cache key
        val id = serviceCall
            .request().url.toString()
        if (networkStatusListener.networkAvailableFlow.value) {

            val networkResource = requestExecutor.executeSafely(
                call = serviceCall,
                expectBody = true,
            )


            if (networkResource.status == LoadState.SUCCESS ) {
                networkResource.data?.let {
                    networkCacheDataSource.save(it, id)
                }
            }

            return networkResource.map(UserDtoMapper)

        }
        else {

            // Offline: fall back to the cached response
            val entity = networkCacheDataSource.itemDao.findByKey(id)

            val result = runCatching {

                val s = entity?.data

                val cached = if (s != null) {
                    withContext(networkCacheDataSource.dispatchers.io()) {
                        networkCacheDataSource.gson.fromJson<UserEntity>(s, object : TypeToken<UserEntity>() {}.type)
                    }
                } else {
                    null
                }

                cached ?: error("No cached data for  $id")
            }

            result.exceptionOrNull()?.let(Logger2.logger::error)

            return (if (result.isSuccess) {
                Resource(
                    status = LoadState.SUCCESS,
                    data = result.getOrNull(),
                    message = null,
                    responseCode = null,
                )
            }
            else {
                Resource(
                    status = LoadState.ERROR,
                    data = null,
                    message = result.exceptionOrNull()?.message ?: "Unknown exception",
                    responseCode = null,
                )
            }).map(UserDtoMapper)
        }

    }

    /**
     * Mirrors fetchUser step for step, but calls getUser on usersService and maps with
     * UserBodyMapper. Like fetchUser, it reads the cache only when offline.
     */
    suspend fun fetchUserCached(userName: String): Resource<UserInfoDomain?> {

        val serviceCall = usersService.getUser(userName)
        // The request URL is the cache key
        val id = serviceCall
            .request().url.toString()
        if (networkStatusListener.networkAvailableFlow.value) {

            val networkResource = requestExecutor.executeSafely(
                call = serviceCall,
                expectBody = true,
            )


            if (networkResource.status == LoadState.SUCCESS ) {
                networkResource.data?.let {
                    networkCacheDataSource.save(it, id)
                }
            }

            return networkResource.map(UserBodyMapper)

        }
        else {

            // Offline: fall back to the cached response
            val entity = networkCacheDataSource.itemDao.findByKey(id)

            val result = runCatching {

                val s = entity?.data

                val cached = if (s != null) {
                    withContext(networkCacheDataSource.dispatchers.io()) {
                        networkCacheDataSource.gson.fromJson<UserEntity>(s, object : TypeToken<UserEntity>() {}.type)
                    }
                } else {
                    null
                }

                cached ?: error("No cached data for  $id")
            }

            result.exceptionOrNull()?.let(Logger2.logger::error)

            return (if (result.isSuccess) {
                Resource(
                    status = LoadState.SUCCESS,
                    data = result.getOrNull(),
                    message = null,
                    responseCode = null,
                )
            }
            else {
                Resource(
                    status = LoadState.ERROR,
                    data = null,
                    message = result.exceptionOrNull()?.message ?: "Unknown exception",
                    responseCode = null,
                )
            }).map(UserBodyMapper)
        }

    }

     /**
      * With a file, uploads the part AvatarPartMapper builds and discards the response body via
      * UnitResultMapper; with null, deletes the current avatar. Neither branch changes the bytes
      * loadAvatarBytes cached.
      */
     suspend fun uploadAvatar(file: File?): Resource<Unit> {

        if(file != null) {

            val serviceCall = usersService.uploadAvatar(AvatarPartMapper.toAvatarPart(file), "base64", true)

            return requestExecutor
                .executeSafely(
                    call = serviceCall,
                    expectBody = true,
                )
                .map(UnitResultMapper)
        }
        else {
            // No file: remove the current avatar
            val serviceCall = usersService.deleteAvatar()
            // Returned without mapping, so the executed deleteAvatar call must already yield
            // Resource<Unit> for this to compile.
            return requestExecutor
                .executeSafely(
                    call = serviceCall,
                    expectBody = true,
                )

        }
    }

     /**
      * Sends every field as passed, with no validation here, and maps the returned user through
      * UserDtoMapper2. Any cached copy that fetchUser reads offline stays unchanged until a later
      * successful online fetch replaces it.
      */
     suspend fun updateUser(id : String, userName : String, email : String, givenName : String,
                            familyName : String, phoneNumber : String,): Resource<UserInfoDomain?> {
        // The single email fills both email and its confirmation, and the single phone number fills
        // both phone number and its confirmation.
        val entity =
            UserUpdateEntity(
                givenName = givenName,
                familyName = familyName,
                userName = userName,
                email = email,
                emailConfirmation = email,
                phoneNumber = phoneNumber,
                phoneNumberConfirmation = phoneNumber

            )

        val serviceCall = usersService.updateUser(userId = id, updateEntity = entity)
        return  requestExecutor
            .executeSafely(
                call = serviceCall,
                expectBody = true,
            )
            .map(UserDtoMapper2)
    }

}
