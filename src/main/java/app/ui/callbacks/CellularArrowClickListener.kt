/*
 * Navigates from the cellular settings screen to the APN screen when the hub arrow is tapped, but
 * only while that arrow is shown.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.halo.databinding.FragmentConnectCellularSettingsBinding as CellularSettingsBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectCellularSettingsFragment

class CellularArrowClickListener(
    private val binding: CellularSettingsBinding,
    private val fragment: ConnectCellularSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The arrow's visibility acts as the enabled flag: CellularSettingsClickListener sets it
        // INVISIBLE during a signal refresh, so taps do nothing until it is VISIBLE again.
        if(binding.ivHubRightArrow.visibility == View.VISIBLE){
            fragment.lazyHelper.value
                .navigate(
                    R.id.action_connectCellularSettingsFragment_to_connectAPNFragment,
                    null,
                    null
                )
        }
    }
}
