/*
 * Handles clicks for the OTA screen (id 0) and for device plan list rows (any other id). The
 * target is cast according to id, so a mismatched pair throws ClassCastException.
 */
package app.ui.callbacks

import android.view.View
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import weldebex.DevicePlanAdapter

internal class OtaActionClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val f = target as ConnectOTAFragment
                // Clicks do nothing unless the update state is REBOOTING. In that state the OTA
                // state is reset to IDLE before navigating up, so a later visit starts from IDLE.
                if (f.updateState == OTAUpdateState.REBOOTING) {
                    f.otaViewModel.postOtaState(OTAUpdateState.IDLE)
                    (f.navController.value as androidx.navigation.NavController).navigateUp()
                }
                return
            }
            else -> {
                val holder = target as DevicePlanAdapter.DevicePlanViewHolder
                // The position is passed unchecked, and RecyclerView reports NO_POSITION (-1) for
                // a holder that is not bound to the adapter.
                val adapterPosition = holder.absoluteAdapterPosition
                holder.onClick(adapterPosition)
            }
        }
    }
}
