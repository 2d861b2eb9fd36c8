/*
 * Records each non-null setup step on the fragment, where other observers read it. On Connected,
 * it switches the layout to the status view and the scan button.
 */
package app.voice.callbacks

import android.view.View
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment
import symeza.SetupStep

class WifiConnectStateObserver(private val fragment: HaloVoiceConnectWifiFragment) : (SetupStep?) -> Unit {
    override fun invoke(state: SetupStep?) {
        state?.let {
            fragment.setupStep = it
            when (it) {
                SetupStep.Connected -> {
                    with(fragment.viewBinding) {
                        wifiStatusBinding.rootLayout.visibility = View.VISIBLE
                        scanButton.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE hides these views but keeps the space they
                        // take in the layout.
                        progressIndicator.visibility = View.INVISIBLE
                        networksList.visibility = View.INVISIBLE
                        addNetworkView.visibility = View.INVISIBLE
                        searchingView.visibility = View.INVISIBLE
                    }
                }
                else -> {}
            }
        }
    }
}
