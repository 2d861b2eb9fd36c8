/*
 * Holds the state of one Starlink device page and fills it from repositories: usage cycles,
 * registration, ICCID, live status and two usage charts. Each load method sets a loading flag in
 * one MutableStateFlow and calls a repository. It then copies the mapped result into the state, or
 * sends an ErrorResult on a buffered channel, and finally clears the flag. Zone fields come from a
 * spaces view model, and network availability from the monitor; init collects both for the life of
 * viewModelScope. loadDevice launches two parallel coroutines through helper step objects, and the
 * other members hand state, channel and stores to them.
 */
package com.pelrotix.halo.domain.device.starlink

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth3.ApiClient
import app.starlink.ui.ChartData
import app.starlink.ui.ChartPoint
import com.pelrotix.halo.R
import app.util2.LoadState
import app.util2.NetworkMonitor
import app.util2.PreferenceStore
import app.billing3.Usage
import app.device.ManufacturerData as DeviceHeader
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.WifiSecurityItemListener
import org.joda.time.DateTime
import app.remote.CachedDataRepository
import app.remote.PathQuery
import app.device2.SensorRepository
import app.spaces.SpacesViewModel
import subscriptions.IccidQuery
import app.subscriptions.TreasuryRepository
import com.pelrotix.halo.domain.device.starlink.UsageDetailsState.UsagePeriod
import response.ResponseData as StarlinkStatus
import app.domain.UsageDomain

