package com.pelrotix.WDAL.managers

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import com.pelrotix.WDAL.devices.connect.ConnectDiscovery
import com.pelrotix.WDAL.devices.haloVoice.HaloVoice
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixNetworkDevice
import com.pelrotix.WDAL.devices.wfr.WFRDiscovery
import com.pelrotix.WDAL.network.NetworkCentralManager
import com.pelrotix.WDAL.network.NetworkPeripheral
import com.pelrotix.WDAL.ota.OTACompatible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Finds and tracks the Wi-Fi devices (WFR, Connect and NSD services) on the local network, the
 * network counterpart of [PelrotixBluetoothManager].
 */
object PelrotixNetworkManager {
    internal const val TAG = "PelrotixNetworkManager"

    /** How long a device rebooting after an OTA update has to answer pings again. */
    private const val REBOOT_TIMEOUT_MS = 180_000L
    private const val REBOOT_PING_COUNT = 3

    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var scanScope: CoroutineScope? = null
    private var appContext: Context? = null

    internal val _discoveredNetworkDevices = MutableStateFlow<List<PelrotixNetworkDevice>>(emptyList())
    val discoveredNetworkDevices: StateFlow<List<PelrotixNetworkDevice>> = _discoveredNetworkDevices

    private val _connectedNetworkDevices = MutableStateFlow<List<PelrotixNetworkDevice>>(emptyList())
    val connectedNetworkDevices: StateFlow<List<PelrotixNetworkDevice>> = _connectedNetworkDevices

    /** Every device a scan finds, as it is found. */
    internal val _scanResults = MutableSharedFlow<Any>()

    /** The addresses of devices the network reports as gone. */
    private val _networkDisconnected = MutableSharedFlow<String>()
    val networkDisconnected: SharedFlow<String> = _networkDisconnected

    private val centralManager = object : NetworkCentralManager() {
        override fun onScanStart() {
            Log.d(TAG, "Network service discovery started")
        }

        override fun onScanEnd() {
            Log.d(TAG, "Network service discovery ended")
        }

        override fun onServiceResolved(peripheral: NetworkPeripheral) {
            Log.d(TAG, "Resolved unregistered service $peripheral")
        }

        override fun onServiceConnected(peripheral: NetworkPeripheral) {
            (peripheral as? PelrotixNetworkDevice)?.let { connectToDevice(it) }
        }

        override fun onServiceDisconnected(peripheral: NetworkPeripheral) {
            scope.launch { _networkDisconnected.emit(peripheral.address) }
        }

        override fun onRegisteredServiceResolved(peripheral: NetworkPeripheral) {
            val device = peripheral as? PelrotixNetworkDevice
            if (device != null && _discoveredNetworkDevices.value.none { it.address == device.address }) {
                _discoveredNetworkDevices.value = _discoveredNetworkDevices.value + listOf(device)
            }
            scope.launch { ResolvedPeripheralEmitter(peripheral).run() }
        }
    }.apply { register(HaloVoice) }

    fun init(context: Context) {
        appContext = context.applicationContext
        centralManager.init(context)
    }

    /** Keeps only the connected devices; the others show up again on the next scan. */
    fun refresh() {
        centralManager.refresh()
        val connected = _connectedNetworkDevices.value
        _discoveredNetworkDevices.value = _discoveredNetworkDevices.value.filter { it in connected }
    }

    fun startNetworkScan(
        method: NetworkDiscoveryMethods,
        timeout: Long,
        manualIPAddress: String?,
        onCompletion: () -> Unit
    ) {
        scan(method, timeout, manualIPAddress, onCompletion, withResults = false)
    }

    /**
     * Starts a scan like [startNetworkScan] and returns the devices it finds, as found: one found by an earlier scan and not
     * connected is found again (the result handlers report only a device not yet discovered).
     */
    fun startNetworkScanWithResults(
        method: NetworkDiscoveryMethods,
        timeout: Long,
        manualIPAddress: String?,
        onCompletion: () -> Unit
    ): Flow<PelrotixNetworkDevice> {
        refresh()
        val results = _scanResults.filterIsInstance<PelrotixNetworkDevice>()
        scan(method, timeout, manualIPAddress, onCompletion, withResults = true)
        return results
    }

