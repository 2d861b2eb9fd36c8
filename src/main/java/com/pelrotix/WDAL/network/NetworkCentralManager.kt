package com.pelrotix.WDAL.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.nsd.NsdServiceInfo
import android.util.Log
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.ota.OTACompatible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("unused", "SameParameterValue")
abstract class NetworkCentralManager : NetworkPeripheralDelegate {

    private val TAG = NetworkCentralManager::class.simpleName

    /**
     * The NSD Helper for using android native nsd to discover network services
     */
    private var nsdHelper: NsdHelper? = null

    /**
     * The map of discovered peripherals by ipAddress
     */
    private var peripheralMap: MutableMap<String, NetworkPeripheral> = mutableMapOf()

    /**
     * is called when scanning starts
     */
    abstract fun onScanStart()

    /**
     * is called when scanning ends
     */
    abstract fun onScanEnd()

    /**
     * Called when a service is resolved that matches none of the registered peripheral types
     */
    abstract fun onServiceResolved(peripheral: NetworkPeripheral)

    /**
     * Called when a service is connected
     */
    abstract fun onServiceConnected(peripheral: NetworkPeripheral)

    /**
     * Called when a service is disconnected
     */
    abstract fun onServiceDisconnected(peripheral: NetworkPeripheral)

    /**
     * Called when a registered peripheral type is resolved and added to the [peripheralMap],
     * either right away when [NetworkPeripheral.shouldWaitForCustomDiscovery] returns FALSE or
     * once its custom discovery completes.
     *
     * Abstract this so that devices can override specific callbacks for when they are discovered
     * if needed.
     */
    abstract fun onRegisteredServiceResolved(peripheral: NetworkPeripheral)

    /**
     * Checked in registration order; the first check that returns a peripheral decides the type.
     */
    private val registeredPeripheralTypes = mutableListOf<NPeripheralTypeCheck>()

    /**
     * Initialize the [NsdHelper] which is used for discovering network services (wifi devices)
     */
    @SuppressLint("StaticFieldLeak")
    fun init(context: Context) {
        // The application context is kept instead of the caller's, so the helper does not hold an
        // activity alive.
        val appContext = context.applicationContext
        nsdHelper = object : NsdHelper(appContext) {
            override fun onDiscoveryEnd(resolvedServices: List<NsdServiceInfo>) {
                //note: if there was an error in resolution the service cannot be assumed to not exist
                //  we need to handle removing peripheral when disconnecting instead. If we have any
                //  items in the resolve queue, they might be unsuccessfully resolved yet still valid
                //TODO:
                //  Should we just try to resolve them again during refresh?
                //  We can't actually know some other device isn't using that service...
                //  It would make sense to try to resolve though...
                val iterator = peripheralMap.entries.iterator()
                // Entries whose address is not among this scan's resolved services are reported as
                // disconnected and dropped; the iterator's remove avoids changing the map while
                // looping over it.
                while (iterator.hasNext()) {
                    val mapEntry = iterator.next()
                    // Map keys are formatted addresses, so each resolved service is formatted the
                    // same way before comparing.
                    val existsOnRefresh = resolvedServices.any { resolvedService ->
                        resolvedService.formatAddress() == mapEntry.key
                    }
                    if (!existsOnRefresh) {
                        //the service was not resolved, it is not currently a thing
                        onServiceDisconnected(mapEntry.value)
                        iterator.remove()
                    }
                }
                // Called after pruning, so listeners see the map as it stands after this scan.
                this@NetworkCentralManager.onScanEnd()
            }

            override fun onDiscoveryStart() {
                this@NetworkCentralManager.onScanStart()
            }

            // Lost services are ignored here; entries leave the map at discovery end or on
            // disconnect.
            override fun onServiceLost(service: NsdServiceInfo) {
                //TODO: when do we use this? Services should be discovered/resolved/added to map
                //  then removed, or lost service called and again never added... right?
            }

            /**
             * Callback for when a service is discovered, produce a [NetworkPeripheral] for the
             * service and call [onServiceResolved]
             *
             * Allows children of [NetworkCentralManager] to handle resolve to determine if special
             * behavior is needed
             */
            override fun onServiceResolved(service: NsdServiceInfo) {
                val networkPeripheral: NetworkPeripheral = NetworkPeripheral(service)
                // An address already in the map is ignored, so a device kept from an earlier scan
                // is not announced again.
                if (peripheralMap.containsKey(networkPeripheral.address)) return
                // Later checks are not called once one of them returns a peripheral.
                val registeredPeripheralType: NetworkPeripheral? =
                    registeredPeripheralTypes.firstNotNullOfOrNull { peripheralTypeCheck ->
                        peripheralTypeCheck.isTypeMatchFor(
                            networkPeripheral.name,
                            networkPeripheral.address,
                            networkPeripheral.port,
                            this@NetworkCentralManager
                        )
                    }
                if (registeredPeripheralType == null) {
                    // Unregistered types are reported but never stored, so they are not
                    // deduplicated or pruned.
                    this@NetworkCentralManager.onServiceResolved(networkPeripheral)
                } else {
                    //although this could be properties on the network peripheral, splitting this out
                    //  allows the customezation to be more specific and in line with how it is used.
                    //  For example, aWLAN module could be connected to, but we may want to wait for
                    //  the actual Device itself to be discovered rather than doing something with
                    //  the WLAN module. Mostly because the WLAN module will auto disconnect after awhile.
                    fun resolveDevice() {
                        // Stored only once resolved, so a peripheral still waiting on custom
                        // discovery is not in the map and a later resolve of the same address is
                        // not ignored.
                        peripheralMap[registeredPeripheralType.address] = registeredPeripheralType
                        this@NetworkCentralManager.onRegisteredServiceResolved(registeredPeripheralType)
                    }
                    // A deferring peripheral must call the passed callback itself when its own
                    // discovery finishes; otherwise it is resolved right away.
                    if (!registeredPeripheralType.shouldWaitForCustomDiscovery { resolveDevice() }) {
                        resolveDevice()
                    }
                }
            }
        }
        // Sets up the resolve listener, which every resolve during discovery uses.
        nsdHelper?.initializeNsd()
    }

