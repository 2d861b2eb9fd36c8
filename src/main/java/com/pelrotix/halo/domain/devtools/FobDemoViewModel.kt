/*
 * Holds the observable state of a device demo screen: page state, scan results, found devices,
 * device information and readings such as RSSI, position, accuracy, battery, signal strength and
 * temperature. The page state is set to PageInit on creation; every other holder has no value
 * until something writes to it.
 */
package com.pelrotix.halo.domain.devtools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.WDAL.devices.haloFob.models.HaloFobDeviceInformation
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import ble.ConnectionState
import devtools.StartPage
import app.util2.PermissionChecker

class FobDemoViewModel(
    permissionRegistry: PermissionChecker
) : ViewModel() {

    val permissionRegistry = permissionRegistry
    /**
     * The device handle; null until one is assigned.
     */
    var fob: HaloFob? = null

    // current page state
    val pageState = MutableLiveData<StartPage>()

    // connection variables
    val scanResults = MutableLiveData<OnceValue<ConnectionState>>()
    val devices = MutableLiveData<OnceValue<List<PelrotixDevice>>>()


    // connection data
    val deviceInformation = MutableLiveData<HaloFobDeviceInformation>()
    val rssi = MutableLiveData<Int>()
    val latitude = MutableLiveData<Float>()
    val longitude = MutableLiveData<Float>()
    val accuracy = MutableLiveData<Float>()
    val batteryLevel = MutableLiveData<Int>()
    val signalStrength = MutableLiveData<Int>()
    val temperature = MutableLiveData<Int>()

    init {
        pageState.value = StartPage.PageInit
    }

}
