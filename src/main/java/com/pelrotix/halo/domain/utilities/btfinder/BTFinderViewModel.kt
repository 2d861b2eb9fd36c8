/*
 * Shares the Bluetooth finder's state between screens: live data for device lists, connection
 * state, RSSI and events, plus plain lists from which connectDevice removes a device once its
 * setup completes. Stored favourite and ignored devices come from the preference store on each
 * read and are not cached here. logEvent both appends to an in-memory history and posts to
 * observers, and the aliases further down expose the same objects under other names.
 */
package com.pelrotix.halo.domain.utilities.btfinder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ble.BluetoothDevice2
import ble.ConnectionState
import app.di4.SettingsProvider
import gatt.BluetoothDeviceData
import app.util2.PreferenceStore
import app.notifications.OnceValue

class BTFinderViewModel(
    val preferencesStorage: PreferenceStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val advertisingDevices: MutableLiveData<OnceValue<List<BluetoothDevice2<out BluetoothDeviceData>>>> =
        MutableLiveData()

    val savedDevices: MutableLiveData<OnceValue<List<BluetoothDevice2<out BluetoothDeviceData>>>> =
        MutableLiveData()

    val discoveredDevices: MutableLiveData<OnceValue<List<BluetoothDevice2<out BluetoothDeviceData>>>> =
        MutableLiveData()
    val bondedDevices: MutableLiveData<OnceValue<List<BluetoothDevice2<out BluetoothDeviceData>>>> =
        MutableLiveData()
    val nearbyDevices: MutableLiveData<OnceValue<List<BluetoothDevice2<out BluetoothDeviceData>>>> =
        MutableLiveData()

    val connectionState: MutableLiveData<ConnectionState> = MutableLiveData()
    val connectedDeviceLiveData: MutableLiveData<BluetoothDevice2<out BluetoothDeviceData>> =
        MutableLiveData()

    /**
     * Read-only view of connectionState, so observers cannot set it.
     */
    val connectionStateLiveData: LiveData<ConnectionState>
        get() = connectionState

    val eventLog: MutableLiveData<Pair<EventType, String>> = MutableLiveData()
    var currentDevice: BluetoothDevice2<out BluetoothDeviceData>? = null

    val rssiLiveData: MutableLiveData<Int> = MutableLiveData()
    var disconnectRequested = false

    var connectionState1 = ConnectionState.connecting

    /**
     * Keeps every logged event in order; eventLog only carries the latest, and LiveData may drop
     * posts that land before the main thread reads them.
     */
    val eventHistory = ArrayList<Pair<EventType, String>>()

    /**
     * connectDevice removes a device from all five of these lists once its setup completes.
     */
    val devicesPendingConnect = ArrayList<BluetoothDevice2<out BluetoothDeviceData>>()
    val devicesToRetry = ArrayList<BluetoothDevice2<out BluetoothDeviceData>>()
    val devicesSubscribed = ArrayList<BluetoothDevice2<out BluetoothDeviceData>>()
    val devicesNotifying = ArrayList<BluetoothDevice2<out BluetoothDeviceData>>()
    val devicesReading = ArrayList<BluetoothDevice2<out BluetoothDeviceData>>()

    fun logEvent(
        type: EventType,
        message: String
    ) {
        eventHistory.add(type to message)
        // Posted, so that any thread may log.
        eventLog.postValue(type to message)
    }

    /**
     * Removes the first ignored entry whose MAC address matches and writes the list back even when
     * none matched, so later duplicates stay stored.
     */
    fun forgetDevice(device: String) {
        val availableDevices = preferencesStorage.getIgnoredBtDevices().toMutableList()
        val savedDevice = availableDevices.firstOrNull { it.macAddress == device }
        if (savedDevice != null) {
            availableDevices.remove(savedDevice)
        }
        preferencesStorage.setIgnoredBtDevices(ArrayList(availableDevices))
    }

    /**
     * These alias getters return the same objects, so writes through either name are shared.
     */
    val preferenceStorage get() = preferencesStorage
    val dispatcherProvider get() = dispatchers
    val rssi get() = rssiLiveData

    /**
     * The lists of the results screen's sections under the names its screens use: every
     * advertising device with a name that can be connected, the other named or non-connectable
     * ones, the connectable ones without a name, the Pelrotix devices, and the favourites.
     */
    val scannedDevices get() = devicesToRetry
    val displayedDevices get() = devicesNotifying
    val filteredDevices get() = devicesSubscribed
    val sortedDevices get() = devicesPendingConnect
    val favoriteDevices get() = devicesReading
    val favoriteDevicesEvent get() = nearbyDevices

    /** The stored device lists the settings screen counts: the favourites and the ignored ones. */
    val deviceManager = StoredDevices()

    /**
     * Each property reads the preference store again on every access, so the counts reflect the
     * stored lists at read time.
     */
    inner class StoredDevices {
        val savedDevices get() = preferencesStorage.getFavoriteBtDevices()
        val discoveredDevices get() = preferencesStorage.getIgnoredBtDevices()
    }

    /** Takes the device off the ignored list. */
    fun removeIgnoredDevice(macAddress: String) = forgetDevice(macAddress)

    /**
     * Despite the names, hasSavedDevice checks the ignored list and hasBondedDevice checks the
     * favourites, through the companion functions below.
     */
    fun hasSavedDevice(macAddress: String) = hasSavedDevice(this, macAddress)
    fun hasBondedDevice(macAddress: String) = hasBondedDevice(this, macAddress)

    companion object {
        // True when any stored favourite has this MAC address.
        fun hasBondedDevice(model: BTFinderViewModel, macAddress: String): Boolean {
            return model.preferencesStorage.getFavoriteBtDevices()
                .firstOrNull { it.macAddress == macAddress } != null
        }
        fun hasSavedDevice(model: BTFinderViewModel, macAddress: String): Boolean {
            return model.preferencesStorage.getIgnoredBtDevices()
                .firstOrNull { it.macAddress == macAddress } != null
        }
    }

    /**
     * Tags for logged events; connectDevice uses ConnectionEvent, DisconnectionEvent and
     * GATTDiscoveryEvent, and RssiCollector uses RSSIUpdate.
     */
    enum class EventType {
        AdvertisingData, ConnectionEvent, DisconnectionEvent, ReadWriteEvent, NotificationIndicationEvent, GATTDiscoveryEvent, RSSIUpdate
    }

}
