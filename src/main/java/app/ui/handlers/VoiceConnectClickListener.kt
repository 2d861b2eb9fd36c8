/*
 * Runs one of two actions on click, chosen by the constructor id: id 0 loads the "geo" category on
 * the API test screen, and any other id opens the Wi-Fi connect screen from the voice device
 * screen. Before that screen opens, the connection state is reset to first launch unless setup is
 * already connected.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.util.api.UtilApiConfig
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import symeza.SetupStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceConnectClickListener(val fragment: Fragment, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id) {
            0 -> {
                val model = (fragment as ApiTestFragment).viewModel
                val query = UtilApiConfig()
                val categories = query.Categories()
                // A fixed string replaces include rather than extending its current value.
                UtilApiConfig.setInclude(query, "subcategories.items")
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.loadCategory("geo", categories)
                }
            }
            else -> {
                val voiceFragment = fragment as HaloVoiceDeviceFragment
                // The reset happens before navigating, so the Wi-Fi screen sees FirstLaunch. When
                // launchState is Connected, connectionState keeps its existing value.
                if (voiceFragment.launchState != SetupStep.Connected) {
                    voiceFragment.dataConnectionViewModel.value.connectionState.value = SetupStep.FirstLaunch
                }
                voiceFragment.viewModelHelper.navigate(
                    R.id.action_haloVoiceFragment_to_haloConnectWifiFragment,
                    null,
                    null
                )
            }
        }
    }
}
