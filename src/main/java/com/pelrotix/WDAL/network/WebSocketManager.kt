package com.pelrotix.WDAL.network

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** One WebSocket connection to a device on the local network, reported to a [SocketListener]. */
class WebSocketManager {
    private val client = OkHttpClient()
    private var request: Request? = null
    private var listener: SocketListener? = null
    private var socket: WebSocket? = null

    /**
     * Sets the device's ws:// (or, when [secure], wss://) address; an address that makes no valid
     * URL throws IllegalArgumentException.
     */
    fun init(address: String, port: String, path: String, listener: SocketListener, secure: Boolean = false) {
        val scheme = if (secure) "wss" else "ws"
        request = Request.Builder().url("$scheme://$address:$port$path").build()
        this.listener = listener
    }

    /** Opens the connection; a mock connection opens nothing. */
    fun connect(isMock: Boolean = false) {
        val request = request ?: return
        if (isMock) return
        socket = client.newWebSocket(request, object : WebSocketListener() {
            private var opened = false

            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened = true
                listener?.onConnectSuccess()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                listener?.onMessage(text)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                listener?.onClose()
            }

            // A connection that never opened failed to connect; one that was open is now closed.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (opened) listener?.onClose() else listener?.onConnectFailed()
            }
        })
    }

    fun sendMessage(message: String) {
        socket?.send(message)
    }

    fun close() {
        socket?.close(1000, null)
        socket = null
    }
}
