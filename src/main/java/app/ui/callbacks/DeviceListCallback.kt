/*
 * Shows the connected devices of ConnectSSIDDetailsFragment once a list arrives. It builds a new
 * adapter whose clicks go to DeviceClickedReference and submits the list. It then attaches the
 * adapter with a LinearLayoutManager before making the header and list visible.
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.response.ConnectedDeviceResponse
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment
import ui.connectivity.ConnectedDeviceListAdapter

// Fills and shows the connected device list once it has been loaded.
class DeviceListCallback(val fragment: ConnectSSIDDetailsFragment) : (Any) -> Unit {
    override fun invoke(value: Any) {
        // Unchecked cast: a value that is not a OnceValue throws, and the element type is not
        // checked at runtime.
        val wrapper = value as OnceValue<List<ConnectedDeviceResponse>>
        val list = wrapper.value
        // A null list leaves the views as they were.
        if (list != null) {
            val deviceClicked = DeviceClickedReference(fragment)
            val adapter = ConnectedDeviceListAdapter(deviceClicked)
            adapter.submitList(list)
            val binding = fragment.binding
            binding.devicesConnectedText.visibility = View.VISIBLE
            val recycler = binding.devicesList
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(fragment.requireContext())
            recycler.visibility = View.VISIBLE
        }
    }
}
