package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment

/**
 * The fine-tune screen's two scan buttons: [kind] 1 stops the amplifier's channel scan, 2 opens
 * the scan setup to start a new one. Another kind does nothing.
 */
class AlbevoClickListener2(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val fineTune = fragment as AlbevoFineTuneFragment
        when (kind) {
            1 -> fineTune.viewModel.stopChannelScan()
            2 -> fineTune.navController.navigate(R.id.albevoScanSetupFragment, null, null)
        }
    }
}
