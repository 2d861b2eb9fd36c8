/*
 * Holds one Bluetooth lock session for a screen: connect decides whether a serial number needs a
 * new search, and selectLock connects to the matching entry in deviceList and streams each
 * connection state into the LiveData fields. Helper classes such as SearchAndSelectLock and the
 * collectors get the view model itself, so they share its public fields rather than getting values
 * passed in. selectLock only looks in deviceList, so that list must be filled before it is called.
 * All background work runs on dispatchers.assets inside viewModelScope and ends when the view
 * model is cleared.
 */
package com.pelrotix.halo.domain.lock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bluetooth.ConnectionOptions
import app.di4.SettingsProvider
import app.lock2.ConnectionStateChecker
import app.lock2.LoadBatteryLevel
import app.lock2.LoadLockInfo
import app.lock2.LockStateCollector
import app.lock2.ObserveLockState
import app.lock2.PowerModeCollector
import app.lock2.RssiCollector
import app.lock2.SearchAndSelectLock
import app.lock2.SearchLockDevices
import androidx.lifecycle.LiveData
import kotlinx.coroutines.coroutineScope
import app.model3.Registration
import app.remote.CachedDataRepository
import app.spaces.SpacesViewModel

import ble.ConnectionState

import com.pelrotix.WDAL.devices.lock.BLELock
import com.pelrotix.WDAL.devices.lock.enums.PowerMode
import com.pelrotix.WDAL.devices.lock.models.BLELockDeviceInformation
import com.pelrotix.WDAL.devices.lock.models.BLELockState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice

import dagger.hilt.android.lifecycle.HiltViewModel

import app.notifications.OnceValue

import javax.inject.Inject

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import logging.Logger2

import app.util2.PreferenceStore
import app.util2.Resource
import app.util2.SingleEventLiveData

