/*
 * Watches the device manager's discovered-device list and logs every entry. It then posts only the
 * HALO_FOB devices to devices, wrapped in OnceValue.
 */
package app.devtools.fob

import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.devtools.FobDemoViewModel

internal suspend fun FobDemoViewModel.collectDiscoveredDevices() {
  PelrotixDeviceManager.discoveredPelrotixDevices.collect { deviceList ->
    deviceList.forEach {
      timber.log.Timber.d("Name: ${it.serialNumber()} DeviceType: ${it.type()}")
    }
    // An empty list posts nothing, so the last posted list stays; a non-empty list with no fobs
    // posts an empty list.
    if (deviceList.isNotEmpty()) {
      val list: MutableList<PelrotixDevice> = mutableListOf()
      deviceList.forEach {
        if (it.type() == PelrotixDeviceType.HALO_FOB) {
          list.add(it)
        }
      }
      // A fresh list goes out on each emission; for example, three devices of which one is a
      // HALO_FOB post a one-item list.
      devices.postValue(OnceValue(list))
    }
  }
}

/** The launch block that collects the discovered fobs into [model]. */
internal fun DiscoveredDevicesCollector(model: FobDemoViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
  model.collectDiscoveredDevices()
}
