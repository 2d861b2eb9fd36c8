/*
 * Moves a shared MqttHelper through its connection states from a view model. connect runs on the
 * IO dispatcher, claims the move from NOT_INITIALIZED to INITIALIZING under a lock on the helper,
 * runs MqttInitializer, then calls connect.
 */
package com.pelrotix.halo.domain.mqtt

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di4.SettingsProvider
import kotlinx.coroutines.launch
import app.mqtt2.MqttHelper
import app.mqtt2.MqttHelper.ConnectionState
import app.mqtt2.MqttInitializer

class MqttViewModel(
    val mqttHelper: MqttHelper,
    private val dispatchers: SettingsProvider
) : ViewModel() {

    fun connect() {
        viewModelScope.launch(dispatchers.io()) {
            with(mqttHelper) {
                val initializer = MqttInitializer(this)
                // Reading and claiming the state in one synchronized block lets only one
                // concurrent caller see NOT_INITIALIZED, while later callers see INITIALIZING and
                // only log.
                val current = synchronized(this) {
                    state.also { if (it == ConnectionState.NOT_INITIALIZED) state = ConnectionState.INITIALIZING }
                }
                when (current) {
                    ConnectionState.CONNECTED -> Log.w("MqttHelper", "Already connected, ignoring")
                    ConnectionState.INITIALIZING -> Log.w("MqttHelper", "Initialization is already in progress")
                    ConnectionState.INITIALIZED -> connect()
                    ConnectionState.NOT_INITIALIZED -> {
                        Log.w("MqttHelper", "Initializing MqttManager...")
                        state = ConnectionState.INITIALIZING
                        if (initializer()) {
                            Log.w("MqttHelper", "MqttManager initialized")
                            state = ConnectionState.INITIALIZED
                            connect()
                        } else {
                            Log.w("MqttHelper", "MqttManager initialization failed")
                            state = ConnectionState.NOT_INITIALIZED
                        }
                    }
                }
            }
        }
    }

    fun disconnect() {
        // From any other state, including INITIALIZING, this does nothing.
        if (mqttHelper.state == ConnectionState.CONNECTED) {
            with(mqttHelper.clientConfig) {
                if (active) {
                    Log.d("MqttManager", "Disconnecting")
                    mqttManager.disconnect()
                } else {
                    Log.w("MqttManager", "Disconnect failed: not initialized")
                }
                // State drops back to INITIALIZED even when the config is inactive, so the next
                // connect takes the INITIALIZED branch without initializing again.
                mqttHelper.state = ConnectionState.INITIALIZED
            }
        }
    }
}
