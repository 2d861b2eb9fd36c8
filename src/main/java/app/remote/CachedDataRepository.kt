/*
 * Most methods follow one sequence: build the Retrofit call, use its request URL string as the
 * cache key, read the network flag once, then either execute the call through requestExecutor and
 * store a successful non-null body under the key, or load the key's row from itemDao, deserialize
 * it on the IO dispatcher and wrap it as a SUCCESS or ERROR Resource. Mappers and filters run only
 * afterwards, so the cache holds responses as received and both branches return the same types.
 * resolveRegistration adds a list-based fallback behind fetchCommentList, and loadAvatarBytes
 * reads the cache before the network.
 */
package app.remote

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.util2.AvatarPartMapper
import app.util2.ImageUtils
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import app.util2.filter
import app.util2.map
import app.util2.mapNotNull
import api.dto.InvitationStatusUpdateEntity
import api.dto.PropertyAttributeCreateEntity
import api.dto.PropertyAttributeEntity
import api.dto.PropertyAttributeUpdateEntity
import api.dto.PropertyBatchEntity
import api.dto.PropertyCreateRegistrationEntity
import api.dto.PropertyCreateRegistrationResponseEntity
import api.dto.PropertyEntity
import api.dto.PropertyPatchNicknameEntity
import api.dto.PropertyPostEntity
import api.dto.PropertySpaceBatchEntity
import api.dto.PropertySpaceEntity
import api.dto.PropertySpacePostEntity
import api.dto.RegistrationEntity
import api.dto.PropertyInvitationEntity
import app.alerts.GetUserInvitationDomain
import app.alerts.PropertyAttributeCreateDomain
import app.alerts.PropertyAttributeDomain
import app.alerts.PropertyAttributeUpdateDomain
import app.alerts.PropertyCreationDomain
import app.alerts.PropertyDomain
import app.alerts.RegistrationDomain
import app.alerts.UserInvitationDomain
import java.io.File
import kotlinx.coroutines.withContext
import logging.Logger2
import app.cache.NetworkCacheEntity
import com.google.gson.reflect.TypeToken
import mapper.toContact
import mapper.toDetailsModel
import mapper.toProfile

/**
 * Runs property requests. While online, successful responses are saved to the cache under
 * the request URL; while offline, the cached copy is returned instead.
 */
