package gatt

import android.bluetooth.BluetoothGatt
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

    /** Binds every known characteristic to the discovered gatt (null gatt unbinds all). */
    fun bind(gatt: BluetoothGatt?) {
        services.values.forEach { service ->
            val systemService = gatt?.getService(service.uuid)
            service.characteristics.values.forEach { c ->
                c.bind(gatt, systemService?.getCharacteristic(c.uuid))
            }
        }
    }

    /** The known characteristic with this UUID, to route reported values to. */
    fun characteristic(uuid: UUID): GattCharacteristic? =
        services.values.firstNotNullOfOrNull { it.characteristics[uuid] }
}
