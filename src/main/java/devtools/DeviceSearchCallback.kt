/*
 * Turns a device-search result into a tappable device list on the fob demo screen, but only while
 * the fragment is in SearchingForDevices. Tapping a device sets the fragment to Connecting, hides
 * the search views, shows the connection status, and connects to the device as a HaloFob.
 * Connection events go to a ConnectionStateListener built for the fragment's view model.
 */
package devtools

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.bluetooth.ConnectionOptions
import com.pelrotix.WDAL.devices.haloFob.HaloFob
import com.pelrotix.WDAL.devices.pelrotix.interfaces.PelrotixDevice
import com.pelrotix.halo.ui.devtools.FobDemoFragment
import app.devtools.fob.ConnectionStateListener
import app.notifications.OnceValue

class DeviceSearchCallback(private val fragment: FobDemoFragment) : ((OnceValue<*>) -> Unit) {

    override fun invoke(value: OnceValue<*>) {

        when(fragment.state) {
            StartPage.SearchingForDevices -> {
                // consume() is called only in this state. A null list leaves the screen unchanged.
                val devices = value.consume() as List<PelrotixDevice>?

                if (devices != null) {
                    val adapter = AlertAdapter { device ->
                        with(fragment.binding) {
                            // Once the state is Connecting, later search results fall into the
                            // else branch above and are ignored.
                            fragment.state = StartPage.Connecting

                            searchLayout.visibility = View.INVISIBLE
                            deviceList.visibility = View.INVISIBLE
                            connectionStatus.visibility = View.VISIBLE

                            val viewModel = fragment.viewModel
                            // A device that is not a HaloFob throws ClassCastException here, at
                            // tap time rather than when the list is shown.
                            val fob = device as HaloFob
                            fob.connect(ConnectionOptions(5, 3, 185), ConnectionStateListener(viewModel, fob))
                        }
                    }
                    adapter.submitList(devices)

                    fragment.binding.deviceList.adapter = adapter
                    fragment.binding.deviceList.layoutManager = LinearLayoutManager(fragment.requireContext())
                    fragment.binding.deviceList.visibility = View.VISIBLE
                }
            }
            else -> Unit
        }

    }

}
