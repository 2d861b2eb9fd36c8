package com.pelrotix.WDAL.network

import android.net.nsd.NsdServiceInfo
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base type for a discovered network device; tracks connection state and reports changes to the
 * optional delegate. Peripherals built from NsdServiceInfo get no delegate, so their connection
 * changes are not reported.
 */
open class NetworkPeripheral(
    override val name: String,
    override val address: String,
    override val port: Int,
    networkPeripheralDelegate: NetworkPeripheralDelegate? = null
) : NPeripheral, SocketListener {

    /**
     * Uses [formatAddress] to be able to compare addresses regardless of if they are "prepended"
     */
    constructor(serviceInfo: NsdServiceInfo): this(
        serviceInfo.serviceName,
        serviceInfo.formatAddress(),
        serviceInfo.port
    )

    /**
     * A delegate to call connections and disconnections for tracking with central manager
     */
    private val delegate: NetworkPeripheralDelegate? = networkPeripheralDelegate

    /**
     * Mutable state which should be updated with connections and disconnections
     */
    private val _connectionState: MutableStateFlow<NetworkConnectionState> = MutableStateFlow(NetworkConnectionState.DISCONNECTED)

    /**
     * Read only public state which should be updated with connections and disconnections
     */
    val connectionState: StateFlow<NetworkConnectionState> = _connectionState

    /**
     * Connection mechanism for the network peripheral. This should be overridden by the subclasses
     */
    @Throws(PelrotixException::class)
    open fun connect(isMock: Boolean = false): StateFlow<NetworkConnectionState> {
        // This base version opens nothing; it only returns the current state flow.
        return connectionState
    }

    /**
     * State is set before the delegate is called, so the delegate already sees CONNECTED.
     */
    override fun onConnectSuccess() {
        _connectionState.value = NetworkConnectionState.CONNECTED
        delegate?.peripheralConnected(this)
    }

    override fun onConnectFailed() {
        _connectionState.value = NetworkConnectionState.CONNECTION_FAILED
        // A failed connect is reported as a disconnect, which removes the peripheral from the
        // central map unless an OTA is running.
        delegate?.peripheralDisconnected(this)
    }

    override fun onMessage(text: String?) {
    }

    override fun onClose() {
        _connectionState.value = NetworkConnectionState.DISCONNECTED
        delegate?.peripheralDisconnected(this)
    }

    /**
     * Return true to hold off adding to the central map until onSetupComplete is called; with
     * false it is added at once and the callback is unused.
     */
    internal open fun shouldWaitForCustomDiscovery(onSetupComplete: () -> Unit): Boolean {
        return false
    }

    /**
     * Changes state without notifying the delegate.
     */
    internal fun setConnectionState(state: NetworkConnectionState) {
        _connectionState.value = state
    }

}
