/*
 * Reacts to a one-shot hub-connection flag. A true value launches collectBluetooth for the
 * fragment's device in the view model's scope, and a false value shows the alert with the
 * not-connected-to-hub text.
 */
package app.device.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.notifications.OnceValue
import com.pelrotix.halo.R
import kotlinx.coroutines.launch

class HubConnectionHandler(private val fragment: BaseDeviceFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        ((p1 as OnceValue<*>).consume() as Boolean?)?.let {
            if (it) {
                val viewModel = fragment.voiceViewModel
                val identifier = fragment.deviceIdentifier
                viewModel.viewModelScope.launch {
                    viewModel.collectBluetooth(identifier)
                }
            } else {
                // Not connected to halo hub
                fragment.binding.apply {
                    // Only the alert and the status text change here, so the temperature and
                    // humidity values keep what they last showed.
                    llAlert.visibility = View.VISIBLE
                    statusText.text = fragment.getString(R.string.not_connected_to_hub)
                }
            }
        }
    }
}
