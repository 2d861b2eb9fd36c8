/*
 * Collects the device manager's discovered network devices and keeps only the HALO_VOICE ones. It
 * posts them to foundDevices and stores a mutable copy in discoveredDevices. Empty lists are
 * skipped, so earlier results stay in place.
 */
package voice

import com.pelrotix.WDAL.devices.pelrotix.enum_.PelrotixDeviceType
import com.pelrotix.WDAL.managers.PelrotixDeviceManager
import com.pelrotix.halo.domain.voice.HaloVoiceDeviceViewModel

internal suspend fun discoveredDevicesCollector(viewModel: HaloVoiceDeviceViewModel) {
    PelrotixDeviceManager.discoveredNetworkDevices.collect { deviceList ->
        if (deviceList.isNotEmpty()) {
            val list = deviceList.filter { it.type() == PelrotixDeviceType.HALO_VOICE }
            viewModel.foundDevices.postValue(list)
            viewModel.discoveredDevices = list.toMutableList()
        }
    }
}
