/*
 * Routes one click to a dismiss or a back navigation, where kind decides both how target is cast
 * and which action runs. If a target's type does not match its kind, the cast throws
 * ClassCastException when the view is clicked.
 */
package app.device.ui

import android.view.View
import androidx.navigation.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.fensario.TravAddNetworkFragment
import com.pelrotix.halo.ui.wfr.WFRFirmwareDetailsFragment

class ActionClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0, 1 or 2 falls into the last branch, which expects a
        // WFRFirmwareDetailsFragment.
        when (kind) {
            0 -> (target as DeviceResourcesFragment).dismiss()
            1 -> (target as MaterialToolbar).apply {
                findNavController().navigateUp()
            }

            2 -> (target as TravAddNetworkFragment).apply {
                navigatorLazy.value.navigateUp()
            }

            else -> (target as WFRFirmwareDetailsFragment).apply {
                navigation.navigateUp()
            }
        }
    }
}
