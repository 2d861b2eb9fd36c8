package app.ui.handlers

import android.view.View
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment
import com.pelrotix.halo.ui.voice.HaloVoiceConnectWifiFragment

/**
 * Click handler shared by several screens, told apart by kind: 2, the Albevo fine-tune screen's
 * set-up button, starts the channel scan; 3, the Halo Voice Wi-Fi status row, retries the
 * connection to the chosen network.
 */
class AlbevoClickListener2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            2 -> (target as AlbevoFineTuneFragment).viewModel.startChannelScan()
            3 -> (target as HaloVoiceConnectWifiFragment).retryConnection()
        }
    }
}
