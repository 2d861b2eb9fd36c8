package com.pelrotix.halo.domain.device.starlink

import app.billing3.Usage
import app.device.ManufacturerData
import app.dropdown.InputState
import app.model3.PropertySpace
import app.starlink.ui.ChartData
import com.pelrotix.halo.R

/**
 * Every field has a default, so StarlinkState() is a complete initial screen state; the nullable
 * metrics start as null.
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
    val isRefreshing: Boolean = false
) {
    /**
     * Both totals start as null, while both bucket types start as STANDARD_DATA.
     */
    data class CycleUsage(
        val regularType: Usage.BucketType = Usage.BucketType.STANDARD_DATA,
        val regularTotal: Float? = null,
        val priorityType: Usage.BucketType = Usage.BucketType.STANDARD_DATA,
        val priorityTotal: Float? = null
    )

    /**
     * There is one flag per load, so several loads can be in progress at once. All flags start
     * false.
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
