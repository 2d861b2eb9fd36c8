package ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.bluetooth.ConnectionOptions
import app.bluetooth.ScanObserver
import gatt.BluetoothDeviceData
import gatt.GattCharacteristic
import gatt.PageSource
import ble2.GattServiceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * One peripheral seen by the scan. A device type subclasses it with its GATT profile ([obGatt]) and
 * says which advertisements are its own ([isTypeMatchFor], [newInstance]); an unmatched peripheral
 * is kept as a plain instance whose profile is built from the services it offers.
 * [connect] connects, discovers the services, binds the profile's characteristics and runs its GATT
 * requests one at a time; the [delegate] hears of the device found (set up), lost (disconnected)
 * and updated (no advertisement for a while).
 */
@SuppressLint("MissingPermission")
open class BluetoothDevice2<T : BluetoothDeviceData>(
    device: BluetoothDevice? = null,
    advData: OBAdvertisementData? = null,
    private val context: Context,
    private val delegate: ScanObserver
) {
    open var obGatt: T? = null

    private var systemDevice: BluetoothDevice? = device
    var id: String = device?.address ?: advData?.address ?: ""
        private set

    private val _latestAdvData = MutableStateFlow(advData)
    val latestAdvData: StateFlow<OBAdvertisementData?> = _latestAdvData

    private val _currentBondState = MutableStateFlow(device?.bondState ?: BluetoothDevice.BOND_NONE)
    val currentBondState: StateFlow<Int> = _currentBondState

    private val _rssi = MutableStateFlow(advData?.rssi ?: 0)
    /** The link's RSSI, read once a second while connected; null when not connected. */
    val latestRssi: StateFlow<Int>? get() = if (gatt != null) _rssi else null

    private val scope = CoroutineScope(Dispatchers.IO)
    private var gatt: BluetoothGatt? = null
    private var options: ConnectionOptions? = null
    private var onStateChange: (ConnectionState) -> Unit = {}
    private var attemptsLeft = 0
    private var setupDone = false
    private var connectTimeoutJob: Job? = null
    private var rssiJob: Job? = null
    private var advTimeoutJob: Job? = null
    private var timeoutEnabled = true

    private val requests = ArrayDeque<OBGattRequest>()
    private var requestRunning = false

    // --- what a device type overrides -----------------------------------------------------------

    /** Runs once the services are discovered and the profile is bound. */
    open fun gattDiscoveryCompleted() {}

    /** A new instance of this device type for a matching advertisement. */
    open fun newInstance(advData: OBAdvertisementData, peripheral: ScanResult, delegate: ScanObserver): BluetoothDevice2<T>? = null

    /** Whether this advertisement comes from a device of this type. */
    open fun isTypeMatchFor(advData: OBAdvertisementData, peripheral: ScanResult): Boolean? = false

    /** Whether the scanner keeps this device after it is lost (to reconnect it later). */
    open fun shouldRetainReference(): Boolean = false

    /**
     * Returns true when the device type reports the end of its own setup by calling onCompletion;
     * false (the default) when setup is complete with service discovery.
     */
    open fun customSetupCompletedEvent(onCompletion: () -> Unit): Boolean = false

    // --- scan side ------------------------------------------------------------------------------

    fun setSystemDeviceReference(device: BluetoothDevice, advData: OBAdvertisementData) {
        systemDevice = device
        id = device.address
        _currentBondState.value = device.bondState
        setLatestAdvData(advData)
    }

    fun setLatestAdvData(advData: OBAdvertisementData) {
        _latestAdvData.value = advData
        if (gatt == null) _rssi.value = advData.rssi
        advTimeoutJob?.cancel()
        advTimeoutJob = scope.launch {
            delay(ADVERTISING_TIMEOUT_MS)
            if (timeoutEnabled && gatt == null) delegate.onUpdated(this@BluetoothDevice2)
        }
    }

    /** Turns the advertising timeout on or off. */
    fun shouldTimeout(enabled: Boolean) {
        timeoutEnabled = enabled
        if (!enabled) advTimeoutJob?.cancel()
    }

    // --- connection -----------------------------------------------------------------------------

    /**
     * Connects; without options there is no time limit, no retry and no MTU request. Each state
     * goes to onStateChange, ending in setupCompleted or in a failure state.
     */
    fun connect(options: ConnectionOptions? = null, onStateChange: (ConnectionState) -> Unit = {}) {
        this.options = options
        this.onStateChange = onStateChange
        // A device already set up (while registering it, or on an earlier visit) hands the new callback its state, on the main thread as the link's own callbacks: setting it up again would add its observers a second time
        if (_state.value == ConnectionState.setupCompleted) { android.os.Handler(android.os.Looper.getMainLooper()).post { onStateChange(ConnectionState.setupCompleted) }; return }
        attemptsLeft = options?.numberOfRetries ?: 0
        attempt()
    }

    fun disconnect() {
        val gatt = gatt ?: return
        connectTimeoutJob?.cancel()
        state(ConnectionState.disconnecting)
        gatt.disconnect()
    }

    private fun attempt() {
        val device = systemDevice ?: return state(ConnectionState.connectionFailed)
        setupDone = false
        registerBondReceiver()
        state(ConnectionState.connecting)
        // A page may connect twice at once (the solar page's two first connects): one connection request at a time per device
        gatt?.close()
        gatt = synchronized(device) { device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE) }
        val seconds = options?.timeout ?: return
        connectTimeoutJob?.cancel()
        connectTimeoutJob = scope.launch {
            delay(seconds * 1000L)
            if (setupDone) return@launch
            close()
            runCatching { context.unregisterReceiver(bondReceiver) }
            if (attemptsLeft-- > 0) attempt() else state(ConnectionState.connectionAttemptTimedOut)
        }
    }

    private fun close() {
        rssiJob?.cancel()
        obGatt?.bind(null, null)
        synchronized(requests) { requests.clear(); requestRunning = false }
        gatt?.close()
        gatt = null
    }

    private val _state = MutableStateFlow(ConnectionState.disconnected)
    /** The latest connection state, as reported to onStateChange. */
    val state: StateFlow<ConnectionState> = _state

    private fun state(state: ConnectionState) {
        _state.value = state
        onStateChange(state)
    }

    private fun setupCompleted() {
        setupDone = true
        connectTimeoutJob?.cancel()
        state(ConnectionState.setupCompleted)
        delegate.onFound(this)
    }

    // --- one GATT request at a time -------------------------------------------------------------

    private fun enqueue(request: OBGattRequest) {
        synchronized(requests) { requests.addLast(request) }
        next(false)
    }

    /** Starts the next request; finished is true when the running one has completed. */
    private fun next(finished: Boolean) {
        while (true) {
            val request = synchronized(requests) {
                if (finished && requestRunning) requestRunning = false
                if (requestRunning) return
                requests.removeFirstOrNull()?.also { requestRunning = true } ?: return
            }
            if (request.operation()) return
            // Not started: the next one goes
            synchronized(requests) { requestRunning = false }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun profileFor(gatt: BluetoothGatt): T {
        obGatt?.let { return it }
        // A plain instance describes whatever the peripheral offers
        val data = BluetoothDeviceData(PageSource.client)
        gatt.services.forEach { service ->
            data.addServices(GattServiceModel(service.uuid,
                service.characteristics.map { GattCharacteristic(it.uuid) }.toTypedArray()))
        }
        return (data as T).also { obGatt = it }
    }

    private fun registerBondReceiver() {
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        runCatching { context.unregisterReceiver(bondReceiver) }
        context.registerReceiver(bondReceiver, filter)
    }

    private val bondReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (device?.address != id) return
            _currentBondState.value = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
        }
    }

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state(ConnectionState.connected)
                val mtu = options?.mtu
                if (mtu == null || !gatt.requestMtu(mtu)) discover(gatt)
                return
            }
            if (newState != BluetoothProfile.STATE_DISCONNECTED) return
            val wasSetUp = setupDone
            connectTimeoutJob?.cancel()
            close()
            runCatching { context.unregisterReceiver(bondReceiver) }
            when {
                wasSetUp || status == BluetoothGatt.GATT_SUCCESS -> state(ConnectionState.disconnected)
                attemptsLeft-- > 0 -> return attempt()
                else -> state(ConnectionState.connectionFailed)
            }
            delegate.onLost(this@BluetoothDevice2)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            discover(gatt)
        }

        private fun discover(gatt: BluetoothGatt) {
            state(ConnectionState.performingGattDiscovery)
            if (!gatt.discoverServices()) onServicesDiscovered(gatt, BluetoothGatt.GATT_FAILURE)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                state(ConnectionState.gattDiscoveryFailed)
                gatt.disconnect()
                return
            }
            profileFor(gatt).bind(gatt, ::enqueue)
            state(ConnectionState.completedGattDiscovery)
            rssiJob = scope.launch {
                while (true) {
                    enqueue(OBGattRequest(GattOperation.Read) { gatt.readRemoteRssi() })
                    delay(1000L)
                }
            }
            gattDiscoveryCompleted()
            if (!customSetupCompletedEvent { setupCompleted() }) setupCompleted()
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            val value = characteristic.value
            obGatt?.characteristic(characteristic.uuid)?.onRead(value.takeIf { status == BluetoothGatt.GATT_SUCCESS })
            next(true)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            val value = characteristic.value ?: return
            obGatt?.characteristic(characteristic.uuid)?.onValue(value)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            obGatt?.characteristic(characteristic.uuid)?.onWrite(status == BluetoothGatt.GATT_SUCCESS)
            next(true)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            next(true)
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) _rssi.value = rssi
            next(true)
        }
    }

    companion object {
        /** No timeout is given in this tree: a peripheral silent this long counts as gone. */
        private const val ADVERTISING_TIMEOUT_MS = 10_000L
    }
}