class CachedDataRepository(
    val propertyService: PropertyApi,
    val requestExecutor: ApiResponseHandler,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor,
) {
    /**
     * Sends createSpaces with the join request. On both branches the PropertySpaceEntity result
     * goes through ItemMapper3, so a caller gets a PropertyCreationDomain? whether it came from
     * the server or from the cache.
     */
    suspend fun fetchDetails(userId: String, joinRequest: PropertySpacePostEntity): Resource<PropertyCreationDomain?> {
        val call = propertyService.createSpaces(userId, joinRequest)
        // The key is the full request URL string, including path and query. A request body is not
        // part of it, so calls to the same URL with different bodies read and overwrite one shared
        // cache entry.
        val key = call.request().url.toString()

        // The flag is read once, so a connectivity change while the request runs does not switch
        // branches. When online, a failed request is returned as it is and the cache is not
        // consulted.
        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            // Only a SUCCESS with a non-null body overwrites the entry. An error response leaves
            // the last good copy in place for later offline calls.
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(ItemMapper3)
        }

        // findByKey runs before runCatching. An exception it throws therefore reaches the caller
        // rather than becoming an ERROR Resource.
        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                // The reified type argument must name the type that the online branch saved for
                // this URL, here PropertySpaceEntity. Otherwise the cached JSON is read as the
                // wrong type.
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertySpaceEntity>(entity) }
            } else {
                null
            }
            // A missing row and a row with null data both end here. The message is "No cached data
            // for " followed by an extra space and the URL. resolveRegistration matches that
            // prefix to recognise a cache miss.
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        // The failure is logged before folding. fold turns a value into SUCCESS with a null
        // message, and an exception into ERROR carrying its message, or "Unknown exception" when
        // the message is null.
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        // This is the same mapper as the online branch, so the result type is the same on both
        // paths.
        return resource.map(ItemMapper3)
    }

    /**
     * Sends createRegistration and returns the PropertyCreateRegistrationResponseEntity without
     * mapping. When offline, a result exists only if an earlier successful create to the same URL
     * stored one.
     */
    suspend fun fetchIdentity(userId: String, joinRequest: PropertyCreateRegistrationEntity): Resource<PropertyCreateRegistrationResponseEntity> {
        val call = propertyService.createRegistration(userId, joinRequest)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyCreateRegistrationResponseEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        // Returns the folded Resource directly, because there is no mapping step in this method.
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends batchUpdateUserProperties. When offline, nothing reaches the server. The call reports
     * SUCCESS only if an earlier online call to the same URL stored a non-null Unit body;
     * otherwise it reports ERROR with the cache-miss message.
     */
    suspend fun deleteEntry(userId: String, joinRequest: PropertyBatchEntity): Resource<Unit> {
        val call = propertyService.batchUpdateUserProperties(userId, joinRequest)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, false)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Creates a property through createProperty, with a fixed null third argument. The multipart
     * part does not affect the key, so offline any cached PropertyEntity for that URL is returned,
     * whatever file was chosen.
     */
    suspend fun uploadFile(userId: Int, status: String, property: String, file: File?): Resource<PropertyDomain?> {
        // A part is built only when a file is given. A null file sends a null part.
        val part = file?.let { AvatarPartMapper.toAvatarPart(it) }
        val call = propertyService.createProperty(userId, status, null, property, part)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            // SummaryMapper2 keeps a null entity as null and otherwise converts it with toProfile.
            // The offline result goes through the same mapper below.
            return response.map(SummaryMapper2)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(SummaryMapper2)
    }

    /**
     * Sends batchUpdateSpaces and yields Resource<Unit>. It follows the same offline rule as
     * deleteEntry: SUCCESS only when a Unit body was cached for this URL before.
     */
    suspend fun uploadMedia(userId: String, joinRequest: PropertySpaceBatchEntity): Resource<Unit> {
        val call = propertyService.batchUpdateSpaces(userId, joinRequest)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, false)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends getRegistration. Unlike the other methods, both branches pass their result through
     * resolveRegistration before mapping. Example: an offline miss gives ERROR "No cached data for
     * …", which triggers the list lookup. An online ERROR with message "Timeout" is returned
     * unchanged and then mapped.
     */
    suspend fun fetchCommentList(userId: String, status: String, property: PathQuery.PathSegments): Resource<RegistrationDomain?> {
        val call = propertyService.getRegistration(userId, status, property.value)
        val key = call.request().url.toString()

        val resource = if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            response
        } else {
            val entity = cacheDataSource.itemDao.findByKey(key)
            val result = runCatching {
                val cached = if (entity?.data != null) {
                    withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<RegistrationEntity>(entity) }
                } else {
                    null
                }
                cached ?: throw IllegalStateException("No cached data for  $key")
            }
            result.exceptionOrNull()?.let { Logger2.error(it) }
            result.fold(
                onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
                onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
            )
        }
        // userId is passed as resolveRegistration's status parameter, and status as its key
        // parameter. There userId becomes the first argument of getRegistrations and status the
        // name given to ItemByNameLambda. ItemMapper4 then converts the entity to
        // RegistrationDomain?.
        return resolveRegistration(resource, userId, status).map(ItemMapper4)
    }

    /**
     * Returns the resource unchanged unless it is an ERROR whose message is null or starts with
     * the cache-miss prefix. In that case it fetches the registration list with a fixed set of
     * segments, using the same online/offline rule under that list's own URL key, and picks one
     * entry with ItemByNameLambda(key).
     */
    suspend fun resolveRegistration(resource: Resource<out RegistrationEntity>, status: String, key: String): Resource<out RegistrationEntity?> {
        // Any status other than ERROR, SUCCESS included, passes through, so the list request is
        // made only for failures.
        if (resource.status != LoadState.ERROR) return resource
        val message = resource.message
        // Only a cache miss falls back to the registration list
        if (message != null && !message.startsWith("No cached data for ")) return resource

        val query = PathQuery()
        // segments is an inner-class instance bound to query, and only query.value is sent. The
        // appended segments reach the request only through that binding.
        val segments = query.PathSegments()
        segments.appendParent()
        segments.appendChildrenVariantDeviceType()
        segments.appendDeviceType()
        segments.appendDeviceFamily()
        segments.appendConnectivityModes()
        segments.appendDeviceManufacturer()
        // The third argument is fixed to false here, whereas fetchSubscriptions takes it from its
        // caller.
        val call = propertyService.getRegistrations(status, query.value, false)
        // requestKey is the cache key for the list. The parameter key is only the name handed to
        // ItemByNameLambda and is never used to read the cache.
        val requestKey = call.request().url.toString()

        // A successful list is saved under requestKey, so a later offline miss for a single
        // registration can still be answered from this cached list. fetchSubscriptions writes the
        // same entry whenever its arguments produce the same URL.
        val registrations = if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, requestKey)
            response
        } else {
            val entity = cacheDataSource.itemDao.findByKey(requestKey)
            val result = runCatching {
                val cached = if (entity?.data != null) {
                    withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<RegistrationEntity>>(entity) }
                } else {
                    null
                }
                cached ?: throw IllegalStateException("No cached data for  $requestKey")
            }
            result.exceptionOrNull()?.let { Logger2.error(it) }
            result.fold(
                onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
                onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
            )
        }
        // The picked entry is logged at debug level and returned. The declared type allows a null
        // RegistrationEntity.
        val registration = registrations.map(ItemByNameLambda(key))
        Logger2.debug("Got registration from cache: $registration")
        return registration
    }

    /**
     * Sends updateProperty. The nested SummaryMapper maps the result in the same way as
     * SummaryMapper2: null stays null and anything else goes through toProfile.
     */
    suspend fun fetchNotifications(id: String, joinRequest: PropertyPostEntity): Resource<PropertyDomain?> {
        val call = propertyService.updateProperty(id, joinRequest)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(SummaryMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(SummaryMapper)
    }

    /**
     * Sends deleteSpace. When offline it succeeds only from a Unit body cached for the same URL,
     * so no delete is queued for later.
     */
    suspend fun syncState(id: String, property: String): Resource<Unit> {
        val call = propertyService.deleteSpace(id, property)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, false)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends deleteAttribute for the property id and attribute id. Offline, the result comes only from the
     * cache.
     */
    suspend fun deleteItem(id: String, itemId: String): Resource<Unit> {
        val call = propertyService.deleteAttribute(id, itemId)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, false)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            // This is returned without mapping, because the Unit payload has nothing to convert.
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends deleteRegistration. It passes true to executeSafely, whereas the deleteSpace,
     * deleteAttribute and deleteProperty calls here pass false.
     */
    suspend fun reportIssue(member: String, node: String): Resource<Unit> {
        val call = propertyService.deleteRegistration(member, node)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Fetches one property with getProperty and returns the raw PropertyEntity, not a domain
     * model. Callers must do any conversion themselves.
     */
    suspend fun fetchThread(property: String, status: PathQuery): Resource<PropertyEntity> {
        val call = propertyService.getProperty(property, status.value)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Fetches one space with getSpace. fetchDetails and fetchContent also cache
     * PropertySpaceEntity, but each uses its own request URL as the key.
     */
    suspend fun fetchCollection(property: String, session: String, status: PathQuery): Resource<PropertySpaceEntity> {
        val call = propertyService.getSpace(property, session, status.value)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertySpaceEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Never reads or writes the cache and ignores the network flag. With a file, it uploads the
     * part with "base64" and true and maps the response through AvatarIgnoreLambda to Unit. With a
     * null file, it sends deleteAvatar instead.
     */
    suspend fun uploadAvatar(file: File?, member: String): Resource<Unit> {
        if (file != null) {
            val call = propertyService.uploadAvatar(member, AvatarPartMapper.toAvatarPart(file), "base64", true)
            return requestExecutor.executeSafely(call, true).map(AvatarIgnoreLambda)
        }
        val call = propertyService.deleteAvatar(member)
        return requestExecutor.executeSafely(call, true)
    }

    /**
     * Sends addRegistrationAttachment and follows the Unit rule: offline success only when this
     * URL has a cached Unit body.
     */
    suspend fun saveSettings(userId: String, status: String, node: String): Resource<Unit> {
        val call = propertyService.addRegistrationAttachment(userId, status, node)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends deleteProperty for the id, with the same offline behaviour as the other Unit calls.
     */
    suspend fun markSeen(id: String): Resource<Unit> {
        val call = propertyService.deleteProperty(id)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, false)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<Unit>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends searchAttributes and maps the single PropertyAttributeEntity with PageItemMapper, the
     * same mapper that fetchRating uses.
     */
    suspend fun fetchGroup(id: String, node: String): Resource<PropertyAttributeDomain?> {
        val call = propertyService.searchAttributes(id, node)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(PageItemMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyAttributeEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(PageItemMapper)
    }

    /**
     * Returns the raw registration list. skipDeleted is forwarded to getRegistrations unchanged.
     */
    suspend fun fetchSubscriptions(member: String, scope: PathQuery.PathSegments, skipDeleted: Boolean): Resource<DataListWrapper<RegistrationEntity>> {
        val call = propertyService.getRegistrations(member, scope.value, skipDeleted)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<RegistrationEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends getProperties. NodeMapper is applied through mapNotNull only after the raw
     * DataListWrapper<PropertyEntity> has been saved, so a mapper change also affects cached
     * pages.
     */
    suspend fun fetchFeed(request: PathQuery, status: Boolean, property: Int): Resource<DataListWrapper<PropertyDomain>> {
        val call = propertyService.getProperties(request.value, status, property)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.mapNotNull(NodeMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<PropertyEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.mapNotNull(NodeMapper)
    }

    /**
     * Sends searchRegistrations and maps through ItemMapper4, the same mapper fetchCommentList
     * uses, so both return RegistrationDomain values.
     */
    suspend fun fetchRelated(id: String, scope: PathQuery.QueryScope, node: PathQuery.PathSegments): Resource<DataListWrapper<RegistrationDomain>> {
        val call = propertyService.searchRegistrations(id, scope.value, node.value)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.mapNotNull(ItemMapper4)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<RegistrationEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.mapNotNull(ItemMapper4)
    }

    /**
     * Reads the cache first regardless of the network flag, and uses the caller's key rather than
     * a request URL. Only on a miss or a read failure does it call getAvatar and store the result
     * under that key.
     */
    suspend fun loadAvatarBytes(id: String, key: String): ByteArray? {
        var bytes: ByteArray? = null
        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                // The cached value is the encoded String. It is decoded again on every hit.
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<String>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        // On a hit, bytes takes the output of ImageUtils.decodeGzipBase64, and that value is what
        // the next line returns.
        result.onSuccess {
            bytes = ImageUtils.decodeGzipBase64(it)
            Logger2.debug("found avatar $key in local cache")
        }
        // A hit returns here. A missing row, null data or a deserialization error continues to the
        // network request.
        if (result.exceptionOrNull() == null) return bytes
        Logger2.debug("avatar $key is not found in local cache, making the request...")

        // If not present: download from remote, save to the local cache and return the bytes
        val response = requestExecutor.executeSafely(propertyService.getAvatar(id, "base64", true), true)
        val avatar = response.data
        bytes = if (response.status == LoadState.SUCCESS && avatar != null) {
            // The encoded string is stored, not the decoded bytes, which matches the
            // fromCache<String> read above. The next call with the same key is then a hit.
            cacheDataSource.save(avatar.data, key)
            Logger2.debug("avatar $key saved to local cache")
            ImageUtils.decodeGzipBase64(avatar.data)
        } else {
            null
        }
        return bytes
    }

    /**
     * Sends getSpaces with a fixed false second argument. The unfiltered list is cached, and
     * filtering happens on every read.
     */
    suspend fun fetchRecent(accountResidenceId: String, filters: PathQuery): Resource<DataListWrapper<PropertyCreationDomain>> {
        val call = propertyService.getSpaces(accountResidenceId, false, filters.value)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            // Filtering with NotInactiveSpaceFilter runs before SpaceMapper, so excluded spaces
            // are never mapped. The offline branch applies the same pair in the same order.
            return response.filter(NotInactiveSpaceFilter).mapNotNull(SpaceMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<PropertySpaceEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.filter(NotInactiveSpaceFilter).mapNotNull(SpaceMapper)
    }

    /**
     * Sends getUserPropertiesByType with false and the caller's status. The raw invitation list is
     * cached before any filtering.
     */
    suspend fun fetchPopular(id: String, status: Int): Resource<DataListWrapper<UserInvitationDomain>> {
        val call = propertyService.getUserPropertiesByType(id, false, status)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            // PendingInvitationFilter runs before UserMapper. Reordering them would apply the
            // filter to domain objects instead of entities.
            return response.filter(PendingInvitationFilter).mapNotNull(UserMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<PropertyInvitationEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.filter(PendingInvitationFilter).mapNotNull(UserMapper)
    }

    /**
     * Only the value of the domain object is copied into PropertyAttributeUpdateEntity for
     * updateAttribute. The result goes through PageItemMapper.
     */
    suspend fun fetchRating(id: String, member: String, joinRequest: PropertyAttributeUpdateDomain): Resource<PropertyAttributeDomain?> {
        val call = propertyService.updateAttribute(id, member, PropertyAttributeUpdateEntity(joinRequest.value))
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(PageItemMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyAttributeEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(PageItemMapper)
    }

    /**
     * Passes the fixed second argument 3 to getUserPropertiesByStatus. Changing it changes the
     * request and therefore the cache key. ItemsMapper is applied through mapNotNull.
     */
    suspend fun fetchAlbum(id: String): Resource<DataListWrapper<GetUserInvitationDomain>> {
        val call = propertyService.getUserPropertiesByStatus(id, 3)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.mapNotNull(ItemsMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<DataListWrapper<PropertyInvitationEntity>>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.mapNotNull(ItemsMapper)
    }

    /**
     * Sends updateInvitationStatus with the given entity and maps the returned
     * PropertyInvitationEntity with PageMapper.
     */
    suspend fun fetchChannel(userId: String, status: String, invitationStatus: InvitationStatusUpdateEntity): Resource<UserInvitationDomain?> {
        val call = propertyService.updateInvitationStatus(userId, status, invitationStatus)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(PageMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyInvitationEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(PageMapper)
    }

    /**
     * Copies both key and value from the domain object into PropertyAttributeCreateEntity. The
     * result goes through ItemMapper2, not the PageItemMapper used for the same entity type in
     * fetchGroup and fetchRating.
     */
    suspend fun fetchSummary(userId: String, joinRequest: PropertyAttributeCreateDomain): Resource<PropertyAttributeDomain?> {
        val call = propertyService.createAttributes(userId, PropertyAttributeCreateEntity(joinRequest.key, joinRequest.value))
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(ItemMapper2)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyAttributeEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(ItemMapper2)
    }

    /**
     * Sends updateRegistration with a PropertyPatchNicknameEntity and returns the same response
     * entity type as fetchIdentity, unmapped.
     */
    suspend fun fetchProfile(id: String, status: String, site: PropertyPatchNicknameEntity): Resource<PropertyCreateRegistrationResponseEntity> {
        val call = propertyService.updateRegistration(id, status, site)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertyCreateRegistrationResponseEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        return result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
    }

    /**
     * Sends updateSpace. It maps with ItemMapper, while fetchDetails maps the same
     * PropertySpaceEntity with ItemMapper3.
     */
    suspend fun fetchContent(id: String, userId: String, field: PropertySpacePostEntity): Resource<PropertyCreationDomain?> {
        val call = propertyService.updateSpace(id, userId, field)
        val key = call.request().url.toString()

        if (networkStatusListener.networkAvailableFlow.value) {
            val response = requestExecutor.executeSafely(call, true)
            // Successful responses are saved to the cache
            val data = response.data
            if (response.status == LoadState.SUCCESS && data != null) cacheDataSource.save(data, key)
            return response.map(ItemMapper)
        }

        val entity = cacheDataSource.itemDao.findByKey(key)
        val result = runCatching {
            val cached = if (entity?.data != null) {
                withContext(cacheDataSource.dispatchers.io()) { cacheDataSource.fromCache<PropertySpaceEntity>(entity) }
            } else {
                null
            }
            cached ?: throw IllegalStateException("No cached data for  $key")
        }
        result.exceptionOrNull()?.let { Logger2.error(it) }
        val resource = result.fold(
            onSuccess = { Resource(LoadState.SUCCESS, it, null, null) },
            onFailure = { Resource(LoadState.ERROR, null, it.message ?: "Unknown exception", null) }
        )
        return resource.map(ItemMapper)
    }

    /**
     * Subclassing TypeToken captures the type argument, so its type can be passed to
     * Gson.fromJson.
     */
    class CachedValueTypeToken : TypeToken<PropertySpaceEntity>()

    /**
     * Deserializes the row's data with gsonHolder.gson as a PropertySpaceEntity. The result is
     * typed Any?, so callers must cast it.
     */
    class CachedValueFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, CachedValueTypeToken().type)
    }

    /**
     * Accepts a nullable entity. Null stays null, and any other entity is converted with
     * toContact.
     */
    object AttributeMapper : ((PropertyAttributeEntity?) -> Any?) {
        override fun invoke(entity: PropertyAttributeEntity?): Any? = when (entity) {
            null -> null
            else -> entity.toContact()
        }
    }

    /**
     * Captures Unit as a Gson type, for rows written by calls with a Unit body.
     */
    class UnitTypeToken : TypeToken<Unit>()

    /**
     * Reads the row's data as Unit through gsonHolder.gson and returns the result untyped.
     */
    class UnitFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken().type)
    }

    /**
     * The out projection is part of the captured type, so Gson is given DataListWrapper<out
     * PropertyAttributeEntity>.
     */
    class AttributeListTypeToken : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    /**
     * Deserializes the row's data into an attribute list wrapper, typed Any?.
     */
    class AttributeListFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken().type)
    }

    /**
     * Captures Unit, just as UnitTypeToken does.
     */
    class UnitTypeToken2 : TypeToken<Unit>()

    /**
     * Performs the same Unit read as UnitFetchLambda, using UnitTypeToken2.
     */
    class UnitFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken2().type)
    }

    /**
     * Captures RegistrationEntity for Gson.
     */
    class RegistrationTypeToken : TypeToken<RegistrationEntity>()

    /**
     * Deserializes the row's data as a single RegistrationEntity, returned untyped.
     */
    class RegistrationFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, RegistrationTypeToken().type)
    }

    /**
     * Captures Unit, like the other Unit tokens.
     */
    class UnitTypeToken3 : TypeToken<Unit>()

    /**
     * Performs the same Unit read, using UnitTypeToken3.
     */
    class UnitFetchLambda3(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken3().type)
    }

    /**
     * Maps a nullable RegistrationEntity. Null stays null; otherwise it is converted with
     * toDetailsModel.
     */
    object RegistrationMapper : ((RegistrationEntity?) -> Any?) {
        override fun invoke(entity: RegistrationEntity?): Any? = when (entity) {
            null -> null
            else -> entity.toDetailsModel()
        }
    }

    /**
     * Captures the same projected list type as AttributeListTypeToken.
     */
    class AttributeListTypeToken2 : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    /**
     * Performs the same list read as AttributeListFetchLambda, using AttributeListTypeToken2.
     */
    class AttributeListFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken2().type)
    }

    /**
     * Captures Unit again.
     */
    class UnitTypeToken4 : TypeToken<Unit>()

    /**
     * Performs the same Unit read, using UnitTypeToken4.
     */
    class UnitFetchLambda4(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, UnitTypeToken4().type)
    }

    /**
     * Accepts only a non-null entity and converts it with toContact, unlike AttributeMapper.
     */
    object AttributeMapper2 : ((PropertyAttributeEntity) -> Any?) {
        override fun invoke(entity: PropertyAttributeEntity): Any? = entity.toContact()
    }

    /**
     * Captures the projected attribute list type once more.
     */
    class AttributeListTypeToken3 : TypeToken<DataListWrapper<out PropertyAttributeEntity>>()

    /**
     * Performs the same list read, using AttributeListTypeToken3.
     */
    class AttributeListFetchLambda3(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, AttributeListTypeToken3().type)
    }

    /**
     * Captures PropertyEntity for Gson.
     */
    class SummaryTypeToken : TypeToken<PropertyEntity>()

    /**
     * Deserializes the row's data as a PropertyEntity, returned as Any?.
     */
    class SummaryFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, SummaryTypeToken().type)
    }

    // Picks the first attribute of the wrapped list whose id matches.
    class AttributeFinder(private val id: String) : ((DataListWrapper<out PropertyAttributeEntity>?) -> Any?) {
        /**
         * Returns null when the wrapper or its data is null, or when no id matches. If ids are
         * duplicated, the earliest entry wins.
         */
        override fun invoke(wrapper: DataListWrapper<out PropertyAttributeEntity>?): Any? =
            wrapper?.data?.firstOrNull { it.id == id }
    }

    /**
     * Typed counterpart of SummaryMapper2, used by fetchNotifications: null stays null, and any
     * other entity goes through toProfile.
     */
    object SummaryMapper : ((PropertyEntity?) -> PropertyDomain?) {
        override fun invoke(entity: PropertyEntity?): PropertyDomain? = when (entity) {
            null -> null
            else -> entity.toProfile()
        }
    }

    /**
     * Captures String, the type loadAvatarBytes stores and reads.
     */
    class StringTypeToken : TypeToken<String>()

    /**
     * Deserializes the row's data as a String, returned untyped.
     */
    class StringFetchLambda(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, StringTypeToken().type)
    }

    /**
     * Captures RegistrationEntity, like RegistrationTypeToken.
     */
    class RegistrationTypeToken2 : TypeToken<RegistrationEntity>()

    /**
     * Performs the same single-registration read, using RegistrationTypeToken2.
     */
    class RegistrationFetchLambda2(private val gsonHolder: ApiClient, private val source: NetworkCacheEntity) {
        suspend operator fun invoke(): Any? = gsonHolder.gson.fromJson(source.data, RegistrationTypeToken2().type)
    }
}
