/*
 * Keeps a GATT service's UUID, its characteristics keyed by UUID, and the platform service once
 * recorded as published.
 */
package ble2

import android.bluetooth.BluetoothGattService
import gatt.GattCharacteristic
import java.util.UUID

open class GattServiceModel (serviceUUID: UUID, obCharacteristics:Array<GattCharacteristic>) {
   var uuid: UUID = serviceUUID
   var characteristics = mutableMapOf<UUID, GattCharacteristic>()
   var publishedService: BluetoothGattService? = null

   init {
      // A duplicate UUID overwrites the earlier characteristic.
      obCharacteristics.forEach { c ->
         characteristics[c.uuid] = c
      }
   }
   /**
    * Takes only the UUID and starts with no characteristics.
    */
   constructor(service:BluetoothGattService):this(service.uuid, arrayOf<GattCharacteristic>()){}

   fun set(systemService:BluetoothGattService, publish: Boolean){
      // A false publish leaves publishedService unchanged.
      if(publish){publishedService = systemService}
   }
}
