/*
 * Keeps one handler per scan event type and passes ScanObserver notifications to them, while
 * tracking peripherals in a plain list, an active map and a retained map keyed by peripheral id.
 * Construction needs an Activity context. It registers a receiver for adapter state changes,
 * removes it when that activity is destroyed, and turns the adapter on if it is off.
 * registerCallback stores handlers under the integer from callbackKey. Found, updated and lost
 * peripherals each fire the handler stored under a fixed key, and updated and lost ones also
 * change the maps.
 */
package app.bluetooth

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import app.ble.BleLogger
import ble.BluetoothDevice2
import ble.OBAdvertisementData
import gatt.BluetoothDeviceData
import java.util.concurrent.ConcurrentHashMap

/**
 * Lint's permission check is silenced for the whole class, so callers must make sure the Bluetooth
 * permissions are granted before constructing it.
 */
@SuppressLint("MissingPermission")
class BleCentralManager(context: Context) : ScanObserver {

    val tag = BleCentralManager::class.simpleName ?: "OBCentralManager"

    /**
     * Values are stored untyped and cast to the expected function type where they are invoked, so
     * a handler of the wrong shape fails only at that call.
     */
    val callbacks: MutableMap<Int, Any> = mutableMapOf()

    val peripherals = arrayListOf<BluetoothDevice2<out BluetoothDeviceData>>()
    var scanOptions: ScanOptions = ScanOptions(arrayOf())
    /**
     * Keyed by peripheral id; onUpdated and onLost remove entries, and onLost may move an entry
     * into retainedPeripherals.
     */
    val activePeripherals = ConcurrentHashMap<String, BluetoothDevice2<out BluetoothDeviceData>>()
    val retainedPeripherals = ConcurrentHashMap<String, BluetoothDevice2<out BluetoothDeviceData>>()
    var state: ScanState = ScanState.Idle
    val logger = BleLogger()

    /**
     * Each lazy value is built on first access; init reads bluetoothAdapter, so that provider runs
     * during construction.
     */
    internal val contextHelper by lazy(BluetoothManagerProvider(context))
    val bluetoothAdapter: BluetoothAdapter by lazy(BluetoothAdapterProvider(this))
    val bluetoothLeScanner by lazy(BluetoothScannerProvider(this))
    val scanSettings by lazy(ScanSettingsProvider)
    internal val scanCallback by lazy(ScanCallbackProvider(this, context))

    /**
     * Fires the handler under the FoundEvent key (0), if one is set; the peripheral is not added
     * to any collection here.
     */
    override fun onFound(peripheral: BluetoothDevice2<out BluetoothDeviceData>) {
        (callbacks[callbackKey(ScanEvent.FoundEvent(null))] as ((BluetoothDevice2<out BluetoothDeviceData>) -> Unit)?)?.invoke(peripheral)
    }

    /**
     * Fires the handler under the PausedEvent key (6), logs the advertised name and id, then drops
     * the peripheral from activePeripherals.
     */
    override fun onUpdated(peripheral: BluetoothDevice2<out BluetoothDeviceData>) {
        (callbacks[callbackKey(ScanEvent.PausedEvent(null))] as ((BluetoothDevice2<out BluetoothDeviceData>) -> Unit)?)?.invoke(peripheral)
        Log.d(
            tag,
            "Timeout occurred: ${(peripheral.latestAdvData.value as OBAdvertisementData?)?.deviceName} with id = ${peripheral.id}"
        )
        activePeripherals.remove(peripheral.id)
    }

    /**
     * Disables timeout on the tracked instance and fires the handler under the StoppedEvent key
     * (2). The peripheral is then either dropped from activePeripherals or, if it asks to be
     * retained, moved to retainedPeripherals; one that is not active is not moved.
     */
    override fun onLost(peripheral: BluetoothDevice2<out BluetoothDeviceData>) {
        activePeripherals[peripheral.id]?.shouldTimeout(false)
        (callbacks[callbackKey(ScanEvent.StoppedEvent(null))] as ((BluetoothDevice2<out BluetoothDeviceData>) -> Unit)?)?.invoke(peripheral)
        if (!peripheral.shouldRetainReference()) {
            if (activePeripherals.containsKey(peripheral.id))
                activePeripherals.remove(peripheral.id)
        } else {
            activePeripherals.remove(peripheral.id)?.let {
                retainedPeripherals[peripheral.id] = it
            }
        }
    }

    init {
        val scanMode = ScanMode2.DefaultScan
        logger.log(tag, "Setting up BluetoothAdapterStateHandler")
        val adapterStateReceiver = AdapterStateReceiver(this)
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Throws ClassCastException unless the context is an Activity.
        val activity = context as Activity
        activity.registerReceiver(adapterStateReceiver, intentFilter)
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                // These callbacks arrive for every activity in the application, so only the
                // destruction of the constructing activity unregisters the receiver and this
                // callback.
                if (destroyed !== activity) return
                activity.unregisterReceiver(adapterStateReceiver)
                activity.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })

        // Only STATE_OFF calls enable(); turning-on and turning-off states take the else branch
        // and are logged as already enabled.
        if (bluetoothAdapter.state == BluetoothAdapter.STATE_OFF) {
            logger.log(tag, "Enabling bluetooth adapter")
            bluetoothAdapter.enable()
        } else {
            logger.log(tag, "Bluetooth adapter is already enabled")
        }
    }

    // Index under which the handler of each event type is stored
    private fun callbackKey(scanEvent: ScanEvent): Int = when (scanEvent) {
        is ScanEvent.FoundEvent -> 0
        is ScanEvent.StartedEvent -> 1
        is ScanEvent.StoppedEvent -> 2
        is ScanEvent.UpdatedEvent -> 3
        is ScanEvent.ClearedEvent -> 4
        is ScanEvent.FailedEvent -> 5
        is ScanEvent.PausedEvent -> 6
        else -> 7
    }

    /**
     * A non-null handler replaces any earlier one under the same key, and a null handler leaves
     * the old entry in place. ChangedEvent falls to the else key 7.
     */
    fun registerCallback(scanEvent: ScanEvent) {
        when (scanEvent) {
            is ScanEvent.FoundEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.StartedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.StoppedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.UpdatedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.ClearedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
                // When the adapter is already on, the stored cleared handler fires at once, so a
                // null handler fires the one registered earlier.
                if(bluetoothAdapter.state == BluetoothAdapter.STATE_ON) {
                    (callbacks[callbackKey(ScanEvent.ClearedEvent(null))] as (() -> Unit)?)?.invoke()
                }
            }
            is ScanEvent.FailedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.PausedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
            is ScanEvent.ChangedEvent -> {
                scanEvent.handler?.let { callbacks[callbackKey(scanEvent)] = it }
            }
        }
    }

    /**
     * Appends without a duplicate check; this list is separate from activePeripherals.
     */
    fun addPeripheral(peripheral: BluetoothDevice2<out BluetoothDeviceData>) {
        peripherals.add(peripheral)
    }

}
