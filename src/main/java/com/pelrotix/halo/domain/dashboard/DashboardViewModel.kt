/*
 * Builds and refreshes the dashboard's device cards for the selected property. refreshDashboard
 * fetches the property's registrations and the cached summary at the same time. It turns each
 * registration into a DashboardRegistration with placeholder values, splits the cards into a full
 * list and a recent list ordered by stored preferences, and publishes both through LiveData
 * wrapped in OnceValue. When the summary check succeeds, publishDashboard enriches each list in
 * parallel, choosing a loader by device type id that fetches sensor or Starlink state and rewrites
 * the card's name, note and online flag. The full list is enriched first because its live Starlink
 * loader writes the cache entry that the recent list's cached loader reads.
 */
package com.pelrotix.halo.domain.dashboard

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attributes.AttributeRepository
import app.auth2.TokenStore
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.device.starlink.StarlinkViewModel
import app.dashboard.DashboardRegistration
import app.dashboard.AddRecentEntry
import app.dashboard.RequestDashboardLoad
import kotlinx.coroutines.flow.MutableStateFlow
import app.auth3.ApiClient
import device.DeviceType2
import app.di4.SettingsProvider
import api.dto.RegistrationEntity
import app.events.ContentStateRenderer
import events.EmptyStateRenderer
import app.events.ErrorStateRenderer
import app.events.EventListener
import timber.log.Timber
import kotlin.math.roundToInt
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapper.toDetailsModel
import mapper.toRecord
import app.util2.LoadState
import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.map
import app.notifications.OnceValue
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.device2.SensorRepository
import app.starlink.ui.formatUptime
import subscriptions.SummaryRequest
import app.subscriptions.TreasuryRepository

/**
 * Coordinates dashboard rendering, registration refresh, and device-specific status enrichment.
 */