    /**
     * WFR and Connect routers are asked at the given address, or else at the Wi-Fi gateway; the
     * scan completes once, when the router answers no or when the scan window ends.
     */
    private fun scan(
        method: NetworkDiscoveryMethods,
        timeout: Long,
        manualIPAddress: String?,
        onCompletion: () -> Unit,
        withResults: Boolean
    ) {
        if (method == NetworkDiscoveryMethods.UseNSD || method == NetworkDiscoveryMethods.UseRxDNSSD) {
            // RxDNSSD is not part of this build: both service discovery methods use Android's NSD.
            centralManager.startNetworkScan(timeout, onCompletion)
            return
        }
        val address = manualIPAddress ?: gatewayAddress() ?: return onCompletion()
        val done = AtomicBoolean(false)
        val completeOnce = { if (done.compareAndSet(false, true)) onCompletion() }
        val window = newScanScope()
        if (method == NetworkDiscoveryMethods.WFR) {
            val handler: (String?) -> Unit = if (withResults) ResultsScanHandler(completeOnce, address) else NetworkScanHandler(completeOnce, address)
            WFRDiscovery(address).beginDiscoveryProcess(handler)
            window.launch { ScanTimeout(timeout, completeOnce, window).run() }
        } else if (withResults) {
            ConnectDiscovery(address).beginDiscoveryProcess(ResultsConnectHandler(completeOnce))
            window.launch { ScanTimeout(timeout, completeOnce, window).run() }
        } else {
            ConnectDiscovery(address).beginDiscoveryProcess(ConnectDeviceHandler)
            window.launch { ScanWindow(completeOnce, window).run() }
        }
    }

    fun stopNetworkScan() {
        centralManager.stopNetworkScan()
        scanScope?.cancel()
        scanScope = null
    }

    fun connectToDevice(device: PelrotixNetworkDevice) {
        if (_connectedNetworkDevices.value.none { it.address == device.address }) {
            _connectedNetworkDevices.value = _connectedNetworkDevices.value + listOf(device)
        }
    }

    /** A device that drops off while rebooting after an OTA update is reconnected to when it is back. */
    fun disconnectFromDevice(device: PelrotixNetworkDevice) {
        _connectedNetworkDevices.value = _connectedNetworkDevices.value.filter { it.address != device.address }
        if (device is NetworkPeripheral && (device as? OTACompatible)?.isAttemptingRebootAfterUpdate() == true) {
            scope.launch { ReattemptAfterDisconnect(device).run() }
        }
    }

    /**
     * Pings the device until it answers [REBOOT_PING_COUNT] times in a row, then reconnects to it;
     * after [REBOOT_TIMEOUT_MS] without that the reboot is reported as failed.
     */
    fun attemptReconnectionAfterOtaUpdate(device: OTACompatible) {
        val address = (device as? NetworkPeripheral)?.address ?: return device.onRebootFailure()
        device.onRebootStart()
        val finished = Ref.BooleanRef()
        val onCompletion = AttemptReconnectionCallback(device)
        val timeout = PingTimeoutTask(finished, onCompletion)
        Timer().schedule(timeout, REBOOT_TIMEOUT_MS)
        scope.launch { PingLoop(finished, address, Ref.IntRef(), REBOOT_PING_COUNT, timeout, onCompletion).run(this) }
    }

    private fun newScanScope(): CoroutineScope {
        scanScope?.cancel()
        return CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scanScope = it }
    }

    /** The Wi-Fi network's gateway, where a WFR or Connect router answers. */
    @Suppress("DEPRECATION")
    private fun gatewayAddress(): String? {
        val wifi = appContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return null
        val gateway = wifi.dhcpInfo?.gateway ?: return null
        if (gateway == 0) return null
        return listOf(0, 8, 16, 24).joinToString(".") { ((gateway shr it) and 0xff).toString() }
    }
}
