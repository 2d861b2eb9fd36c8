package com.pelrotix.halo.domain.utilities.btfinder

import ble.BluetoothDevice2
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2
import app.notifications.OnceValue

/**
 * Searches for generic devices, these are devices that are not necessarily Pelrotix devices
 */
object GenericDeviceSearch {
    /**
     * Searches for generic devices
     *
     * @param vm The view model
     */
    /** Runs [search]; the screens start it as a call on the object. */
    internal suspend operator fun invoke(vm: BTFinderViewModel) = search(vm)

    internal suspend fun search(vm: BTFinderViewModel) {
        Logger2.log("Searching for generic devices")
        // This collects every discovered device, not only Pelrotix ones, and suspends like
        // PelrotixDeviceSearch.search.
        PelrotixDeviceManager.discoveredDevices.collect(
            GenericDeviceCollector(
                vm
            )
        )
    }

    /**
     * Adds a device to the list if the address is not already in the list
     *
     * @receiver The list to add the device to
     * @param device The device to add
     */
    private fun MutableList<in BluetoothDevice2<*>>.addDeviceIfAddressIsNew(device: BluetoothDevice2<*>) {
        // Same address rule as in PelrotixDeviceSearch, but the device is added as-is with no type
        // filter.
        if (this.find { (it as BluetoothDevice2<*>).latestAdvData.value?.address == (device as BluetoothDevice2<*>).latestAdvData.value?.address } == null) {
            this.add(device)
        }
    }

    class GenericDeviceCollector(private val vm: BTFinderViewModel) :
        FlowCollector<List<BluetoothDevice2<*>>?> {
        override suspend fun emit(value: List<BluetoothDevice2<*>>?) {
            val genericDiscoverBluetoothDevices = value ?: return
            if (genericDiscoverBluetoothDevices.isEmpty()) return
            val isLocalAddress = { address: String ->
                vm.hasSavedDevice(address)
            }
            try {
                genericDiscoverBluetoothDevices.forEach {
                    val address = it.latestAdvData.value?.address ?: ""
                    if (isLocalAddress(address)) {
                        return@forEach //Dont add
                    }
                    val deviceName = it.latestAdvData.value?.deviceName
                    // Connectable with a set name; else set name or not connectable; else connectable without a set name
                    if (it.latestAdvData.value != null && deviceName != null && deviceName != "Not Set" && it.latestAdvData.value?.connectable == true) {
                        vm.devicesToRetry.addDeviceIfAddressIsNew(it)
                    } else if (deviceName != null && deviceName != "Not Set" || it.latestAdvData.value?.connectable != true) {
                        vm.devicesNotifying.addDeviceIfAddressIsNew(it)
                    } else {
                        vm.devicesSubscribed.addDeviceIfAddressIsNew(it)
                    }
                    // Bonded devices also go to devicesReading, whichever branch ran above.
                    if (vm.hasBondedDevice(address)) {
                        vm.devicesReading.addDeviceIfAddressIsNew(it)
                    }
                    vm.logEvent(
                        BTFinderViewModel.EventType.AdvertisingData,
                        it.latestAdvData.value.toString()
                    )
                }
                // advertisingDevices and nearbyDevices read the same vm lists that
                // PelrotixDeviceSearch fills, so both searches feed them.
                vm.advertisingDevices.postValue(OnceValue(vm.devicesToRetry))
                vm.savedDevices.postValue(OnceValue(vm.devicesSubscribed))
                vm.discoveredDevices.postValue(OnceValue(vm.devicesNotifying))
                vm.nearbyDevices.postValue(OnceValue(vm.devicesReading))
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                Logger2.log("Error while processing generic devices: ${ex.message}")
            }
        }

    }

}