@HiltViewModel
class LockHomeViewModel @Inject constructor(
    val devices: CachedDataRepository,
    val dispatchers: SettingsProvider,
    val preferencesStorage: PreferenceStore
): ViewModel() {
    /**
     * Set only once a connection reaches setupCompleted, and set back to null when a connection
     * ends in failure or disconnects.
     */
    var lock: BLELock? = null
    var ready = false

    /**
     * The !! means building this view model throws if no property id is stored, so a property must
     * be selected first.
     */
    val spaces: SpacesViewModel = SpacesViewModel(devices, viewModelScope, preferencesStorage.getSelectedPropertyId()!!)
    val serialNumberLive = SingleEventLiveData<String>()
    val connectingLive = SingleEventLiveData<Boolean>()
    val devicesLive = MutableLiveData<OnceValue<MutableList<PelrotixDevice>>>()
    val connectionStateLive = MutableLiveData<ConnectionState>()
    val connectionStateEvents = SingleEventLiveData<ConnectionState>()
    val matchEvent = SingleEventLiveData<Boolean>()
    val lockLive = MutableLiveData<BLELock>()
    val resultLive = MutableLiveData<Resource<Registration?>>()
    val lockStateLive = MutableLiveData<BLELockState>()
    val deviceInfoLive = MutableLiveData<BLELockDeviceInformation>()
    val nameLive = MutableLiveData<String>()
    val powerModeLive = MutableLiveData<PowerMode?>()
    val signalLive = MutableLiveData<Int?>()

    var deviceList: MutableList<PelrotixDevice> = mutableListOf()
    /**
     * Mirrors the last state the connect callback reported, including intermediate ones that are
     * never posted to LiveData.
     */
    var connectionState: ConnectionState = ConnectionState.disconnected

    fun connect(serialNumber: String) {
        // With "AB12" connected, a request for "AB12" does nothing and "ab12" only fires
        // matchEvent. "CD34" starts a new check and search.
        if (lock != null && lock!!.serialNumber().equals(serialNumber, ignoreCase = false)) {
            // Ignore
        } else if (lock != null && lock!!.serialNumber().equals(serialNumber, ignoreCase = true)) {
            matchEvent.value = true // No Further processing
        } else {
            // The state check and the search run as separate coroutines, so neither waits for the
            // other.
            viewModelScope.launch(dispatchers.assets) { ConnectionStateChecker(this@LockHomeViewModel).check() }
            viewModelScope.launch(dispatchers.assets) {
                with(SearchAndSelectLock(this@LockHomeViewModel, serialNumber)) { invoke() }
            }
        }
    }

    /**
     * Every entry is cast to BLELock, so a device of any other type in deviceList throws. The
     * first serial number that contains the identifier wins: "12" matches both "AB12" and "12CD",
     * and list order decides.
     */
    fun selectLock(identifier: String) {
        var l: BLELock? = null
        for(device in deviceList) {
            val d = device as BLELock
            Logger2.d("Identifier: $identifier, AdvName: ${d.serialNumber()}")
            if (d.serialNumber().contains(identifier)) {
                l = d
                Logger2.d(d.serialNumber())
                break
            }
        }

        viewModelScope.launch(dispatchers.assets) {
            // The callback runs once per state change reported by the lock.
            l?.connect(ConnectionOptions(5, 3, 185)) {
                Logger2.d("ConnectionState: $it")
                when (it) {
                    // These three states end the attempt. The lock is cleared so a later connect
                    // starts a fresh search.
                    ConnectionState.disconnected, ConnectionState.connectionFailed, ConnectionState.connectionAttemptTimedOut -> {
                        connectionState = it
                        connectionStateLive.postValue(it)
                        connectionStateEvents.postValue(it)
                        lock = null
                        // The connection attempt is over, stop this coroutine
                        cancel()
                    }
                    // lock is set before the helpers start because they read it from this view
                    // model.
                    ConnectionState.setupCompleted -> {
                        connectionState = it
                        lock = l
                        lockLive.postValue(l)
                        connectionStateLive.postValue(it)
                        connectionStateEvents.postValue(it)
                        // Each helper is launched in viewModelScope rather than in this coroutine,
                        // so the cancel() below does not stop them.
                        viewModelScope.launch(dispatchers.assets) { LockStateCollector(this@LockHomeViewModel).collect() }
                        viewModelScope.launch(dispatchers.assets) { PowerModeCollector(this@LockHomeViewModel).collect() }
                        viewModelScope.launch(dispatchers.assets) { RssiCollector(this@LockHomeViewModel).collect() }
                        viewModelScope.launch(dispatchers.assets) { LoadLockInfo(this@LockHomeViewModel)() }
                        viewModelScope.launch(dispatchers.assets) { LoadBatteryLevel(this@LockHomeViewModel)() }
                        viewModelScope.launch(dispatchers.assets) { with(ObserveLockState(this@LockHomeViewModel)) { invoke() } }
                        cancel()
                    }
                    else -> {
                        // Intermediate states only update the field. Observers see just the final
                        // outcome.
                        connectionState = it
                    }
                }
            } ?: run {
                // No lock matched the identifier
                connectionStateEvents.postValue(ConnectionState.disconnected)
                // Posting disconnected lets the screen treat a missing match like a failed
                // connection.
                cancel()
            }
        }
    }

    // The lock search as the smart-lock search screen reads it.

    /** The locks the last search found (the event's data peeks at them, consume takes them). */
    val scanResults: LiveData<OnceValue<MutableList<PelrotixDevice>>> get() = devicesLive

    /** The lock whose connection has completed setup. */
    val discoveredDevice: LiveData<BLELock> get() = lockLive

    /** The connected lock, or null. */
    val currentLock: BLELock? get() = lock

    /** Set when the lock asked for is the one already connected. */
    val lockConnected: SingleEventLiveData<Boolean> get() = matchEvent

    /** Searches for locks until some device shows up; the locks found go to [scanResults]. */
    suspend fun loadLocks() = coroutineScope { with(SearchLockDevices(this@LockHomeViewModel)) { invoke() } }

    /** Connects to the lock with this serial number (as [connect]). */
    fun connectToLock(serialNumber: String) = connect(serialNumber)
}
