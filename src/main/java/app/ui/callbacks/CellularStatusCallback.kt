/*
 * Applies a ConnectStatusInformation to ConnectCellularSettingsFragment, first storing SIM
 * presence, carrier and APN in fragment fields with string-resource fallbacks. With an API version
 * it may start loading the MWAN configuration and then loads SIM info; without one it writes
 * carrier and APN straight into the views and hides the progress bar.
 */
package app.ui.callbacks

import android.view.View
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.connect.home.LoadMwanConfig
import app.notifications.OnceValue
import com.pelrotix.WDAL.devices.connect.response.ConnectStatusInformation
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment
import coroutines.CoroutineLauncher

// Applies the connect status to the cellular settings screen.
class CellularStatusCallback(val fragment: ConnectCellularSettingsFragment) : (OnceValue<ConnectStatusInformation>) -> Unit {
    override fun invoke(wrapper: OnceValue<ConnectStatusInformation>) {
        val info = wrapper.value
        val binding = fragment.binding
        // True only when policy equals "wwan_only" exactly; a null policy gives false.
        fragment.simPresent = info.policy == "wwan_only"
        fragment.providerName = info.auth?.modem?.carrier ?: fragment.getString(R.string.placeholder_dash)
        fragment.accessPointName = info.auth?.modem?.apn ?: fragment.getString(R.string.btf_not_set)
        val apiVersion = info.api_version
        if (apiVersion != null) {
            fragment.signalLevel = apiVersion
            val model = fragment.viewModel
            try {
                val segments = apiVersion.split(" ")
                // Example: "x 2.1" splits to ["x", "2.1"], parses 2.1, and starts the MWAN load; a
                // string with no space throws and is ignored.
                val majorVersion = segments[1].toDouble()
                if (majorVersion >= 2.0) {
                    CoroutineLauncher.launch(scope = model.viewModelScope, context = model.dispatchers.io(), start = null, block = LoadMwanConfig(model, null), flags = 2)
                }
            } catch (e: Exception) {
                // an unparseable version is ignored
            }
            // Runs whether or not the version parsed.
            fragment.viewModel.loadSimInfo(apiVersion, false)
        } else {
            binding.rsvProvider.setSelectedValue(info.auth?.modem?.carrier ?: fragment.getString(R.string.placeholder_dash))
            binding.tvAccessPointValue.setText(info.auth?.modem?.apn ?: fragment.getString(R.string.btf_not_set))
            binding.linearProgressIndicator.visibility = View.INVISIBLE
        }
    }
}
