/*
 * Holds the observable state of a device demo screen as LiveData: the page state, scan results,
 * found devices, device information and channel entries. Creating it starts location updates only
 * when location permission is already held, then sets the page to PageInit.
 */
package com.pelrotix.halo.domain.devtools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notifications.OnceValue
import app.dashboard.LocationLiveData
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.albevo.scan.ChannelDataEntry
import com.pelrotix.WDAL.devices.albevo.types.AlbeVoDeviceInformation
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import ble.ConnectionState
import devtools.DemoPageState as PageState
import app.util2.PermissionChecker

class AlbevoDemoViewModel(
    permissionRegistry: PermissionChecker,
    locationLiveData: LocationLiveData
) : ViewModel() {

    val permissionRegistry = permissionRegistry

    /**
     * Mutable store behind connection; the read-only getter below returns whatever is held here,
     * including null.
     */
    var albeVo: AlbeVo? = null
    /** The connected amplifier, which leaving the demo disconnects. */
    val connection: AlbeVo? get() = albeVo

    // current page state
    val pageState = MutableLiveData<PageState>()
    /**
     * Assigns value synchronously, so LiveData requires this to run on the main thread;
     * updateState goes through the same path.
     */
    fun setPageState(state: PageState) {
        pageState.value = state
    }
    fun updateState(state: PageState) = setPageState(state)

    // Connection variables
    val scanResults = MutableLiveData<OnceValue<ConnectionState>>()
    val devices = MutableLiveData<OnceValue<List<PelrotixDevice>>>()

    // Connected device variables
    val deviceInformation = MutableLiveData<AlbeVoDeviceInformation>()

    // Scanning variables
    val channelEntries = MutableLiveData<List<ChannelDataEntry>>()

    init {
        // Without the permission the location source is left alone, but the page still starts at
        // PageInit.
        if (permissionRegistry.hasLocationPermission()) locationLiveData.refreshUpdates()
        pageState.value = PageState.PageInit
    }

}
