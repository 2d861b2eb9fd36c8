/*
 * Keeps one BLE central manager for the app and turns its scan and connection callbacks into
 * observable device lists. init must run first: it builds the manager, registers one peripheral
 * object for each supported Pelrotix device type, and binds the callbacks. Those callbacks then
 * update four StateFlows: every scanned peripheral, discovered Pelrotix devices, connected
 * Pelrotix devices, and the device the user selected. A ClearedEvent from the manager starts
 * scanning through the permission check. Each list update assigns a new list, so collectors of the
 * public flows receive the change.
 */
package com.pelrotix.WDAL.managers

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import ble.BluetoothDevice2
import ble.ConnectionState
import app.bluetooth.BleCentralManager
import app.bluetooth.ConnectionOptions
import app.bluetooth.ScanEvent
import app.bluetooth.ScanOptions
import app.bluetooth.ScanState
import com.pelrotix.WDAL.devices.ixbeRel.pwmSB.PWMSB
import com.pelrotix.WDAL.devices.ixbeRel.solarPWM.GPSolarPWM
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.WDAL.devices.haloHub.HaloHub
import com.pelrotix.WDAL.devices.lock.BLELock
import com.pelrotix.WDAL.devices.albevo.AlbeVo
import com.pelrotix.WDAL.devices.fensario.Fensario
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.ota.OTACompatible
import gatt.BluetoothDeviceData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PelrotixBluetoothManager {
    /**
     * KClass.toString() gives "class " followed by the fully qualified name, so every log line
     * from this object carries that text as its tag.
     */
    private val TAG = PelrotixBluetoothManager::class.toString()
    /**
     * Assigned only in init. Calling any other method that touches it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var obCentralManager: BleCentralManager

    // Connected Devices
    private val _connectedPelrotixDevices = MutableStateFlow<List<PelrotixDevice>>(mutableListOf())
    /**
     * A read-only view of the private flow. The callbacks never mutate the current list in place;
     * they assign a new one, because StateFlow emits only when the new value differs from the old
     * one.
     */
    val connectedPelrotixDevices: StateFlow<List<PelrotixDevice>> = _connectedPelrotixDevices

    // Discovered Devices
    private val _discoveredPelrotixDevices = MutableStateFlow<List<PelrotixDevice>>(mutableListOf())
    val discoveredPelrotixDevices: StateFlow<List<PelrotixDevice>> = _discoveredPelrotixDevices

    // Selected Pelrotix Device
    private val _selectedPelrotixDevice = MutableStateFlow<PelrotixDevice?>(null)
    val selectedPelrotixDevice: StateFlow<PelrotixDevice?> = _selectedPelrotixDevice

    // All scanned peripherals
    private val _discoveredDevices = MutableStateFlow<List<BluetoothDevice2<out BluetoothDeviceData>>>(mutableListOf())
    /**
     * Holds peripherals reported through UpdatedEvent, whether or not they are Pelrotix devices.
     */
    val discoveredDevices: StateFlow<List<BluetoothDevice2<out BluetoothDeviceData>>> = _discoveredDevices

    @SuppressLint("MissingPermission")
    private fun addBluetoothEventBindings(context: Context) {
        // Scanning starts from this event rather than from init. The captured context is reused
        // for the BLUETOOTH_SCAN permission check.
        obCentralManager.registerCallback(ScanEvent.ClearedEvent {
            Log.i(TAG, "BLE Ready\n Scan starting...")
            checkAndStartScan(context)
        })
        obCentralManager.registerCallback(ScanEvent.UpdatedEvent { p, _obAdvertisementData ->
            Log.i(TAG, "DiscoveredPeripheral ${_obAdvertisementData}")
            Log.i(TAG, "DiscoveredName ${p.latestAdvData.value?.deviceName ?: "Unnamed"}")

            // The contains check, which uses equals, keeps each peripheral once. Example: the list
            // is [A]; a second update for A changes nothing, and an update for B yields [A, B].
            if (!_discoveredDevices.value.contains(p)) {
                _discoveredDevices.value += listOf(p)
            }
        })


        obCentralManager.registerCallback(ScanEvent.FailedEvent { _obPeripheral, _obAdvertisementData ->
            Log.i(TAG, "DiscoveredRegisteredType ${_obAdvertisementData}")

            // type() picks the concrete class to cast to. Device types not listed give null and
            // leave the list unchanged.
            val device = when ((_obPeripheral as PelrotixDevice).type()) {
                PelrotixDeviceType.FENSARIO -> _obPeripheral as Fensario
                PelrotixDeviceType.SMART_WAVE -> _obPeripheral as AlbeVo
                PelrotixDeviceType.HALO_FOB -> _obPeripheral as HaloFob
                PelrotixDeviceType.HALO_HUB -> _obPeripheral as HaloHub
                PelrotixDeviceType.BLE_LOCK -> _obPeripheral as BLELock
                PelrotixDeviceType.GP_SOLAR_PWM -> _obPeripheral as GPSolarPWM
                PelrotixDeviceType.GP_PWM_SB -> _obPeripheral as PWMSB
                else -> null
            }

            if (device != null) {
                // Adds the device only when it is absent, so repeated events for one device keep
                // the list size steady.
                if (!_discoveredPelrotixDevices.value.contains(device)) {
                    _discoveredPelrotixDevices.value = _discoveredPelrotixDevices.value.plus(listOf(device))
                }

                Log.d(TAG, "Discovered registered devices size: ${_discoveredPelrotixDevices.value.size}")
            }
        })

        // Moves a Pelrotix device from the discovered list to the connected list. Other
        // peripherals are only removed from the scanned list.
        obCentralManager.registerCallback(ScanEvent.FoundEvent { _obPeripheral ->
            Log.i(TAG, "ConnectedPeripheral ${_obPeripheral.latestAdvData}")
            (_obPeripheral as? PelrotixDevice)?.let {
                // If it's connected, it's no longer discovered
                if (_discoveredPelrotixDevices.value.contains(it)) _discoveredPelrotixDevices.value -= listOf(it)

                // If device is not already contained, add it.
                if (!_connectedPelrotixDevices.value.contains(it)) _connectedPelrotixDevices.value += listOf(it)
            } ?: run {
                if(_discoveredDevices.value.contains(_obPeripheral)) _discoveredDevices.value -= listOf(_obPeripheral)
            }
        })

        // Removes the peripheral from all three lists. The selected device is left as it is, so it
        // can still point to a peripheral that has been removed here.
        obCentralManager.registerCallback(ScanEvent.StoppedEvent { _obPeripheral ->
            Log.i(TAG, "DisconnectedPeripheral ${_obPeripheral.latestAdvData}")
            val device = _obPeripheral as? PelrotixDevice
            if (device != null && _discoveredPelrotixDevices.value.contains(device)) _discoveredPelrotixDevices.value -= listOf(device)
            if (device != null && _connectedPelrotixDevices.value.contains(device)) _connectedPelrotixDevices.value -= listOf(device)
            if(_discoveredDevices.value.contains(_obPeripheral)) _discoveredDevices.value -= listOf(_obPeripheral)
        })

        // Only logs. No list is changed on this event.
        obCentralManager.registerCallback(ScanEvent.StartedEvent { _obPeripheral ->
            Log.e(TAG, "FailedToConnectPeripheral ${_obPeripheral.latestAdvData}")
        })

        // Pelrotix devices leave only the discovered list here. The connected list is not changed.
        obCentralManager.registerCallback(ScanEvent.PausedEvent { _obPeripheral ->
            if (_obPeripheral is PelrotixDevice) {
                // Removal happens only when the device is present, which avoids emitting a new
                // list that has the same contents.
                if (_discoveredPelrotixDevices.value.contains(_obPeripheral)) {
                    _discoveredPelrotixDevices.value -= listOf(_obPeripheral)
                }
            } else {
                if(_discoveredDevices.value.contains(_obPeripheral)) _discoveredDevices.value -= listOf(_obPeripheral)
            }
        })

        // A Pelrotix device that is also OTACompatible is either reconnected, when it is rebooting
        // after an update, or re-added to the discovered list. Any other peripheral is ignored.
        obCentralManager.registerCallback(ScanEvent.ChangedEvent { _obPeripheral, _ ->
            // Test for reboot capability
            if (_obPeripheral is PelrotixDevice) {
                Log.d(TAG, "Discovered a retained PelrotixDevice -> ${_obPeripheral}")

                if (_obPeripheral is OTACompatible) {
                    // Reconnect devices that are rebooting after an update
                    if (_obPeripheral.isAttemptingRebootAfterUpdate()) {
                        // Makes sure only the first final state is reported. Example:
                        // completedGattDiscovery followed later by disconnected calls
                        // onRebootSuccessful once and never calls onRebootFailure.
                        var hasProcessedConnectionResult = false
                        val desiredMTUSize = 185

                        _obPeripheral.connect(
                            options = ConnectionOptions(
                                timeout = 5,
                                numberOfRetries = 3,
                                mtu = desiredMTUSize
                            ),
                            onStateChange = {
                                if (hasProcessedConnectionResult) return@connect
                                when (it) {
                                    // Success is reported only after GATT discovery has completed;
                                    // reaching a connected state alone is not enough.
                                    ConnectionState.completedGattDiscovery -> {
                                        _obPeripheral.onRebootSuccessful()
                                        hasProcessedConnectionResult = true
                                    }
                                    // Each of these states ends the reboot attempt as a failure.
                                    // Every other state falls to the empty else branch while the
                                    // connection is still in progress.
                                    ConnectionState.gattDiscoveryFailed,
                                    ConnectionState.connectionFailed,
                                    ConnectionState.disconnecting,
                                    ConnectionState.disconnected,
                                    ConnectionState.connectionAttemptTimedOut -> {
                                        _obPeripheral.onRebootFailure()
                                        hasProcessedConnectionResult = true
                                    }
                                    else -> {}
                                }
                            }
                        )
                        // Returning here keeps a rebooting device off the discovered list while
                        // its reconnect is still pending.
                        return@ChangedEvent
                    }

                    // Only OTACompatible Pelrotix devices are re-added on this event. Other
                    // Pelrotix devices fall through without any list change.
                    if (!_discoveredPelrotixDevices.value.contains(_obPeripheral)) {
                        _discoveredPelrotixDevices.value += listOf(_obPeripheral)
                    }
                }
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun startScan() {
        // With the adapter off the method returns at once. No scan state is changed, so a later
        // call can still start the scan.
        if (obCentralManager.bluetoothAdapter.state != BluetoothAdapter.STATE_ON) {
            Log.e(TAG, "ble is not enabled")
            return
        }

        // An empty services array means the stored options do not restrict the scan to any service
        // UUIDs.
        val options = ScanOptions(
            services = arrayOf()
        )

        // Start an unfiltered scan unless one is already running
        if (obCentralManager.bluetoothAdapter.state != BluetoothAdapter.STATE_ON) return
        // The state is set to Scanning before the scanner starts. A second call therefore only
        // logs a warning instead of starting another scan with the same callback. stopScanning
        // sets the state back to Stopped.
        if (obCentralManager.state != ScanState.Scanning) {
            obCentralManager.state = ScanState.Scanning
            obCentralManager.scanOptions = options
            // An empty filter list makes the scanner report every advertiser. Sorting by device
            // type is left to the event callbacks.
            val filters = ArrayList<ScanFilter>()
            obCentralManager.logger.log(obCentralManager.tag, "Starting scanning...")
            obCentralManager.bluetoothLeScanner.startScan(
                filters,
                obCentralManager.scanSettings,
                obCentralManager.scanCallback
            )
        } else if (obCentralManager.logger.enabled) {
            // The warning is written only when the manager's logger is enabled; otherwise the
            // repeated call is silent.
            Log.w("onceBLE:${obCentralManager.tag}", "Scan already started.")
        }
    }

    /** Tries to start Bluetooth scanning with appropriate checks.
     * @param context The context needed to check permissions.
     */
    fun checkAndStartScan(context: Context) {
        // From Android 12 (API 31) on, scanning needs the runtime BLUETOOTH_SCAN permission.
        // Earlier versions go straight to startScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BLUETOOTH_SCAN
            )) {
                // When the permission is denied the method only logs; it neither requests the
                // permission nor retries later.
                PackageManager.PERMISSION_GRANTED -> {
                    startScan() // Permission has been granted to scan for devices, so continue.
                }
                else -> Log.e(TAG, "Unable to start Bluetooth scan. Missing permission BLUETOOTH_SCAN")
            }
        } else {
            startScan()
        }
    }

    fun init(context: Context) {
        Log.d(TAG, "Initializing BLE Manager...")

        // A second init call creates a new manager and binds fresh callbacks to it. The flows keep
        // whatever lists they already held.
        obCentralManager = BleCentralManager(context)
        // Registers one instance of each of the seven device classes that the FailedEvent callback
        // can cast to, each using the manager as its delegate.
        obCentralManager.addPeripheral(Fensario(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(AlbeVo(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(HaloFob(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(HaloHub(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(BLELock(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(GPSolarPWM(context = context, delegate = obCentralManager))
        obCentralManager.addPeripheral(PWMSB(context = context, delegate = obCentralManager))

        Log.i(TAG, "BLE Manager initialized.")
        // Bindings are added after the peripherals are registered, so the manager has all of them
        // before any callback runs.
        addBluetoothEventBindings(context)
    }

    /**
     * Clears discovered devices and drops every peripheral that is not connecting, connected or set up.
     */
    fun refresh() {
        // Only the discovered Pelrotix list is cleared. The scanned, connected and selected values
        // stay as they are.
        _discoveredPelrotixDevices.value = emptyList()
        val activePeripherals = obCentralManager.activePeripherals
        // Keeps the entries whose state is outside the four active states listed. Example:
        // peripherals in disconnected and connected states yield a map that holds only the
        // disconnected one, which is then removed.
        val map = activePeripherals.filter {
            it.value.state.value != ConnectionState.connected
                && it.value.state.value != ConnectionState.completedGattDiscovery
                && it.value.state.value != ConnectionState.connecting
                && it.value.state.value != ConnectionState.setupCompleted
        }
        // Iterates the keys of the filtered copy, not activePeripherals itself, so removing
        // entries does not change the collection being looped over.
        for (key in map.keys) {
            // shouldTimeout(false) is called on each peripheral before it is dropped from the map.
            activePeripherals[key]?.shouldTimeout(false)
            activePeripherals.remove(key)
        }
    }

    @SuppressLint("MissingPermission")
    fun stopScanning() {
        // Does nothing unless the adapter is on and a scan was started through startScan. Setting
        // Stopped afterwards lets the next startScan begin a new scan.
        if (obCentralManager.bluetoothAdapter.state != BluetoothAdapter.STATE_ON) return
        if(obCentralManager.state != ScanState.Scanning) return
        obCentralManager.bluetoothLeScanner.stopScan(obCentralManager.scanCallback)
        obCentralManager.state = ScanState.Stopped
    }

    fun userSelected(device: PelrotixDevice) {
        // Only stores the device and emits it. Nothing in this object clears the selection when
        // the device disconnects.
        _selectedPelrotixDevice.value = device
    }

}
