package com.pelrotix.halo.domain.utilities.btfinder

import ble.BluetoothDevice2
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import app.notifications.OnceValue

/** Searches for Pelrotix devices */
object PelrotixDeviceSearch {
    /**
     * Searches for Pelrotix devices
     * @param vm The view model
     */
    /** Runs [search]; the screens start it as a call on the object. */
    internal suspend operator fun invoke(vm: BTFinderViewModel) = search(vm)

    internal suspend fun search(vm: BTFinderViewModel) {
        Logger2.log("Searching for devices")
        // collect does not return until the flow completes or the calling coroutine is cancelled;
        // each emitted list goes to PelrotixDeviceCollector.emit.
        PelrotixDeviceManager.discoveredPelrotixDevices.collect(
            PelrotixDeviceCollector(
                vm
            )
        )
    }

    /** Adds the device to the list as its concrete device type; other types are skipped */
    private fun MutableList<in BluetoothDevice2<*>>.addDevice(device: PelrotixDevice) =
        when (device.type()) {
            // Each cast relies on type() agreeing with the runtime class; a mismatch throws
            // ClassCastException.
            PelrotixDeviceType.FENSARIO -> this.add(device as Fensario)
            PelrotixDeviceType.HALO_FOB -> this.add(device as HaloFob)
            PelrotixDeviceType.HALO_HUB -> this.add(device as HaloHub)
            PelrotixDeviceType.SMART_WAVE -> this.add(device as AlbeVo)
            else -> {}
        }

    /**
     * Adds a device to the list if the address is not already in the list
     * @receiver The list to add the device to
     * @param device The device to add
     */
    private fun MutableList<in BluetoothDevice2<*>>.addDeviceIfAddressIsNew(device: PelrotixDevice) {
        // Duplicates are found by advertised address with a linear scan. Two devices that both
        // lack advertising data compare equal, so only the first is kept.
        if (this.find { (it as BluetoothDevice2<*>).latestAdvData.value?.address == (device as BluetoothDevice2<*>).latestAdvData.value?.address } == null) {
            this.addDevice(device)

        }
    }

    class PelrotixDeviceCollector(private val vm: BTFinderViewModel) :
        FlowCollector<List<PelrotixDevice>?> {
        override suspend fun emit(value: List<PelrotixDevice>?) {
            // A null or empty emission leaves every list untouched.
            val devices = value ?: return
            if (devices.isEmpty()) {
                return
            }
            try {
                devices.forEach {
                    try {
                    val address = (it as BluetoothDevice2<*>).latestAdvData.value?.address ?: ""
                    // Saved devices are kept out of every list.
                    if (vm.hasSavedDevice(address)) {
                        return@forEach //Dont add
                    }
                    // A new device goes into both devicesToRetry and devicesPendingConnect; a
                    // bonded one also goes into devicesReading.
                    vm.devicesToRetry.addDeviceIfAddressIsNew(it)
                    vm.devicesPendingConnect.addDeviceIfAddressIsNew(
                        it
                    )
                    if (vm.hasBondedDevice(address)) {
                        vm.devicesReading.addDeviceIfAddressIsNew(it)
                    }

                    vm.logEvent(
                        BTFinderViewModel.EventType.AdvertisingData,
                        (it as BluetoothDevice2<*>).latestAdvData.value.toString()
                    )
                    } catch (ex: Exception) {
                        Logger2.log("Could not process discovered device: ${ex.message}")
                    }
                }
                // Runs once per non-empty emission, after the whole batch. Mapping:
                // advertisingDevices from devicesToRetry, bondedDevices from
                // devicesPendingConnect, nearbyDevices from devicesReading.
                vm.advertisingDevices.postValue(OnceValue(vm.devicesToRetry))
                vm.bondedDevices.postValue(OnceValue(vm.devicesPendingConnect))
                vm.nearbyDevices.postValue(OnceValue(vm.devicesReading))
            } catch (ex: Exception) {
                Logger2.log("Could not post discovered devices: ${ex.message}")
            }


        }

    }

}
