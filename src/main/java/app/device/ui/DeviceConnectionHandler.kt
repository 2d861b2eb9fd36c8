/*
 * Reacts to a one-shot connection flag from a BaseDeviceFragment observer. A true flag hides the
 * alert, sets isPolling and starts a child-details request in the view model's coroutine scope. A
 * false flag shows the alert and puts dashes in the readings.
 */
package app.device.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.halo.R
import kotlinx.coroutines.launch

class DeviceConnectionHandler(private val fragment: BaseDeviceFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        ((p1 as OnceValue<*>).consume() as Boolean?)?.let {
            if (it) {
                fragment.binding.llAlert.visibility = View.GONE
                val viewModel = fragment.voiceViewModel
                val identifier = fragment.deviceIdentifier
                viewModel.isPolling = true
                viewModel.viewModelScope.launch {
                    viewModel.getChildDetails(identifier)
                }
            } else {
                // Not connected
                fragment.binding.apply {
                    llAlert.visibility = View.VISIBLE
                    statusText.text = fragment.getString(R.string.not_connected_device)
                    temperatureValue.text = fragment.getString(R.string.placeholder_dash)
                    humidityValue.text = fragment.getString(R.string.placeholder_dash)
                }
            }
        }
    }
}
