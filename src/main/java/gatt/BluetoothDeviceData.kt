package gatt

import android.bluetooth.BluetoothGatt
import ble.OBGattRequest
import ble2.GattServiceModel
import java.util.UUID

/**
 * The GATT profile of one device: the services it is expected to offer, keyed by UUID. After
 * service discovery [bind] hands each known characteristic its discovered counterpart.
 */
open class BluetoothDeviceData(val role: PageSource) {
    val services = mutableMapOf<UUID, GattServiceModel>()

    fun addServices(vararg newServices: GattServiceModel) {
        newServices.forEach { services[it.uuid] = it }
    }

    /** Binds every known characteristic to the discovered gatt and request queue (nulls unbind all). */
    fun bind(gatt: BluetoothGatt?, enqueue: ((OBGattRequest) -> Unit)?) {
        services.values.forEach { service ->
            val systemService = gatt?.getService(service.uuid)
            service.characteristics.values.forEach { c ->
                c.bind(gatt, systemService?.getCharacteristic(c.uuid), enqueue)
            }
        }
    }

    /** The known characteristic with this UUID, to route reported values to. */
    fun characteristic(uuid: UUID): GattCharacteristic? =
        services.values.firstNotNullOfOrNull { it.characteristics[uuid] }
}
