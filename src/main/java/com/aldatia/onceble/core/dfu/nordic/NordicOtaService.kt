/*
 * Runs a firmware-update service built on the Nordic DFU library and republishes the library's
 * progress callbacks as coroutine flows. The service registers its own progress listener in
 * onCreate and unregisters it in onDestroy. The listener's callbacks set or clear otaInProgress
 * and emit percent, speed and log text on an IO coroutine scope. addObserver reads that same flag,
 * and only to log an error while a transfer is running.
 */
package com.aldatia.onceble.core.dfu.nordic

import android.app.Activity
import android.util.Log

import androidx.core.app.NotificationCompat

import app.ota.OtaError
import app.ota.OtaObserver

import ble.BluetoothDevice2

import gatt.BluetoothDeviceData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import java.lang.ref.WeakReference

import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class NordicOtaService: DfuBaseService(), OtaObserver {

    override fun getIdentifier(): String = "Nordic OTA Service"

    /**
     * Created with no replay or buffer, so an emit with no subscribers returns at once and the
     * value is lost, and an emit with a slow subscriber suspends the launched coroutine rather
     * than the callback.
     */
    val progressFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val currentSpeedFlow: MutableSharedFlow<Double> = MutableSharedFlow()
    private val logFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * Each callback launches its own coroutine, so emissions from separate callbacks may
     * interleave or arrive out of order.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    companion object {
        // @JvmField exposes this as a plain static field to Java callers instead of through a
        // getter.
        @JvmField
        val INITIAL_CODE = 0
    }

    /**
     * Becomes true on the first progress report and false on completion, abort or error.
     */
    private var otaInProgress = false

    override fun isDebug(): Boolean {
        // Send more status messages
        return true
    }

    override fun getNotificationTarget(): Class<out Activity>? {
        return null
    }

    /**
     * The reference is not stored; the only effect is an error log when a transfer is under way.
     */
    override fun addObserver(reference: WeakReference<BluetoothDevice2<BluetoothDeviceData>>) {
        if (otaInProgress) getErrorDescription(OtaError.OTA_IN_PROGRESS)
    }

    /**
     * Logs at error level, tagged with the class's simple name, and returns nothing despite its
     * name.
     */
    private fun getErrorDescription(error: OtaError) {
        Log.e(NordicOtaService::class.java.simpleName, error.description)
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
         //Here we can modify the foreground notification builder
    }

    private val mDfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onDeviceDisconnecting(deviceAddress: String) {
            super.onDeviceDisconnecting(deviceAddress)
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            currentSpeedBytesPerSecond: Float,
            avgSpeedBytesPerSecond: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            super.onProgressChanged(
                deviceAddress, percent,
                currentSpeedBytesPerSecond, avgSpeedBytesPerSecond, currentPart, partsTotal
            )
            // Set on every progress report, not only the first one, so a report after a reset
            // marks the transfer as running again.
            otaInProgress = true
            // Within this coroutine the order is always percent, then speed converted to Double,
            // then the log line.
            scope.launch {
                progressFlow.emit(percent)
                currentSpeedFlow.emit(currentSpeedBytesPerSecond.toDouble())
                logFlow.emit("DFU Progress Change: part ${currentPart}, totalParts ${partsTotal}, currentBytesPerSecond ${currentSpeedBytesPerSecond}, averageBytesPerSecond ${avgSpeedBytesPerSecond}")
            }
        }

        override fun onDfuCompleted(deviceAddress: String) {
            super.onDfuCompleted(deviceAddress)
            // The 100 is emitted asynchronously, so the flag below may be cleared before
            // subscribers see it.
            scope.launch {
                progressFlow.emit(100)
            }
            otaInProgress = false
        }

        override fun onDfuAborted(deviceAddress: String) {
            super.onDfuAborted(deviceAddress)
            // Only an abort is logged here; an error just resets the flag, leaving any reporting
            // to the superclass call.
            getErrorDescription(OtaError.UPDATE_ABORTED)
            resetState()
        }

        override fun onError(
            deviceAddress: String,
            error: Int,
            errorType: Int,
            message: String?
        ) {
            super.onError(deviceAddress, error, errorType, message)
            resetState()
        }
    }

    private fun resetState() {
        otaInProgress = false
    }

    override fun onCreate() {
        super.onCreate()
        // Registering here ties the listener to this service instance's lifetime.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no callback reaches a service that is being torn
        // down.
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener)
        super.onDestroy()
    }
}
