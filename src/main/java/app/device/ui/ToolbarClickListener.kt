/*
 * Back-style click handler for three kinds of target, chosen by action: 0 calls
 * BaseDeviceFragment.navigateBack, 1 navigates up through the NavController found from a
 * MaterialToolbar view, and any other code uses WFRAddNetworkFragment's navigation.
 */
package app.device.ui

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.wfr.WFRAddNetworkFragment

class ToolbarClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as BaseDeviceFragment).navigateBack()
            1 -> androidx.navigation.Navigation.findNavController(target as MaterialToolbar).navigateUp()
            else -> (target as WFRAddNetworkFragment).navigation.navigateUp()
        }
    }
}
