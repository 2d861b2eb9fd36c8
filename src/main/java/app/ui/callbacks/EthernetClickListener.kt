/*
 * Click listener whose action code picks the target type. Code 0 asks
 * ConnectInternetSourceFragment to switch to Ethernet as the failover option. Code 1 opens the
 * wallpaper step of property creation. Any other code pops the back stack found from a toolbar
 * view. The target must match its action code, or the cast throws.
 */
package app.ui.callbacks

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.WDAL.devices.connect.enums.ConnectInternetSource
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectInternetSourceFragment
import com.pelrotix.halo.ui.property.PropertyCreateFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

class EthernetClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ConnectInternetSourceFragment
                // The change dialog opens only when the pending source is not "ewan_only" and the
                // failover option is enabled. Otherwise the click is ignored.
                if (fragment.pendingSourceName != "ewan_only" &&
                    fragment.binding.ethernetFailoverOption.isEnabled
                ) {
                    val source = ConnectInternetSource.ETHERNET
                    // true here separates the failover choice from the plain Ethernet choice in
                    // InternetSourceClickListener, which passes false.
                    val isRequired = true
                    fragment.showChangeSourceDialog(
                        source,
                        isRequired
                    )
                }
            }
            1 -> {
                val fragment = target as PropertyCreateFragment
                val navigator: NavController = fragment.getPresenter()
                val destinationId = R.id.propertyCreateFragment
                // The wallpaper screen receives the property create screen's own id under
                // ON_SAVE_DESTINATION_ID.
                val args = androidx.core.os.bundleOf("ON_SAVE_DESTINATION_ID" to destinationId)
                navigator.navigate(
                    R.id.action_propertyCreateFragment_to_propertyWallpaperFragment,
                    args,
                    null
                )
            }
            else -> Navigation.findNavController(target as MaterialToolbar).popBackStack()
        }
    }
}
