/*
 * Handles a click in one of two modes picked by type: 0 dismisses the dialog held in a Ref holder,
 * and any other value clears a SatellitesFragment's satellite and channel results, then returns it
 * to the navigation graph's start destination.
 */
package app.ui.callbacks

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.pelrotix.halo.domain.utilities.dormeBex.SatelliteProviderViewModel
import com.pelrotix.halo.domain.utilities.valbeno.ChannelsViewModel
import com.pelrotix.halo.ui.utilities.dormebex.SatellitesFragment
import kotlin.jvm.internal.Ref

class ActionClickListener3(
    private val delegateData: Any?,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val dialogHolder = delegateData as Ref.ObjectRef<AlertDialog>
                dialogHolder.element?.dismiss()
            }
            else -> {
                val fragment = delegateData as SatellitesFragment
                fragment.satelliteViewModel.clearResults()
                fragment.channelsViewModel.clearResults()
                // Passing false keeps the start destination itself on the back stack.
                fragment.navController.run { popBackStack(graph.startDestinationId, false) }
            }
        }
    }
}
