package app.devicesearch

import androidx.recyclerview.widget.RecyclerView
import app.device.DeviceComplete
import app.devicelist.DeviceTileAdapter
import com.pelrotix.halo.databinding.FragmentDeviceConnectAddBinding

// The device-connect screen's views under the names its observers use.

/** The list of the devices found. */
val FragmentDeviceConnectAddBinding.deviceList: RecyclerView get() = rvFoundDevices
val FragmentDeviceConnectAddBinding.deviceSelector: RecyclerView get() = rvFoundDevices
val FragmentDeviceConnectAddBinding.rvDevices: RecyclerView get() = rvFoundDevices
val FragmentDeviceConnectAddBinding.recyclerView: RecyclerView get() = rvFoundDevices

/** The spinner while the search runs. */
val FragmentDeviceConnectAddBinding.loadingView get() = progress
val FragmentDeviceConnectAddBinding.progressBar get() = progress

/** The heading of the found devices. */
val FragmentDeviceConnectAddBinding.resultsView get() = searchResultsText
val FragmentDeviceConnectAddBinding.detectingStatus get() = searchResultsText

/** The row of the device asked for. */
val FragmentDeviceConnectAddBinding.deviceItem get() = getItemDeviceConnect

/** Shows [devices] in the found-devices list (its [DeviceTileAdapter]). */
fun RecyclerView.submitList(devices: List<DeviceComplete>): Unit = (adapter as DeviceTileAdapter).submitList(devices)
fun RecyclerView.showDevices(devices: List<DeviceComplete>): Unit = submitList(devices)
fun RecyclerView.setDevices(devices: List<DeviceComplete>): Unit = submitList(devices)
