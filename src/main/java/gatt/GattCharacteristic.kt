package gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import ble.GattConstants
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.UUID

/**
 * One GATT characteristic of a connected device, keyed by its UUID. Reads, writes and the
 * notification switch go through the BluetoothGatt it is bound to after service discovery; every
 * value the device reports (read result or notification) is emitted on [value].
 */
@SuppressLint("MissingPermission")
open class GattCharacteristic(val uuid: UUID) {
    protected val TAG: String = javaClass.simpleName

    private var gatt: BluetoothGatt? = null
    private var systemCharacteristic: BluetoothGattCharacteristic? = null
    private var pendingRead: ((ByteArray?) -> Unit)? = null
    private var pendingWrite: ((Boolean) -> Unit)? = null

    private val _value = MutableSharedFlow<ByteArray>(replay = 1, extraBufferCapacity = 16)
    val value: SharedFlow<ByteArray> = _value

    /** Binds this characteristic to the discovered one; null unbinds it (disconnect). */
    fun bind(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        this.gatt = gatt
        this.systemCharacteristic = characteristic
    }

    /** Called with each value the device reports; completes a pending read. */
    fun onValue(bytes: ByteArray) {
        _value.tryEmit(bytes)
        pendingRead?.invoke(bytes)
        pendingRead = null
    }

    /** Called when the device confirms (or fails) a write. */
    fun onWrite(success: Boolean) {
        pendingWrite?.invoke(success)
        pendingWrite = null
    }

    /** Starts a read; the result arrives on [value] and, once, on the callback (null if it could not start). */
    fun asyncRead(callback: ((ByteArray?) -> Unit)? = null) {
        val started = systemCharacteristic?.let { gatt?.readCharacteristic(it) } ?: false
        if (started) pendingRead = callback else callback?.invoke(null)
    }

    /** Writes [bytes], with or without the device's response; the callback gets the outcome. */
    @Suppress("DEPRECATION")
    fun asyncWrite(bytes: ByteArray, responseNeeded: Boolean, callback: ((Boolean) -> Unit)? = null) {
        val characteristic = systemCharacteristic
        val started = characteristic != null && gatt?.let {
            characteristic.writeType = if (responseNeeded) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            characteristic.value = bytes
            it.writeCharacteristic(characteristic)
        } == true
        if (started && responseNeeded) pendingWrite = callback else callback?.invoke(started)
    }

    /** Turns notifications (or indications, where the characteristic only indicates) on or off. */
    @Suppress("DEPRECATION")
    fun setNotificationState(enabled: Boolean) {
        val gatt = gatt ?: return
        val characteristic = systemCharacteristic ?: return
        if (!gatt.setCharacteristicNotification(characteristic, enabled)) return
        val descriptor = characteristic.getDescriptor(GattConstants.clientConfigUuid) ?: return
        descriptor.value = when {
            !enabled -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 ->
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            else -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        }
        gatt.writeDescriptor(descriptor)
    }
}
