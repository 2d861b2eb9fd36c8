/*
 * Handles three toolbar clicks chosen by clickType. It navigates up, shows a toast about grouping
 * devices, or opens the device manufacturer's URL in a viewer app.
 */
package app.ixberel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import app.util2.FragmentDialogs
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.ui.temphumidity.TempHumidityFragment
import com.pelrotix.halo.ui.sytavik.SytaVikFragment

/**
 * clickType selects the action and fixes target's type. 0 needs a MaterialToolbar, 1 a
 * TempHumidityFragment, and any other value a SytaVikFragment.
 */
class ToolbarClickListener(
    val target: Any,
    val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (clickType) {
            0 -> {
                val toolbar = target as MaterialToolbar
                // The controller is found from the toolbar view itself, so the toolbar must sit
                // inside a navigation host.
                val navController = toolbar.findNavController()
                navController.navigateUp()
            }
            1 -> {
                FragmentDialogs.showToast(1, target as TempHumidityFragment, "Group with other devices selected")
            }
            else -> {
                val sytaVikFragment = (target as SytaVikFragment)
                // Any null link in the registration chain gives a null url, and then nothing
                // opens.
                val url = sytaVikFragment.waterLeakViewModel.deviceState.registration.value
                    ?.variant?.device?.manufacturer?.manufacturerUrl
                if (url != null) {
                    // ACTION_VIEW lets the system choose an app that can show the parsed URL.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    sytaVikFragment.startActivity(intent)
                }
            }
        }
    }
}
