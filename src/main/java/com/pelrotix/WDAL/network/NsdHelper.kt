package com.pelrotix.WDAL.network

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdManager.DiscoveryListener
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused", "SameParameterValue")
abstract class NsdHelper(val context: Context) {

    private val TAG: String = NsdHelper::class.toString()

    /**
     * The [NsdManager] instance used for discovering service through android native nsd
     */
    private val nsdManager: NsdManager? =
        context.getSystemService(Context.NSD_SERVICE) as NsdManager?

    /**
     * The service we are seeking for (currently: HTTP)
     */
    private val SERVICE_TYPE = "_http._tcp."

    /**
     * Callback for when discovery starts
     */
    abstract fun onDiscoveryStart()

    /**
     * Callback for when discovery ends with the services which were resolved during discovery,
     * [resolvedNsdServices] is cleared afterwards
     */
    abstract fun onDiscoveryEnd(resolvedServices: List<NsdServiceInfo>)

    /**
     * Callback method used to pass [NsdServiceInfo] objects at the NsdHelper implementing class
     * level
     */
    abstract fun onServiceResolved(service: NsdServiceInfo)

    /**
     * Callback for when a discovered service is lost
     */
    abstract fun onServiceLost(service: NsdServiceInfo)

    /**
     * The [DiscoveryListener] used to track nsd discovery of service(s) on the current network
     */
    private var discoveryListener: DiscoveryListener? = null

    /**
     * The [ResolveListener] used to track nsd resolution of discovered service(s) on the current
     * network
     *
     * See [onResolveFailed] on handling failures
     */
    private var resolveListener: NsdManager.ResolveListener? = null

    /**
     * Used to mark that the system is working to resolve a service
     */
    private val resolveListenerBusy = AtomicBoolean(false)

    /**
     * The queue of [NsdServiceInfo] items pending resolve after discovery
     */
    private val pendingNsdServices = ConcurrentLinkedQueue<NsdServiceInfo>()

    /**
     * The list of [NsdServiceInfo] items which are resolved after discovery
     */
    private var resolvedNsdServices = mutableListOf<NsdServiceInfo>().let(Collections::synchronizedList)

    //region Private Functions

    /**
     * Initializes the [discoveryListener] [DiscoveryListener] which implements the android
     * nsd package (NsdManager) discovery for network peripherals broadcasting modern, compatible
     * android  app service protocols
     */
    private fun initializeDiscoveryListener() {
        // A new listener is made for each discovery, because NsdManager rejects a listener that is
        // already registered.
        discoveryListener = object : DiscoveryListener {
            override fun onDiscoveryStarted(regType: String) {
                Log.d(TAG, "Service discovery started: $regType")
                onDiscoveryStart()
            }

            /**
             * Passes the services resolved during discovery to [onDiscoveryEnd] and then clears
             * [resolvedNsdServices]
             */
            override fun onDiscoveryStopped(serviceType: String) {
                Log.i(TAG, "Discovery stopped: $serviceType")
                // The current list is handed over and a new one assigned, so the consumer keeps
                // the old list while later resolves go to the new one.
                onDiscoveryEnd(resolvedNsdServices)
                resolvedNsdServices = ArrayList()
            }

            /**
             * Checks that the [NsdServiceInfo.serviceType] matches [SERVICE_TYPE] and either
             * adds the [NsdServiceInfo] item to [pendingNsdServices] or resolves the service itself.
             *
             * If [resolveListenerBusy] is in a busy state, we have already called [NsdManager.resolveService]
             * and need to queue the [NsdServiceInfo] item in [pendingNsdServices] until the system
             * is no longer busy resolving another service
             */
            override fun onServiceFound(service: NsdServiceInfo) {
                Log.d(TAG, "Service discovery success: $service")
                // checking that serviceType matches
                if (service.serviceType == SERVICE_TYPE) {
                    // we can only have one item resolving at a time
                    val resolveListenerIsAvailable = resolveListenerBusy.compareAndSet(false, true)
                    // compareAndSet claims the single resolve slot; the winner resolves now and
                    // others queue. The slot is released only when the queue is empty.
                    if (resolveListenerIsAvailable) {
                        // Only one resolve runs at a time; the queue is drained from the resolve
                        // callbacks.
                        nsdManager?.resolveService(service, resolveListener)
                    } else {
                        // Queued services are resolved in arrival order by resolveNextInQueue.
                        pendingNsdServices.add(service)
                    }
                }
            }

            /**
             * handles when the [NsdServiceInfo.serviceName] is lost by removing the
             * [NsdServiceInfo] by that name from the [pendingNsdServices] [ConcurrentLinkedQueue] and
             * from the [resolvedNsdServices] list
             */
            override fun onServiceLost(service: NsdServiceInfo) {
                Log.d(TAG, "Service lost: $service")
                // Remove the Pending nsdServiceInfo item in the queue if it is lost
                val queueIterator = pendingNsdServices.iterator()
                while (queueIterator.hasNext()) {
                    val entry = queueIterator.next()
                    // Matched by service name, so every queued entry with that name is removed.
                    if (entry.serviceName == service.serviceName) {
                        queueIterator.remove() // Use the iterator to safely remove the item
                    }
                }
                // Remove the Resolved nsdServiceInfo item in the list if it is lost
                synchronized(resolvedNsdServices) {
                    val iterator = resolvedNsdServices.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        if (entry.serviceName == service.serviceName) {
                            iterator.remove()
                        }
                    }
                }
                // Forwarded only after the queue and resolved list no longer hold the service.
                this@NsdHelper.onServiceLost(service)
            }

            /**
             * If [NsdManager.startServiceDiscovery] fails, the system has already released this
             * listener, so [discoveryListener] is only cleared
             */
            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.e(TAG, "Start Discovery failed: Error code: $errorCode")
                // Clears the listener so a later discoverServices can register a new one.
                if (discoveryListener === this) discoveryListener = null
            }

