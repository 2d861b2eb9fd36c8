package gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import ble.GattConstants
import ble.GattOperation
import ble.OBGattRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.util.UUID

/**
 * One GATT characteristic of a connected device, keyed by its UUID. Reads, writes and the
 * notification switch are queued as requests on the device it is bound to after service discovery
 * (Android runs one GATT operation at a time); every value the device reports (read result or
 * notification) is emitted on [value].
 */
@SuppressLint("MissingPermission")
open class GattCharacteristic(val uuid: UUID) {
    protected val TAG: String = javaClass.simpleName

    private var gatt: BluetoothGatt? = null
    private var systemCharacteristic: BluetoothGattCharacteristic? = null
    private var enqueue: ((OBGattRequest) -> Unit)? = null
    private var pendingRead: ((ByteArray?) -> Unit)? = null
    private var pendingWrite: ((Boolean) -> Unit)? = null

    private val _value = MutableSharedFlow<ByteArray>(replay = 1, extraBufferCapacity = 16)
    val value: SharedFlow<ByteArray> = _value

    /** Binds this characteristic to the discovered one and the device's request queue; nulls unbind it. */
    fun bind(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, enqueue: ((OBGattRequest) -> Unit)?) {
        this.gatt = gatt
        this.systemCharacteristic = characteristic
        this.enqueue = enqueue
    }

    /** Queues [operation] on the bound device; false when unbound or not on the device. */
    private fun submit(type: GattOperation, operation: (BluetoothGatt, BluetoothGattCharacteristic) -> Boolean): Boolean {
        val gatt = gatt ?: return false
        val characteristic = systemCharacteristic ?: return false
        val enqueue = enqueue ?: return false
        enqueue(OBGattRequest(type) { operation(gatt, characteristic) })
        return true
    }

    /** Called with each value the device notifies. */
    fun onValue(bytes: ByteArray) {
        _value.tryEmit(bytes)
    }

    /** Called when a read completes: the value, or null when it failed. */
    fun onRead(bytes: ByteArray?) {
        bytes?.let { _value.tryEmit(it) }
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
        val queued = submit(GattOperation.Read) { gatt, c ->
            pendingRead = callback
            gatt.readCharacteristic(c).also { if (!it) { pendingRead = null; callback?.invoke(null) } }
        }
        if (!queued) callback?.invoke(null)
    }

    /** Writes [bytes], with or without the device's response; the callback gets the outcome. */
    @Suppress("DEPRECATION")
    fun asyncWrite(bytes: ByteArray, responseNeeded: Boolean, callback: ((Boolean) -> Unit)? = null) {
        val queued = submit(GattOperation.Write) { gatt, c ->
            c.writeType = if (responseNeeded) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            c.value = bytes
            pendingWrite = callback
            gatt.writeCharacteristic(c).also { if (!it) { pendingWrite = null; callback?.invoke(false) } }
        }
        if (!queued) callback?.invoke(false)
    }

    /** Turns notifications (or indications, where the characteristic only indicates) on or off. */
    @Suppress("DEPRECATION")
    fun setNotificationState(enabled: Boolean) {
        val notify = (systemCharacteristic?.properties ?: 0) and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0
        val type = when {
            notify -> if (enabled) GattOperation.EnableNotification else GattOperation.DisableNotification
            else -> if (enabled) GattOperation.EnableIndication else GattOperation.DisableIndication
        }
        submit(type) { gatt, c ->
            val descriptor = c.getDescriptor(GattConstants.clientConfigUuid)
            if (!gatt.setCharacteristicNotification(c, enabled) || descriptor == null) return@submit false
            descriptor.value = when {
                !enabled -> BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                notify -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                else -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            }
            gatt.writeDescriptor(descriptor)
        }
    }
}
