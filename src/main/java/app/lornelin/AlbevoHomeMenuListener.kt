/*
 * Handles toolbar menu clicks on the home fragment. With no network, every item gets a "not
 * available without internet" toast and is still reported as handled. Online, the help item opens
 * the resources screen, the removal item asks the fragment to confirm, and unknown ids return
 * false.
 */
package app.lornelin

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.util2.showFormattedToast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.albevo.AlbevoHomeFragment
import androidx.core.os.bundleOf

class AlbevoHomeMenuListener(private val fragment: AlbevoHomeFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var consumed = true
        // The network flow is read once per click, so the state is checked again on every click.
        if (!fragment.networkStatusListener.networkAvailableFlow.value) {
            fragment.showFormattedToast(
                R.string.not_available_without_internet, arrayOf<Any>(), 1
            )
        } else {
            when (item.itemId) {
                // These ids are consumed here with no further action, so true is returned for
                // them.
                R.id.refresh_data, R.id.device_name, R.id.location, R.id.scenes, R.id.group_with_other, R.id.disconnect_from_device, R.id.reboot_device -> {
                }

                R.id.resoures_help -> {
                    val modelNumber = fragment.modelNumber
                    // The bundle carries the model number under the key "model_number" to the
                    // resources destination.
                    val deviceInfoBundle = bundleOf("model_number" to modelNumber)
                    fragment.deviceHelper.navigate(
                        R.id.resourcesFragment,
                        deviceInfoBundle, null
                    )
                }

                R.id.remove_device -> fragment.confirmDeviceRemoval()
                else -> consumed = false
            }
        }
        return consumed
    }
}