            /**
             * If [NsdManager.stopServiceDiscovery] fails, the system has already released this
             * listener, so it is not used again
             */
            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                Log.e(TAG, "Stop Discovery failed: Error code: $errorCode")
                if (discoveryListener === this) discoveryListener = null
            }
        }
    }

    /**
     * Instantiates the [ResolveListener] [resolveListener] which implements the android nsd package
     * (NsdManager) discovery and resolve methods
     */
    private fun initializeResolveListener() {
        resolveListener = object : NsdManager.ResolveListener {
            /**
             * Called when the resolve fails. Use the error code to debug the issue.
             */
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                // A failed resolve still moves the queue on; without that the busy flag would stay
                // set and no later service would resolve.
                Log.e(TAG, "Resolve failed: $serviceInfo - Error code: $errorCode")
                // Next service resolve
                resolveNextInQueue()
            }

            /**
             * Called when the resolve is successful and [resolvedNsdServices] is updated
             */
            override fun onServiceResolved(service: NsdServiceInfo) {
                Log.d(TAG, "Resolve Succeeded: $service")
                // Recorded so onDiscoveryEnd can tell which addresses are still present.
                resolvedNsdServices.add(service)
                // The next resolve starts only after this callback returns, so a slow callback
                // holds up the queue.
                this@NsdHelper.onServiceResolved(service)
                // Next service resolve
                resolveNextInQueue()
            }
        }
    }

    /**
     * Runs additional [NsdManager.resolveService] if there are items pending resolution in
     * [pendingNsdServices] queue
     */
    private fun resolveNextInQueue() {
        // poll returns null on an empty queue; only then is the busy flag cleared, so a queued
        // service takes the slot straight away.
        val nextService: NsdServiceInfo? = pendingNsdServices.poll()
        if (nextService != null) {
            nsdManager?.resolveService(nextService, resolveListener)
        } else {
            resolveListenerBusy.set(false)
        }
    }

    //endregion

    //region Public Functions

    /**
     * Stops any running discovery and starts discovering service(s) on the current network
     */
    fun discoverServices() {
        //TODO: depending on how soon its called, could call search for services twice? How do we prevent that?
        //  -> Add a lock to prevent if isDiscover?
        stopDiscovery()
        // stopDiscovery above cleared the old listener, so a new one is made for this discovery.
        initializeDiscoveryListener()
        // Looks for HTTP-over-TCP services through DNS-SD; results arrive on the discovery
        // listener.
        nsdManager?.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    fun initializeNsd() {
        // Must run before discoverServices, since every resolve uses this listener.
        initializeResolveListener()
    }

    /**
     * Uses [discoveryListener] to [NsdManager.stopServiceDiscovery] and resets it to null
     */
    fun stopDiscovery() {
        // Does nothing when no discovery was started, so repeated calls stop it only once.
        if (discoveryListener != null) {
            nsdManager?.stopServiceDiscovery(discoveryListener)
            // Cleared right away rather than in onDiscoveryStopped, so a following
            // discoverServices creates a new listener.
            discoveryListener = null
        }
    }

    //endregion

}
