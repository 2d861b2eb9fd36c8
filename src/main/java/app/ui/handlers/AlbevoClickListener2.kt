package app.ui.handlers

import android.view.View
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment

/**
 * Click handler shared by several screens, told apart by kind: 1, the Albevo fine-tune screen's
 * stop button, stops the amplifier's channel scan; 2, its set-up button, opens the scan setup to
 * start a new one; 3, the Halo Voice Wi-Fi status row, retries the connection to the chosen network.
 */
class AlbevoClickListener2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as AlbevoFineTuneFragment).viewModel.stopChannelScan()
            2 -> (target as AlbevoFineTuneFragment).navController.navigate(R.id.albevoScanSetupFragment, null, null)
            3 -> (target as HaloVoiceConnectWifiFragment).retryConnection()
        }
    }
}
