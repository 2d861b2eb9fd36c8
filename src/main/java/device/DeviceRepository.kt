package device

import app.auth3.ApiClient
import app.auth3.ApiResponseHandler
import app.device3.DeviceModelMapper
import app.model.page.DataListWrapper
import com.google.gson.reflect.TypeToken
import device.domain.DeviceCompleteDomain
import tv.DeviceEntity
import timber.log.Timber
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.Resource
import kotlinx.coroutines.withContext

/**
 * Each fetch chooses network or cache once, from the current value of networkAvailableFlow. A
 * failed network call never falls back to the cache.
 */
class DeviceRepository(
    val deviceService: DeviceApi, // Builds the device API calls
    val remoteDataSource: ApiResponseHandler, // Executes API calls and returns Resource
    private val cacheDataSource: ApiClient, // Caches successful API responses
    private val networkStatus: NetworkMonitor // Provides network connectivity status
) {


    // Loads from the API when the network is available (caching the result), otherwise from the cache
    suspend fun fetchDevice(
        modelNumber: String,
        fieldsGroup: FieldsBuilder
    ): Resource<DeviceEntity> {
        val fields = fieldsGroup.fields
        val apiCall = deviceService.getDeviceByModelNumber(modelNumber, fields)
        // The cache key is read from the built call, so saving and lookup for the same arguments
        // use the same key. It is computed before the branch because both paths need it.
        val cacheKey = apiCall.request().url.toString()

        // Check current network status
        if (networkStatus.networkAvailableFlow.value) {
            // Network is available, attempt API call
            val networkResponse = remoteDataSource.executeSafely(apiCall, expectBody = true)
            // Cache the response if successful
            if (networkResponse.status == LoadState.SUCCESS) {
                // Only a successful response with non-null data is cached. An error leaves any
                // earlier entry for this key in place.
                networkResponse.data?.let { data ->
                    cacheDataSource.save(data, cacheKey)
                }
            }
            // While the network is reported available, an error response is returned as is and the
            // cache is not consulted.
            return networkResponse // Return the network response
        }

        // Network is NOT available, retrieve from cache
        val cachedEntity = cacheDataSource.itemDao.findByKey(cacheKey)
        val cacheResult = runCatching {
            // A missing row and a row with null data are treated the same. Both become null, which
            // the check below turns into an error.
            val cachedData = if (cachedEntity == null || cachedEntity.data == null) {
                null
            } else {
                withContext<DeviceEntity?>(
                    cacheDataSource.dispatchers.io()
                ) {
                    // The anonymous TypeToken subclass carries the full type to Gson.
                    val listType = object : TypeToken<DeviceEntity>() {}.type
                    cacheDataSource.gson.fromJson(cachedEntity.data, listType)
                }
            }
            // A null result, whether the entry was missing or the JSON deserialized to null,
            // becomes an ERROR resource rather than SUCCESS with null data.
            cachedData ?: throw IllegalStateException("No cached data for  $cacheKey")
        }
        // The failure is logged here; fold then converts it, so every outcome comes back as a
        // Resource.
        cacheResult.onFailure { Timber.w(it) } // Log the exception
        // Cache hits report SUCCESS with a null responseCode and a null message.
        return cacheResult.fold(
            onSuccess = { Resource(status = LoadState.SUCCESS, data = it, message = null, responseCode = null) },
            onFailure = {
                // Return an error resource
                Resource(status = LoadState.ERROR, data = null, message = it.message ?: "Unknown exception", responseCode = null)
            }
        )
    }

    /**
     * Both sources feed one result so the entity-to-domain mapping below applies whichever path
     * ran.
     */
    suspend fun fetchDevices(
        fieldsGroup: FieldsBuilder,
        paginated: Boolean,
        registrable: Boolean
    ): Resource<DataListWrapper<DeviceCompleteDomain>> {
        val fields = fieldsGroup.fields
        val apiCall = deviceService.getDevices(fields, paginated, registrable)
        val cacheKey = apiCall.request().url.toString()

        // Check current network status
        val networkResult: Resource<DataListWrapper<DeviceEntity>> = if (networkStatus.networkAvailableFlow.value) {
            // Network is available, attempt API call
            val networkResponse = remoteDataSource.executeSafely(apiCall, expectBody = true)
            // Cache the response if successful
            if (networkResponse.status == LoadState.SUCCESS) {
                networkResponse.data?.let { data ->
                    cacheDataSource.save(data, cacheKey)
                }
            }
            networkResponse // Return the network response
        } else {
            // Network is NOT available, retrieve from cache
            val cachedEntity = cacheDataSource.itemDao.findByKey(cacheKey)
            val cacheResult = runCatching {
                val cachedData = if (cachedEntity == null || cachedEntity.data == null) {
                    null
                } else {
                    withContext<DataListWrapper<DeviceEntity>?>(
                        cacheDataSource.dispatchers.io()
                    ) {
                        // Without the subclass token, the generic element type of DataListWrapper
                        // would be lost and its list items would not come back as DeviceEntity.
                        val listType = object : TypeToken<DataListWrapper<DeviceEntity>>() {}.type
                        cacheDataSource.gson.fromJson(cachedEntity.data, listType)
                    }
                }
                cachedData ?: throw IllegalStateException("No cached data for  $cacheKey")
            }
            cacheResult.onFailure { Timber.w(it) } // Log the exception
            cacheResult.fold(
                onSuccess = { Resource(status = LoadState.SUCCESS, data = it, message = null, responseCode = null) },
                onFailure = { Resource(status = LoadState.ERROR, data = null, message = it.message ?: "Unknown exception", responseCode = null) }
            )
        }

        // Map the device list to domain models
        val listWrapper = networkResult.data
        // Each entity is converted with toCachedDevice. A wrapper whose list is null yields no
        // mapped list.
        val mappedData = listWrapper?.data?.map { DeviceModelMapper.toCachedDevice(it) }
        // If either the wrapper or its list is null, the returned data is null, even when the
        // status is SUCCESS.
        val finalWrapper = if (listWrapper != null && mappedData != null) {
            DataListWrapper(
                data = mappedData,
                meta = listWrapper.meta // Carry over metadata if present
            )
        } else {
            null
        }

        // Return the resource with the mapped data but original status/message
        return Resource(
            status = networkResult.status,
            data = finalWrapper,
            message = networkResult.message,
            responseCode = networkResult.responseCode
        )
    }




    /**
     * Follows the same network-or-cache rules as fetchDevice, with category lists as the payload.
     */
    suspend fun fetchCategories(
        fieldsGroup: FieldsBuilder.CategoryFields
    ): Resource<DataListWrapper<DeviceEntity.Category>> {
        val fields = fieldsGroup.fields
        val apiCall = deviceService.getCategories(fields)
        val cacheKey = apiCall.request().url.toString()

        // Check current network status
        if (networkStatus.networkAvailableFlow.value) {
            // Network is available, attempt API call
            val networkResponse = remoteDataSource.executeSafely(apiCall, expectBody = true)
            // Cache the response if successful
            if (networkResponse.status == LoadState.SUCCESS) {
                networkResponse.data?.let { data ->
                    cacheDataSource.save(data, cacheKey)
                }
            }
            return networkResponse // Return the network response
        }

        // Network is NOT available, retrieve from cache
        val cachedEntity = cacheDataSource.itemDao.findByKey(cacheKey)
        val cacheResult = runCatching {
            val cachedData = if (cachedEntity == null || cachedEntity.data == null) {
                null
            } else {
                withContext<DataListWrapper<DeviceEntity.Category>?>(
                    cacheDataSource.dispatchers.io()
                ) {
                    val listType = object : TypeToken<DataListWrapper<DeviceEntity.Category>>() {}.type
                    cacheDataSource.gson.fromJson(cachedEntity.data, listType)
                }
            }
            cachedData ?: throw IllegalStateException("No cached data for  $cacheKey")
        }
        cacheResult.onFailure { Timber.w(it) } // Log the exception
        return cacheResult.fold(
            onSuccess = { Resource(status = LoadState.SUCCESS, data = it, message = null, responseCode = null) },
            onFailure = {
                // Return an error resource
                Resource(status = LoadState.ERROR, data = null, message = it.message ?: "Unknown exception", responseCode = null)
            }
        )
    }


    /** The device API and the request handler, under the names the search loaders use. */
    val api: DeviceApi get() = deviceService
    val requestHandler: ApiResponseHandler get() = remoteDataSource
}
