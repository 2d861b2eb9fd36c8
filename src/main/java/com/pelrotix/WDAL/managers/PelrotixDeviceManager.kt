/*
 * Gives one entry point over the Bluetooth and network device managers. init starts both managers
 * and launches coroutines on the main dispatcher that copy each of their device-list flows into
 * this object's own StateFlows, so callers observe a single place. Scan, refresh and stop calls
 * are passed straight to the matching manager. Until init runs, the exposed flows hold only their
 * empty initial lists.
 */
package com.pelrotix.WDAL.managers

import android.content.Context

import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice

import ble.BluetoothDevice2

import gatt.BluetoothDeviceData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PelrotixDeviceManager {
    private val TAG = PelrotixDeviceManager::class.simpleName
    /**
     * Guards init so the managers are set up and the mirror coroutines are launched only once,
     * even if init is called repeatedly.
     */
    private var initialized: Boolean = false

    /**
     * This scope is never cancelled here, so the mirror collectors keep running for as long as
     * this object exists.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Contains a list of connected Pelrotix Devices
     */
    private val _connectedPelrotixDevices = MutableStateFlow<List<PelrotixDevice>>(ArrayList())
    val connectedPelrotixDevices: StateFlow<List<PelrotixDevice>> = _connectedPelrotixDevices

    /**
     * Contains a list of discovered Pelrotix Devices
     */
    private val _discoveredPelrotixDevices = MutableStateFlow<List<PelrotixDevice>>(ArrayList())
    val discoveredPelrotixDevices: StateFlow<List<PelrotixDevice>> = _discoveredPelrotixDevices

    /**
     * Contains a list of connected Pelrotix Devices over network
     */
    private val _connectedNetworkDevices = MutableStateFlow<List<PelrotixNetworkDevice>>(ArrayList())
    val connectedNetworkDevices: StateFlow<List<PelrotixNetworkDevice>> = _connectedNetworkDevices

    /**
     * Contains a list of discovered Pelrotix Devices over network
     */
    private val _discoveredNetworkDevices = MutableStateFlow<List<PelrotixNetworkDevice>>(ArrayList())
    val discoveredNetworkDevices: StateFlow<List<PelrotixNetworkDevice>> = _discoveredNetworkDevices

    /**
     * Contains a list of discovered Bluetooth devices
     */
    private val _discoveredDevices = MutableStateFlow<List<BluetoothDevice2<out BluetoothDeviceData>>>(ArrayList())
    val discoveredDevices: StateFlow<List<BluetoothDevice2<out BluetoothDeviceData>>> = _discoveredDevices

    fun startNetworkScan(
        timeout: Long = 5000,
        method: NetworkDiscoveryMethods = NetworkDiscoveryMethods.UseNSD,
        manualIPAddress: String? = null,
        onScanResult: (device: PelrotixNetworkDevice) -> Unit,
        onCompletion: ()->Unit
    ) {
        // Because the scope uses Dispatchers.Main, onScanResult and onCompletion run on the main
        // thread.
        scope.launch {
            val result = PelrotixNetworkManager.startNetworkScanWithResults(method, timeout, manualIPAddress) {
                onCompletion()
                // onCompletion is invoked before cancel, so the caller is notified before the
                // result collection below is stopped.
                this.cancel()
            }

            // Each device is passed to onScanResult as soon as it is emitted, rather than after
            // the scan ends.
            result.collect {
                onScanResult(it)
            }
        }
    }

    /**
     * This overload has no per-device callback and collects nothing itself; it only hands the scan
     * to PelrotixNetworkManager.
     */
    fun startNetworkScan(
        timeout: Long = 5000,
        method: NetworkDiscoveryMethods = NetworkDiscoveryMethods.UseNSD,
        manualIPAddress: String? = null,
        onCompletion: ()->Unit
    ) {
        PelrotixNetworkManager.startNetworkScan(method, timeout, manualIPAddress, onCompletion)
    }

    /**
     * Each source flow gets its own coroutine because collect does not return while its flow is
     * active, so sequential collects in one coroutine would never reach the second.
     */
    private fun observeBluetoothManager() {
        scope.launch {
            PelrotixBluetoothManager.discoveredDevices.collect {
                // Assigns the whole list instead of merging it, so this flow always mirrors the
                // manager's latest value.
                _discoveredDevices.value = it
            }
        }
        scope.launch {
            PelrotixBluetoothManager.discoveredPelrotixDevices.collect {
                _discoveredPelrotixDevices.value = it
            }
        }
        scope.launch {
            PelrotixBluetoothManager.connectedPelrotixDevices.collect {
                _connectedPelrotixDevices.value = it
            }
        }
    }

    private fun observeNetworkManager() {
        scope.launch {
            PelrotixNetworkManager.discoveredNetworkDevices.collect {
                _discoveredNetworkDevices.value = it
            }
        }
        scope.launch {
            PelrotixNetworkManager.connectedNetworkDevices.collect {
                _connectedNetworkDevices.value = it
            }
        }
    }

    /**
     * Only the context from the first call reaches the managers; any later call ignores its
     * context.
     */
    fun init(context: Context) {
        if (!initialized) {
            PelrotixBluetoothManager.init(context)
            PelrotixNetworkManager.init(context)
            observeBluetoothManager()
            observeNetworkManager()
        }
        initialized = true
    }

    fun refreshBluetoothResults() {
        PelrotixBluetoothManager.refresh()
    }

    fun refreshNetworkResults() {
        PelrotixNetworkManager.refresh()
    }

    fun startBluetoothScan(context: Context) {
        PelrotixBluetoothManager.checkAndStartScan(context)
    }

    fun stopBluetoothScan() {
        PelrotixBluetoothManager.stopScanning()
    }

    fun stopNetworkScan() {
        PelrotixNetworkManager.stopNetworkScan()
    }
}