class DashboardViewModel(
    val authStorage: TokenStore,
    val preferencesStorage: PreferenceStore,
    val deviceRepository: CachedDataRepository,
    val profileRepository: TreasuryRepository,
    val statusRepository: AttributeRepository,
    val dispatchers: SettingsProvider,
    val networkCacheDataSource: ApiClient,
    val metadataRepository: SensorRepository,
    val context: Context
) : ViewModel() {

    /**
     * Full card list for the property, replaced as a whole on each refresh and again after
     * enrichment; wrapping in OnceValue makes every publish a new event for observers.
     */
    val primaryDevices = MutableLiveData<OnceValue<List<DashboardRegistration>>>()
    /**
     * Recent-device subset of primaryDevices, in the order given by filterDevicesByPreferences,
     * published the same way.
     */
    val secondaryDevices = MutableLiveData<OnceValue<List<DashboardRegistration>>>()
    /**
     * Which renderer the screen shows: content while loading or on success, error when the device
     * query fails, empty when the property has no devices.
     */
    val dashboardState = MutableLiveData<OnceValue<EventListener>>()
    /**
     * Starts EMPTY and is set by refreshDevices to loading, then to SUCCESS with true or ERROR
     * with false.
     */
    val loadingState = MutableLiveData<Resource<Boolean>>(
        Resource(status = LoadState.EMPTY, data = null, message = null, responseCode = null)
    )
    val initialDataState = MutableLiveData<Resource<Boolean>>(
        Resource(status = LoadState.EMPTY, data = null, message = null, responseCode = null)
    )

    /** Every card of the selected property, and the recently opened ones, as the tile grids collect them. */
    val allDevices get() = primaryDevices
    val treasuryDevices get() = secondaryDevices

    /** Whether the gamification profile is initiated: the state behind the dashboard's village card. */
    val cardState get() = initialDataState

    /** The app's preferences, under the names the dashboard's cards read them by. */
    val preferences get() = preferencesStorage
    val preferenceRepository get() = preferencesStorage

    /** How far the dashboard is scrolled, kept across its view's re-creation. */
    val scrollPosition = MutableStateFlow(0)

    /** Puts the tapped device at the front of the recent devices. */
    fun addRecentEntry(registrationId: String) = AddRecentEntry(this, registrationId)()

    /** Loads whether the gamification profile is initiated (initialDataState). */
    fun requestDashboardLoad() {
        // The load runs in viewModelScope, so it is cancelled with the ViewModel.
        viewModelScope.launch {
            RequestDashboardLoad(this@DashboardViewModel)()
        }
    }

    /**
     * Enriches the cards of one device list with their device-specific status values.
     */
    private suspend fun publishDashboard(includeExtended: Boolean) {
        coroutineScope {
            val devices = if (includeExtended) primaryDevices else secondaryDevices
            // Nothing has been published yet for this list, so there is nothing to enrich and
            // nothing is posted.
            val items = devices.value?.value ?: return@coroutineScope

            // One async per card, so every card's network calls run concurrently; awaitAll keeps
            // the results in the original order and fails the whole publish if any loader throws.
            val updated = items.map { item ->
                async {
                    // A null anywhere in the variant, device or type chain falls through to else,
                    // leaving the card as built by refreshDashboard.
                    when (item.registration.variant?.device?.type?.id) {
                        DeviceType2.SATELLITE_STARLINK.typeId ->
                            if (includeExtended) loadStarlinkStatus(item) else loadCachedStarlinkStatus(item)
                        DeviceType2.CONNECT.typeId -> loadDishStatus(item)
                        DeviceType2.DOOR.typeId -> loadModeLabel(item)
                        DeviceType2.MOTION.typeId -> loadConnectionLabel(item)
                        DeviceType2.TEMPERATURE_HUMIDITY.typeId -> loadEnvironment(item)
                        DeviceType2.LEAK.typeId -> loadStatusLabel(item)
                        else -> item
                    }
                }
            }.awaitAll()

            // postValue is asynchronous, so the new list reaches observers later; the other list
            // is read from its own LiveData and is not affected.
            devices.postValue(OnceValue(updated))
        }
    }

    /**
     * Loads the connection summary shown on Connect device cards.
     */
    suspend fun loadDishStatus(
        registration: DashboardRegistration
    ): DashboardRegistration {
        // The two fetches run one after the other, and both must succeed for the card to show a
        // value.
        val systemResult = metadataRepository.fetchSystemInfo(registration.registration.identifier)
        val deviceResult = metadataRepository.fetchSensorList(registration.registration.identifier)

        // Either failure blanks the card to the placeholder dash and clears the second line.
        return if (systemResult.isFailure || deviceResult.isFailure) {
            registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        } else {
            // getOrThrow cannot throw here because both results were checked for failure above.
            val uptime = systemResult.getOrThrow().state.reported
            val signal = deviceResult.getOrThrow().state.reported
            val rssi: String
            if (uptime != null && signal != null) {
                // Both reported states are required; if either is null the card shows the
                // placeholder instead.
                rssi = SensorRepository.formatSignal(uptime, signal)
            } else {
                rssi = context.getString(R.string.placeholder_dash)
            }

            registration.copy(
                name = rssi, note = null
            )

        }
    }

    /**
     * Loads door state labels for contact-closure devices.
     */
    suspend fun loadModeLabel(
        registration: DashboardRegistration
    ): DashboardRegistration {
        val parent = registration.registration.parent
        // Sensor status is fetched through the parent device, so a card without a parent cannot be
        // resolved and gets the placeholder.
        if (parent == null) {
            return registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        }

        // The lookup takes the parent's identifier and this card's identifier, in that order.
        val name = metadataRepository.fetchSensorStatus(parent.getIdentifier(), registration.registration.identifier)
        return if (name.isFailure) {
            registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        } else {
            val note = name.getOrThrow().getState().reported
            val pumpStatus: String
            if (note != null) {
                // The reported state is mapped to a string resource id and resolved against the
                // context.
                pumpStatus = context.getString(SensorRepository.doorStatusLabel(note))
            } else {
                pumpStatus = context.getString(R.string.placeholder_dash)
            }

            registration.copy(
                name = pumpStatus, note = null
            )
        }
    }

    /**
     * Loads the status label for motion-detection devices.
     */
    suspend fun loadConnectionLabel(registration: DashboardRegistration): DashboardRegistration {
        // Same parent requirement as the door loader: no parent means no lookup and a placeholder.
        val parent = registration.registration.parent
        if (parent == null) {
            return registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        }

        val name = metadataRepository.fetchSensorDetail(parent.getIdentifier(), registration.registration.identifier)
        return if (name.isFailure) {
            registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        } else {
            val debugState = name.getOrThrow().getState().reported
            val note: String
            if (debugState != null) {
                // The reported motion state is turned into a label resource through
                // pumpStatusLabel, then resolved to text.
                note = context.getString(SensorRepository.pumpStatusLabel(debugState))
            } else {
                note = context.getString(R.string.placeholder_dash)
            }

            registration.copy(
                name = note, note = null
            )
        }
    }

    /**
     * Filters and orders devices based on local preference ordering.
     */
    fun filterDevicesByPreferences(
        allItems: List<DashboardRegistration>
    ): List<DashboardRegistration> {
        // getRecentDevices supplies the order; a card's position in the result is its first match
        // in this list.
        val recentIds = preferencesStorage.getRecentDevices()
        val recentIdList = recentIds.map { it.deviceId }

        // Cards not in the recent list are dropped. For example, with recent ids [B, A] and cards
        // [A, C, B], the filter keeps [A, B] and the sort by first index gives [B, A].
        return allItems.filter { recentIdList.contains(it.registration.id) }
            .sortedBy { item -> recentIds.indexOfFirst { it.deviceId == item.registration.id } }
            .toList()
    }

    /**
     * Loads temperature/humidity environmental values.
     */
    suspend fun loadEnvironment(
        registration: DashboardRegistration
    ): DashboardRegistration {
        val parent = registration.registration.parent
        if (parent == null) {
            // Environment cards show two values, so both lines get the placeholder when the parent
            // is missing or the fetch fails.
            return registration.copy(
                name = context.getString(R.string.placeholder_dash),
                note = context.getString(R.string.placeholder_dash)
            )
        }

        val name = metadataRepository.fetchSensorValue(
            parent.getIdentifier(), registration.registration.identifier
        )

        if (name.isFailure) {
            return registration.copy(
                name = context.getString(R.string.placeholder_dash),
                note = context.getString(R.string.placeholder_dash)
            )
        } else {
            val note = name.getOrThrow().getState().reported
            // Temperature text is parsed, rounded and given a degree sign, so "21.6" becomes
            // "22°"; text that does not parse as a number falls back to the placeholder.
            val autoOffDelayMinutes: String =
                note?.getTemperatureCelsius()?.toFloatOrNull()?.roundToInt()?.toString()?.plus("°")
                    ?: context.getString(R.string.placeholder_dash)

            // Humidity is used as reported with a percent sign added, so "45" becomes "45%"; it is
            // not parsed or rounded.
            val motionTimeoutMinutes: String = note?.getRelativeHumidity()?.plus("%")
                ?: context.getString(R.string.placeholder_dash)

            return registration.copy(
                name = autoOffDelayMinutes, note = motionTimeoutMinutes
            )
        }
    }

    /**
     * Loads water-leak sensor wetness state.
     */
    suspend fun loadStatusLabel(
        registration: DashboardRegistration
    ): DashboardRegistration {
        val parent = registration.registration.parent
        if (parent == null) {
            return registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        }

        // Leak state comes from fetchPumpStatus with the parent and device identifiers.
        val name = metadataRepository.fetchPumpStatus(parent.getIdentifier(), registration.registration.identifier)
        return if (name.isFailure) {
            registration.copy(
                name = context.getString(R.string.placeholder_dash), note = null
            )
        } else {
            val note = name.getOrThrow().getState().reported
            val pumpStatus: String
            if (note != null) {
                // wetnessLabel maps the reported state to a string resource id for the card's
                // single line.
                pumpStatus = context.getString(SensorRepository.wetnessLabel(note))
            } else {
                pumpStatus = context.getString(R.string.placeholder_dash)
            }

            registration.copy(
                name = pumpStatus, note = null
            )
        }
    }

    /**
     * Loads the cached summary, publishes its state and returns whether it holds any data.
     */
    suspend fun refreshDevices(): Boolean {
        // Observers see loading before the cached summary is read.
        loadingState.postValue(Resource.loading())

        val summaryResult = profileRepository.loadCachedSummary(SummaryRequest())
        val dataWrapperHolder = summaryResult.data
        // Holds only when the load reports SUCCESS and its data list is non-null and non-empty; a
        // successful but empty summary counts as false.
        val hasSummary = summaryResult.status == LoadState.SUCCESS && !dataWrapperHolder?.data.isNullOrEmpty()

        if (hasSummary) {
            loadingState.postValue(
                Resource(
                    status = LoadState.SUCCESS,
                    data = true,
                    message = summaryResult.message,
                    responseCode = summaryResult.responseCode
                )
            )
        } else {
            loadingState.postValue(
                Resource(
                    status = LoadState.ERROR,
                    data = false,
                    message = summaryResult.message,
                    responseCode = summaryResult.responseCode
                )
            )
        }

        // refreshDashboard uses this result to decide whether device cards are enriched at all.
        return hasSummary
    }

    /**
     * Fetches the live Starlink status, caches it and maps it to the card's uptime and signal values.
     */
    suspend fun loadStarlinkStatus(
        registration: DashboardRegistration
    ): DashboardRegistration {
        // Fetched per card by its own identifier; success and failure each update the cache before
        // returning.
        val response = metadataRepository.fetchStarlinkStatus(registration.registration.identifier)

        if (response.isSuccess) {
            val shadowResponseResult = response.getOrThrow().state.reported

            // The reported state is stored under the same key loadCachedStarlinkStatus reads, so
            // the recent list can reuse this fetch.
            networkCacheDataSource.save(
                shadowResponseResult,
                StarlinkViewModel.shadowCacheKey(registration.registration.identifier)
            )

            // Online when the last report is less than an hour old.
            val lastSeen = shadowResponseResult?.timestamp
            // Timestamp and current time are both in milliseconds; a report 30 minutes old gives
            // 1800000, which is under 3600000, so the card is online.
            val isOnline = lastSeen != null && System.currentTimeMillis() - lastSeen < 3600000L
            val logger = Timber.Forest
            // Timber's tag applies only to the next log call, so it is set again before each log.
            logger.tag("shadow_rest_api")
            logger.d("received response from ${registration.registration.identifier}, isOnline is $isOnline")

            val formattedUptime: String
            // Offline devices show the placeholder even when an uptime was reported, so stale
            // values are not displayed.
            if (isOnline && shadowResponseResult?.uptime != null) {
                formattedUptime = formatUptime(shadowResponseResult.uptime!!)
            } else {
                formattedUptime = context.getString(R.string.placeholder_dash)
            }

            val dashboardMetricValue: String
            if (isOnline && shadowResponseResult?.signal != null) {
                // Signal is rounded to a whole percent, so 87.4 becomes "87%" and 87.5 becomes
                // "88%".
                dashboardMetricValue = shadowResponseResult.signal!!.roundToInt().toString() + "%"
            } else {
                dashboardMetricValue = context.getString(R.string.placeholder_dash)
            }

            return registration.copy(
                isOnline = isOnline, name = formattedUptime, note = dashboardMetricValue
            )
        }

        val cacheKey = StarlinkViewModel.shadowCacheKey(registration.registration.identifier)
        // On a failed fetch the cached entry is removed, so a later cached read finds nothing and
        // marks the device offline.
        networkCacheDataSource.itemDao.deleteByKey(cacheKey)

        val logger = Timber.Forest
        logger.tag("shadow_rest_api")
        logger.e(response.exceptionOrNull())

        // Failure shows the device offline with the placeholder on both lines.
        return registration.copy(
            isOnline = false,
            name = context.getString(R.string.placeholder_dash),
            note = context.getString(R.string.placeholder_dash)
        )
    }

    /**
     * Derives the online flag from the cached Starlink payload.
     */
    suspend fun loadCachedStarlinkStatus(
        registration: DashboardRegistration
    ): DashboardRegistration {
        val cacheKey = StarlinkViewModel.shadowCacheKey(registration.registration.identifier)

        // Only the cache is read here; this path makes no network call.
        val cachedData = networkCacheDataSource.itemDao.findByKey(cacheKey)

        val result = runCatching {
            // An entry with no data skips parsing and goes to the null check below.
            val data = if (cachedData != null && cachedData.data != null) {
                // Parsing is moved to the io dispatcher taken from the cache source.
                withContext(networkCacheDataSource.dispatchers.io()) {
                    networkCacheDataSource.parseShadow(cachedData)
                }
            } else {
                null
            }
            // A missing entry or a null parse result throws here, so runCatching turns it into a
            // failure.
            checkNotNull(data) { "No cached data for  $cacheKey" }
        }

        // Cache misses and parse errors are logged as warnings, not errors.
        result.exceptionOrNull()?.let { Timber.w(it) }

        return if (result.isSuccess) {
            val lease = result.getOrThrow().timestamp
            // Only the online flag changes; the name and note keep whatever refreshDashboard or an
            // earlier enrichment set. The one-hour rule matches the live loader.
            registration.copy(
                isOnline = lease != null && System.currentTimeMillis() - lease < 3600000L
            )
        } else {
            registration.copy(isOnline = false)
        }
    }

    /**
     * Reloads the property's devices, builds the dashboard cards, refreshes the summary state and publishes the lists.
     */
    fun refreshDashboard() {
        Timber.d("Refreshing Device data from dashboard")
        // The content state is posted before any loading, so the screen shows its content view
        // while the refresh runs.
        dashboardState.postValue(OnceValue(ContentStateRenderer()))

        viewModelScope.launch(dispatchers.io()) {
            val propertyId = preferencesStorage.getSelectedPropertyId()
            // Without a selected property the refresh stops early, and neither the device query
            // nor the summary load starts.
            if (propertyId.isNullOrEmpty()) {
                return@launch
            }

            // The device query and the summary load start together inside this launch.
            val devicesDeferred = async { queryDevices(propertyId) }
            val blindDeferred = async { refreshDevices() }

            // The summary job is not awaited on the error path, but it is a child of this launch
            // and still completes and posts loadingState.
            val blindResult = devicesDeferred.await()
            if (blindResult.status == LoadState.ERROR) {
                dashboardState.postValue(
                    OnceValue(ErrorStateRenderer().apply { message = blindResult.message ?: "" })
                )
                return@launch
            }

            // Null data is treated as no devices, which leads to the empty state below.
            val registrations = (blindResult.data ?: emptyList())
                .map { it.toDetailsModel() }
            val allItems = registrations.map { note ->
                val typeId = note.variant?.device?.type?.id
                // Starlink cards start offline until a Starlink loader confirms a recent report;
                // every other type starts online.
                val isOnline = typeId != DeviceType2.SATELLITE_STARLINK.typeId
                // These types get a placeholder first line because publishDashboard has a loader
                // for each of them; other types keep a null name.
                val name = if (typeId == DeviceType2.SATELLITE_STARLINK.typeId ||
                    typeId == DeviceType2.LEAK.typeId ||
                    typeId == DeviceType2.DOOR.typeId ||
                    typeId == DeviceType2.MOTION.typeId ||
                    typeId == DeviceType2.TEMPERATURE_HUMIDITY.typeId ||
                    typeId == DeviceType2.CONNECT.typeId
                ) {
                    context.getString(R.string.placeholder_dash)
                } else {
                    null
                }
                // Only Starlink and temperature/humidity cards fill a second line, so only they
                // start with a placeholder note.
                val secondLine = if (typeId == DeviceType2.SATELLITE_STARLINK.typeId ||
                    typeId == DeviceType2.TEMPERATURE_HUMIDITY.typeId
                ) {
                    context.getString(R.string.placeholder_dash)
                } else {
                    null
                }
                DashboardRegistration(
                    registration = note.toRecord(),
                    isOnline = isOnline, name = name, note = secondLine
                )
            }

            val filteredItems = filterDevicesByPreferences(allItems)

            // Waits for the summary result only after the cards are built, so both jobs overlap.
            val isPremium = blindDeferred.await()
            // LiveData values are set directly here rather than posted, which LiveData accepts
            // only on the main thread, so this block relies on that dispatcher.
            withContext(dispatchers.strings) {
                // No devices at all shows the empty state. When no recent device matches, the
                // recent list is set empty.
                if (allItems.isEmpty()) {
                    dashboardState.value = OnceValue(EmptyStateRenderer())
                } else if (filteredItems.isEmpty()) {
                    dashboardState.value = OnceValue(ContentStateRenderer())
                    // Both lists are set before enrichment because publishDashboard reads them
                    // back from these LiveData values.
                    primaryDevices.value = OnceValue(allItems)
                    secondaryDevices.value = OnceValue(filteredItems)
                    if (isPremium) {
                        // Full list first: its live Starlink fetches fill the cache that the
                        // recent list's cached loader reads in the next call.
                        publishDashboard(true)
                        publishDashboard(false)
                    }
                } else {
                    dashboardState.value = OnceValue(ContentStateRenderer())
                    primaryDevices.value = OnceValue(allItems)
                    secondaryDevices.value = OnceValue(filteredItems)
                    if (isPremium) {
                        // Enrichment runs only when refreshDevices found a non-empty summary;
                        // otherwise the cards keep their placeholders.
                        publishDashboard(true)
                        publishDashboard(false)
                    }
                }
            }
        }
    }

    private suspend fun queryDevices(selected: String): Resource<List<RegistrationEntity>?> {
        // Builds the include path for the device fetch; the literal is added to query.path
        // directly between the segment calls.
        val query = PathQuery()
        val segments = query.PathSegments()
        segments.appendParent()
        query.path = query.path + "parent.variant.device.family,"
        segments.appendChildrenVariantDeviceType()
        segments.appendDeviceType()
        segments.appendDeviceFamily()
        segments.appendConnectivityModes()
        segments.appendDeviceManufacturer()
        segments.appendSpaces()

        // The third argument is passed as false to fetchSubscriptions.
        val blind = deviceRepository.fetchSubscriptions(selected, segments, false)

        // Unwraps the response wrapper to its list; a null wrapper gives null data, which
        // refreshDashboard treats as an empty list.
        return blind.map { wrapper ->
            wrapper?.data
        }
    }

}
