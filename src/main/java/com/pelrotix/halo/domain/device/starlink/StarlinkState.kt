/*
 * Holds the immutable UI state of the Starlink device screen, which is replaced by copying
 * whenever the view model's state flow updates. Nested types group per-cycle usage and per-section
 * loading flags. Read-only properties re-expose fields under the names the screen reads, and
 * Loading folds the loading flags into one value per screen section.
 */
package com.pelrotix.halo.domain.device.starlink

import app.billing3.Usage
import app.device.ManufacturerData
import app.dropdown.InputState
import app.model3.PropertySpace
import app.starlink.ui.ChartData
import com.pelrotix.halo.R

/**
 * The defaults describe a device with no data yet: the nullable metrics are unknown, the
 * connection icon shows offline, the state is stale, and the device counts as subscribed until
 * told otherwise.
 */
data class StarlinkState(
    val loadingState: LoadingState = LoadingState(),
    val iccid: String? = null,
    val dataCurrentCycle: CycleUsage = CycleUsage(),
    val dataPrevCycle: CycleUsage = CycleUsage(),
    val uptime: Long? = null,
    val signalQuality: Int? = null,
    val uplink: Float? = null,
    val downlink: Float? = null,
    val deviceName: String = "",
    val weekChartData: ChartData = ChartData(),
    val days60ChartData: ChartData = ChartData(),
    val deviceNameState: InputState = InputState(placeholder = R.string.device_name_header),
    val zones: List<PropertySpace> = emptyList<PropertySpace>(),
    val selectedZone: PropertySpace? = null,
    val manufacturerData: ManufacturerData = ManufacturerData(),
    val isNetworkAvailable: Boolean = false,
    val isSubscribed: Boolean = true,
    val statusBackgroundColor: Int = R.color.brand_primary_38,
    val statusText: String = "",
    val cloudServicesStatus: String = "",
    val cloudServicesIcon: Int? = null,
    val toolbarStatus: Int = R.string.placeholder_dash,
    val removable: Boolean = false,
    val latency: Int? = null,
    val refreshColor: Int = R.color.brand_warning_60,
    val refreshText: String = "",
    val connectionText: String = "",
    val connectionIcon: Int = R.drawable.ic_device_offline,
    val isRefreshing: Boolean = false,
    val lastUpdated: String? = null,
    val isStale: Boolean = true
) {
    /** The state under the names the device screen reads. */
    val name: String
        get() = deviceName
    val nameInput: InputState
        get() = deviceNameState
    val zone: PropertySpace?
        get() = selectedZone
    val dataUsage: CycleUsage
        get() = dataCurrentCycle
    val previousUsage: CycleUsage
        get() = dataPrevCycle
    val weeklyUsage: ChartData
        get() = weekChartData
    val historyUsage: ChartData
        get() = days60ChartData
    val device: ManufacturerData
        get() = manufacturerData
    val cloudStatus: String
        get() = cloudServicesStatus
    /**
     * This is built fresh on every read from the flags. Refreshing is true if either a manual
     * refresh or the shadow load flagged by loadStarlinkCacheJob is running, so isRefreshing false
     * with isShadowLoading true gives refreshing true.
     */
    val loading: Loading
        get() = Loading(
            refreshing = isRefreshing || loadingState.isShadowLoading,
            usage = loadingState.isCyclesLoading,
            weekly = loadingState.isWeekChartLoading,
            history = loadingState.isDays60ChartLoading,
            zones = loadingState.isZoneLoading,
            contact = loadingState.isRegistrationLoading,
        )

    /** Which parts of the screen are loading, as the screen reads them. */
    data class Loading(
        val refreshing: Boolean,
        val usage: Boolean,
        val weekly: Boolean,
        val history: Boolean,
        val zones: Boolean,
        val contact: Boolean,
    )

    /**
     * Usage for one billing cycle, split into regular and priority buckets. A null total means no
     * figure is known, and both bucket types default to STANDARD_DATA.
     */
    data class CycleUsage(
        val regularType: Usage.BucketType = Usage.BucketType.STANDARD_DATA,
        val regularTotal: Float? = null,
        val priorityType: Usage.BucketType = Usage.BucketType.STANDARD_DATA,
        val priorityTotal: Float? = null
    ) {
        /** The totals and plan types under the names the device screen reads. */
        val regularUsed: Float?
            get() = regularTotal
        val usageType: Usage.BucketType
            get() = regularType
        val priorityUsed: Float?
            get() = priorityTotal
        val priorityUsageType: Usage.BucketType
            get() = priorityType
        // regular and priority read the same fields as regularUsed and priorityUsed, so a copy
        // that changes a total changes both names at once.
        val regular: Float?
            get() = regularTotal
        val priority: Float?
            get() = priorityTotal
    }

    /**
     * Holds one flag per screen section, all false by default. loading maps isRegistrationLoading
     * to contact and isDays60ChartLoading to history.
     */
    data class LoadingState(
        val isCyclesLoading: Boolean = false,
        val isRegistrationLoading: Boolean = false,
        val isShadowLoading: Boolean = false,
        val isWeekChartLoading: Boolean = false,
        val isDays60ChartLoading: Boolean = false,
        val isZoneLoading: Boolean = false
    )
}
