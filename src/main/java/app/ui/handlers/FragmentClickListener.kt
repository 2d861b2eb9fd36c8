/*
 * Dispatches a click by actionId. 0 runs the view model's fetch by name with a list query that
 * includes "devices". 1 opens the fragment's url. 2 ends the session for the registered device
 * family. Any other value goes back on the scan setup screen.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import apitest.FetchByNameSuspend
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.ixberel.db.DualBankBatteryFragment
import kotlinx.coroutines.launch
import device.FieldsBuilder
import androidx.navigation.fragment.NavHostFragment

class FragmentClickListener(private val target: Fragment, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (actionId) {
            0 -> {
                with(target as ApiTestFragment) {
                    val model = viewModel
                    val builder = FieldsBuilder()
                    val query = builder.ListQuery()
                    FieldsBuilder.include(builder, "devices")
                    // null start with mask 2 leaves the start argument at its default
                    model.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO, block = { model.FetchByNameSuspend(query) })
                }
            }
            // When url is empty, the click does nothing.
            1 -> with(target as DualBankBatteryFragment) {
                if (url != "") {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    // ACTION_VIEW is not wrapped in try/catch, so if no installed app can open the
                    // URI, ActivityNotFoundException propagates from startActivity.
                    startActivity(intent)
                }
            }
            2 -> with(target as com.pelrotix.halo.ui.registerdevice.RegisterDeviceFragment) {
                // deviceFamily is matched by exact string. Most families call a disconnect on
                // their own view model with deviceId. "CONNECT" tries a navigation instead,
                // "WFRANGR" disconnects without an id, and an unmatched family goes back through
                // the nav host's controller.
                when (deviceFamily) {
                    "RVHALO" -> {
                        haloVoiceDeviceViewModel.disconnectVoice(deviceId)
                    }
                    "FENSARIO" -> {
                        fensarioHomeViewModel.disconnectIfMatching(deviceId)
                    }
                    "HALOHUB" -> {
                        hubHomeViewModel.disconnectHub(deviceId)
                    }
                    "CONNECT" -> {
                        connectHomeViewModel.attemptNavToDejaVuFragment()
                    }
                    "WFRANGR" -> {
                        wfrHomeViewModel.disconnect()
                    }
                    else -> NavHostFragment.findNavController(this).goBack()
                }
            }
            else -> with(target as com.pelrotix.halo.ui.albevo.AlbevoScanSetupFragment) {
                // Reached for every actionId other than 0, 1 and 2, with target cast to
                // AlbevoScanSetupFragment.
                navController.goBack()
            }
        }
    }
}
