package com.pelrotix.WDAL.network

/** Told what happens on a [WebSocketManager]'s connection. */
interface SocketListener {
    fun onConnectSuccess()

    fun onConnectFailed()

    fun onMessage(text: String?)

    fun onClose()
}
