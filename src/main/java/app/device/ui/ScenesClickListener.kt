/*
 * Click handler with two branches. Action 0 shows a "Scenes selected" message on a
 * BaseDeviceFragment, and every other code navigates from a TempHumidityFragment to the
 * memberships screen with no arguments or options. The fragment is cast on click, so its type must
 * match the action.
 */
package app.device.ui

import android.view.View
import androidx.fragment.app.Fragment
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment

class ScenesClickListener(
    private val fragment: Fragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> FragmentDialogs.showMessage(1, fragment as BaseDeviceFragment, "Scenes selected")
            else -> androidx.navigation.fragment.NavHostFragment.findNavController(fragment as TempHumidityFragment).navigate(
                R.id.action_tempHumidityFragment_to_membershipsFragment,
                null,
                null
            )
        }
    }
}