class StarlinkViewModel(
    private val repository: TreasuryRepository,
    val registrationRepository: CachedDataRepository,
    val configStore: SensorRepository,
    private val preferencesStorage: PreferenceStore,
    private val cacheDataSource: ApiClient,
    private val networkStatusListener: NetworkMonitor,
    private val context: Context,
) : ViewModel() {

    /**
     * The single source of screen state. Every write goes through update with copy, so concurrent
     * coroutines changing different fields do not overwrite each other.
     */
    private val _state = MutableStateFlow(StarlinkState())
    val state: StateFlow<StarlinkState> = _state

    /**
     * A buffered channel read through receiveAsFlow. Each event reaches only one collector, and
     * events sent while nobody collects wait in the buffer.
     */
    private val _events = Channel<UiEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /**
     * A selected property id is required at construction, because the !! throws if the preference
     * store returns null.
     */
    private val spacesViewModel = SpacesViewModel(
        registrationRepository,
        viewModelScope,
        preferencesStorage.getSelectedPropertyId()!!
    )

    init {
        spacesViewModel.loadSpaces()
        // Mirrors the spaces loading flag, available spaces and selected space into the zone
        // fields. This keeps the page's zone picker in step with the spaces view model.
        spacesViewModel.state.onEach { spacesState ->
            _state.update {
                it.copy(
                    loadingState = it.loadingState.copy(isZoneLoading = spacesState.isLoading),
                    zones = spacesState.availableSpaces,
                    selectedZone = spacesState.selectedSpace,
                )
            }
        }.launchIn(viewModelScope)

        // Keeps isNetworkAvailable current. The enable and removable flags below instead read the
        // monitor's value once, when registration finishes.
        networkStatusListener.networkAvailableFlow.onEach { isConnected ->
            _state.update { it.copy(isNetworkAvailable = isConnected) }
        }.launchIn(viewModelScope)
    }

    /**
     * The newest entry by date becomes the current cycle and the oldest becomes the previous one.
     * With a single entry, both cycles show the same figures. An empty successful list leaves both
     * fields unchanged and sends no error.
     */
    suspend fun refreshUsage(accountId: String, serviceLineId: String) {
        _state.update { it.copy(loadingState = it.loadingState.copy(isCyclesLoading = true)) }
        val result = repository.loadFundHistory(accountId, serviceLineId)

        val listData = result.data?.data
        if (result.status == LoadState.SUCCESS && listData != null) {
            listData
                .maxByOrNull { usage -> usage.date }
                ?.let { latest -> _state.update { it.copy(dataCurrentCycle = mapUsageSummary(latest)) } }
            listData
                .minByOrNull { usage -> usage.date }
                ?.let { oldest -> _state.update { it.copy(dataPrevCycle = mapUsageSummary(oldest)) } }
        } else {
            // A missing message becomes an empty string, so every ErrorResult carries non-null
            // text.
            _events.send(ErrorResult.CyclesError(result.message ?: ""))
        }
        // Runs on both branches, so the cycles spinner always stops after the call returns.
        _state.update { it.copy(loadingState = it.loadingState.copy(isCyclesLoading = false)) }
    }

    /**
     * Returns the ICCID of the first item. On error it still reads the data, so it returns null
     * whenever nothing came back.
     */
    suspend fun fetchAccountInfo(deviceId: String): String? {
        val result = repository.loadWithCache(IccidQuery(), deviceId)
        if (result.status == LoadState.ERROR) {
            _events.send(ErrorResult.IccidError(result.message ?: ""))
        }
        return result.data?.data?.firstOrNull()?.iccid
    }

    suspend fun registerDevice(deviceId: String) {
        _state.update { it.copy(loadingState = it.loadingState.copy(isRegistrationLoading = true)) }
        spacesViewModel.setLoading(true)
        // The selected property id serves as the user argument of the registration request and
        // must be non-null here as well.
        val userId = preferencesStorage.getSelectedPropertyId()!!

        // The query asks for the device manufacturer and spaces segments, which the manufacturer
        // header and the spaces update below read.
        val query = PathQuery().PathSegments().apply {
            appendDeviceManufacturer()
            appendSpaces()
        }

        val result = registrationRepository.fetchCommentList(userId, deviceId, query)
        val registration = result.data
        val status = result.status

        // Only a successful, non-null registration moves the spaces view model to the
        // registration's space.
        if (status == LoadState.SUCCESS && registration != null) {
            spacesViewModel.updateSelectedSpace(registration)
        }

        val info = registration?.variant?.device?.manufacturer
        // Applied even when the request failed. The header then holds nulls except the Starlink
        // icon, and the rename and remove actions are disabled.
        _state.update {
            // Renaming needs a mutable device and removing needs a removable one. Both also need
            // the network at this moment, and a later reconnect does not re-enable them.
            it.copy(
                loadingState = it.loadingState.copy(isRegistrationLoading = false),
                deviceNameState = it.deviceNameState.copy(
                    isEnabled = registration?.variant?.device?.mutable == true &&
                        networkStatusListener.networkAvailableFlow.value
                ),
                manufacturerData = DeviceHeader(
                    info?.name,
                    R.drawable.ic_satellite_starlink,
                    info?.name,
                    registration?.nickname,
                    registration?.variant?.device?.modelNumber,
                    null,
                    info?.url,
                ),
                removable = registration?.variant?.device?.removable == true &&
                    networkStatusListener.networkAvailableFlow.value,
            )
        }
        spacesViewModel.setLoading(false)
        // The error event is sent only after the state and spaces loading flags are cleared.
        if (status == LoadState.ERROR) {
            _events.send(ErrorResult.RegistrationError(result.message ?: ""))
        }
    }

    /**
     * The week chart finishes before the 60-day chart starts, because both calls are suspending
     * and sequential.
     */
    suspend fun loadCharts(accountId: String, serviceLineId: String) {
        loadWeekUsage(accountId, serviceLineId)
        loadLongPeriodUsage(accountId, serviceLineId)
    }

    fun updateStatus(status: StarlinkStatus) {
        // For example, a report 10 minutes old shows online, the accent color and active refresh
        // text. One 45 minutes old is still online but gets the warning color, inactive text and
        // isStale.
        val now = System.currentTimeMillis()
        // A status reported within the last hour counts as connected
        val isOnline = if (status.lastUpdated != null) {
            now - status.lastUpdated!! < 3600000L
        } else {
            false
        }
        _state.update {
            // toInt truncates any fraction of the reported latency.
            val latency = status.latency?.toInt()
            // Defaults to the warning color; it becomes primary under 5 minutes (300000 ms) and
            // accent under 30 minutes (1800000 ms).
            var refreshColor = R.color.brand_warning_60
            if (status.lastUpdated != null) {
                if (now - status.lastUpdated!! < 300000L) {
                    refreshColor = R.color.brand_primary_38
                } else if (now - status.lastUpdated!! < 1800000L) {
                    refreshColor = R.color.brand_accent_60
                }
            }
            val refreshState = if (status.lastUpdated != null) {
                if (now - status.lastUpdated!! < 1800000L) {
                    context.getString(R.string.refresh_active)
                } else {
                    context.getString(R.string.refresh_inactive)
                }
            } else {
                context.getString(R.string.refresh_inactive)
            }
            // Formatted in the device's default time zone; a missing time shows the placeholder
            // dash.
            val lastUpdated = status.lastUpdated?.let { time -> DateTime(time).toString("MM.dd.yy HH:mm") }
                ?: context.getString(R.string.placeholder_dash)
            it.copy(
                loadingState = it.loadingState.copy(isShadowLoading = false),
                uptime = status.uptime,
                latency = latency,
                downlink = status.downloadSpeed,
                uplink = status.uploadSpeed,
                refreshColor = refreshColor,
                refreshText = "$refreshState | ${context.getString(R.string.refresh_last_updated)} | $lastUpdated",
                connectionText = context.getString(if (isOnline) R.string.connected else R.string.not_connected),
                connectionIcon = if (isOnline) R.drawable.ic_cloud_done_primary_24dp else R.drawable.ic_device_offline,
                statusText = context.getString(if (isOnline) R.string.online else R.string.offline),
                lastUpdated = lastUpdated,
                // Stale unless reported within the last 30 minutes, as the refresh text says.
                isStale = status.lastUpdated == null || now - status.lastUpdated!! >= 1800000L,
            )
        }
    }

    /**
     * Requests 60 days of daily usage ending now and builds one chart point per bucket of 15 days.
     */
    suspend fun loadLongPeriodUsage(accountId: String, serviceLineId: String) {
        _state.update { it.copy(loadingState = it.loadingState.copy(isDays60ChartLoading = true)) }
        val result = repository.loadReportWithDefaults(accountId, serviceLineId, DateTime(), 60, WifiSecurityItemListener.DAY, "yyyy-MM-dd")

        val listData = result.data?.data
        // A successful but empty list goes to the error branch, like a failed load.
        if (result.status == LoadState.SUCCESS && !listData.isNullOrEmpty()) {
            // Daily usage grouped into 15-day buckets
            val data = listData.chunked(15) { usages ->
                val regular = usages.flatMap { it.entries }
                    .filter { it.type == UsageDomain.DataType.REGULAR }
                    .fold(0f) { total, entry -> total + entry.amount } / 1024f
                // Sums every entry of each type, not just the first. Priority is divided by 1024
                // only when the point is built, so both series end in the same unit.
                val priority = usages.flatMap { it.entries }
                    .filter { it.type == UsageDomain.DataType.PRIORITY }
                    .fold(0f) { total, entry -> total + entry.amount }
                // The period is built from the bucket's last and first dates, in that argument
                // order.
                ChartPoint(
                    ChartPoint.PointDate.Period(usages.last().date, usages.first().date),
                    listOf(priority / 1024f, regular)
                )
            }.sortedByDescending { it.pointDate }
            _state.update { it.copy(days60ChartData = ChartData(data, dataColors)) }
        } else {
            _events.send(ErrorResult.LongPeriodError(result.message ?: ""))
        }
        _state.update { it.copy(loadingState = it.loadingState.copy(isDays60ChartLoading = false)) }
    }

    suspend fun loadWeekUsage(accountId: String, serviceLineId: String) {
        _state.update { it.copy(loadingState = it.loadingState.copy(isWeekChartLoading = true)) }
        val result = repository.loadReportWithDefaults(accountId, serviceLineId, DateTime(), 7, WifiSecurityItemListener.DAY, "yyyy-MM-dd")

        val data = result.data?.data
        if (result.status == LoadState.SUCCESS && !data.isNullOrEmpty()) {
            // Unlike the 60-day chart, only the first entry of each type per day counts, and a
            // missing type plots as 0.
            val data2 = data.map { usage ->
                val regular = usage.entries.firstOrNull { it.type == UsageDomain.DataType.REGULAR }
                val regularAmount = if (regular != null) regular.amount / 1024f else 0f
                val priority = usage.entries.firstOrNull { it.type == UsageDomain.DataType.PRIORITY }
                val priorityAmount = if (priority != null) priority.amount / 1024f else 0f
                // Series order is priority then regular, matching the order of dataColors.
                ChartPoint(
                    ChartPoint.PointDate.SingleDate(usage.date),
                    listOf(priorityAmount, regularAmount)
                )
            }.sortedByDescending { it.pointDate }
            _state.update { it.copy(weekChartData = ChartData(data2, dataColors)) }
        } else {
            _events.send(ErrorResult.WeekChartError(result.message ?: ""))
        }
        _state.update { it.copy(loadingState = it.loadingState.copy(isWeekChartLoading = false)) }
    }

    /**
     * Clears only the numeric metrics and the status spinner. Texts, colors and staleness from the
     * last updateStatus stay as they were.
     */
    fun clearStatus() {
        _state.update {
            it.copy(
                loadingState = it.loadingState.copy(isShadowLoading = false),
                uptime = null,
                latency = null,
                downlink = null,
                uplink = null,
            )
        }
    }

    /**
     * The refreshing property below writes through this method. Its setter is given another JVM
     * name because the default setRefreshing(Boolean) would clash with this function.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        _state.update { it.copy(isRefreshing = isRefreshing) }
    }

    /** Whether a reload of the status is running, as the treasury observer sets it. */
    @set:JvmName("assignRefreshing")
    var refreshing: Boolean
        get() = state.value.isRefreshing
        set(value) = setRefreshing(value)

    /**
     * A missing bucket yields the STANDARD_DATA plan and a null amount. Amounts are divided by
     * 1024, as in the charts.
     */
    private fun mapUsageSummary(usage: UsageDomain): StarlinkState.CycleUsage {
        val regular = usage.entries.firstOrNull { it.type == UsageDomain.DataType.REGULAR }
        val priority = usage.entries.firstOrNull { it.type == UsageDomain.DataType.PRIORITY }
        return StarlinkState.CycleUsage(
            regular?.plan ?: Usage.BucketType.STANDARD_DATA,
            regular?.let { it.amount / 1024f },
            priority?.plan ?: Usage.BucketType.STANDARD_DATA,
            priority?.let { it.amount / 1024f },
        )
    }

    /** The screen state under the names the fragment, its actions and the load steps use. */
    val stateFlow: StateFlow<StarlinkState> get() = state
    /**
     * Both this and mutableState hand out the mutable flow itself, so writes through them change
     * the page state directly.
     */
    val uiState: MutableStateFlow<StarlinkState> get() = _state
    val mutableState: MutableStateFlow<StarlinkState> get() = _state
    val cache: ApiClient get() = cacheDataSource
    val preferences: PreferenceStore get() = preferencesStorage
    /**
     * Exposes the channel itself, so holders can send events that reach the same collector as this
     * class's errors.
     */
    val eventChannel: Channel<UiEvent> get() = _events

    /**
     * Loads the page of one Starlink: its registration, ICCID, usage and charts by identifier and
     * registration id, and its status, first from the cache, then from the device shadow.
     */
    fun loadDevice(deviceName: String, deviceIdentifier: String, registrationId: String) {
        // Runs in parallel with the second coroutine, so the two may finish in either order.
        viewModelScope.launch {
            StarlinkUpdateLambda(this@StarlinkViewModel, registrationId, deviceIdentifier, deviceName).update()
        }
        viewModelScope.launch {
            // Within this coroutine, the cache job completes before the shadow load begins.
            loadStarlinkCacheJob(this@StarlinkViewModel, deviceIdentifier)
            StarlinkLoadLambda(this@StarlinkViewModel, deviceIdentifier).load()
        }
    }

    /** Reloads the status from the device shadow. */
    suspend fun syncDevice(deviceIdentifier: String) {
        StarlinkLoadLambda(this, deviceIdentifier).load()
    }

    /** Sends the name in the input field as the registration's nickname. */
    suspend fun registrationSync(registrationId: String) {
        StarlinkSyncLambda(this, registrationId).sync()
    }

    /** Both usage charts, after the cycles are known. */
    suspend fun refreshAll(accountId: String, serviceLineId: String) = loadCharts(accountId, serviceLineId)

    /** The spaces of the property, which the page moves the registration between. */
    val cacheSync: SpacesViewModel get() = spacesViewModel

    /** The name-change outcome, as the load steps and the event collector name it. */
    object DeviceNameResult {
        /**
         * The same object as UiEvent.DeviceNameChangeSuccess, so equality checks against either
         * name match.
         */
        val DeviceNameChangeSuccess = UiEvent.DeviceNameChangeSuccess
    }

    /**
     * Not sealed, unlike ErrorResult, so a when over UiEvent needs an else branch.
     */
    interface UiEvent {
        data object DeviceNameChangeSuccess : UiEvent
    }

    sealed interface ErrorResult : UiEvent {
        val message: String

        data class CyclesError(override val message: String) : ErrorResult

        data class DeviceNameError(override val message: String) : ErrorResult

        data class IccidError(override val message: String) : ErrorResult

        data class LongPeriodError(override val message: String) : ErrorResult

        data class RegistrationError(override val message: String) : ErrorResult

        data class WeekChartError(override val message: String) : ErrorResult
    }

    companion object {
        /**
         * The index order matches each ChartPoint's value list: priority first, regular second.
         */
        val dataColors = listOf(R.color.starlink_priority_data, R.color.starlink_regular_data)

        /**
         * For example, thing name abc gives the key starlink_shadow_cache_abc.
         */
        fun shadowCacheKey(thingName: String): String = "starlink_shadow_cache_$thingName"

        /** The cache key of a thing's status, as the load steps name it. */
        fun cacheKeyFor(thingName: String): String = shadowCacheKey(thingName)
    }

    /**
     * Delegates to shadowCacheKey, so this and the companion cacheKeyFor always yield the same
     * key.
     */
    object ShadowCacheKeys {
        fun cacheKeyFor(thingName: String): String = shadowCacheKey(thingName)
    }
}
