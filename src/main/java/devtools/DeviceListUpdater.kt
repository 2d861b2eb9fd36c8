/*
 * Fills the device list while the page is SearchingForDevices. Each event's list is consumed and
 * shown through a new DeviceListAdapter, whose clicks start a connection through
 * ConnectDeviceReference.
 */
package devtools

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.devtools.AlbevoDemoFragment
import app.notifications.OnceValue

class DeviceListUpdater(private val fragment: AlbevoDemoFragment) : Function1<OnceValue<*>, Unit> {
  override operator fun invoke(event: OnceValue<*>) {
    val pageState = fragment.pageState
    when (pageState) {
      // consume() is called only in this state. Events in any other state are left untouched.
      DemoPageState.SearchingForDevices -> {
        val list: List<PelrotixDevice>? = event.consume() as List<PelrotixDevice>?
        if (list != null) {
          // A new adapter and layout manager are made for every list, replacing the previous ones
          // along with their scroll position.
          val adapter = DeviceListAdapter(ConnectDeviceReference(fragment))
          adapter.submitList(list)
          fragment.viewBinding.deviceList.adapter = adapter
          fragment.viewBinding.deviceList.layoutManager = LinearLayoutManager(fragment.requireContext())
          fragment.viewBinding.deviceList.visibility = View.VISIBLE
        }
      }
      else -> {}
    }
  }
}