    /**
     * Called by a [NetworkPeripheral] when it connects, forwards to [onServiceConnected]
     */
    override fun peripheralConnected(networkPeripheral: NetworkPeripheral) {
        onServiceConnected(networkPeripheral)
    }

    /**
     * Called by a [NetworkPeripheral] when it disconnects, forwards to [onServiceDisconnected]
     * and removes it from the [peripheralMap] unless an OTA is in progress
     */
    override fun peripheralDisconnected(networkPeripheral: NetworkPeripheral) {
        // Reported before the OTA check, so listeners hear of the disconnect even when the entry
        // is kept.
        onServiceDisconnected(networkPeripheral)
        // During an OTA the entry stays in the map, so a new resolve of the same address is
        // ignored.
        val isOTA = (networkPeripheral as? OTACompatible)?.isOtaInProgress() == true
        if (isOTA) {
            Log.d(TAG, "$networkPeripheral OTA in progress, cannot remove from underlying map.")
        } else if (peripheralMap.containsKey(networkPeripheral.address)) {
            //note: remove when the app disconnects so that we can take in updates about other devices when they connect.
            // since we never remove, if we disconnect and press scan, nothing happens!
            // UNLESS we want to do more specific debounce events
            peripheralMap.remove(networkPeripheral.address)
        }
    }

    /**
     * Stops scanning and keeps only the connected peripherals in the [peripheralMap]
     */
    fun refresh() {
        Log.d(TAG, "Refreshing all discovered services...")
        // Stopping discovery leads to onDiscoveryEnd through the listener, which also prunes the
        // map. Afterwards only CONNECTED peripherals remain, in a new map instance.
        stopNetworkScan()
        peripheralMap =
            peripheralMap.filter { entry ->
                entry.value.connectionState.value == NetworkConnectionState.CONNECTED
            }.toMutableMap()
    }

    /**
     * Register peripherals for discovery so that they can have custom behavior
     */
    fun register(typeToRegister: NPeripheralTypeCheck) {
        // Registration order is checking order; a type registered twice is simply checked twice.
        registeredPeripheralTypes.add(typeToRegister)
    }

    /**
     * Starts scan by discovering network services. Launches a coroutine in its own scope that
     * waits for the set timeout, after which it calls [stopNetworkScan] and [onCompletion] and
     * cancels that scope.
     */
    fun startNetworkScan(timeout: Long = 5000, onCompletion: () -> Unit) {
        // Each call launches its own timer scope, independent of any earlier call.
        nsdHelper?.discoverServices()
        val scanScope = CoroutineScope(Dispatchers.IO)
        scanScope.launch {
            // The timeout is in milliseconds; the default gives a five-second scan.
            delay(timeout)
            stopNetworkScan()
            // Runs on an IO dispatcher thread, not the main thread.
            onCompletion.invoke()
            // onScanEnd is called when the discovery ends via the NsdHelper listener
            scanScope.cancel()
        }
    }

    /**
     * Stop the nsdHelper
     */
    fun stopNetworkScan() {
        // Does nothing when no discovery listener is set.
        nsdHelper?.stopDiscovery()
    }

}
