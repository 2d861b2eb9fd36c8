/*
 * Dispatches a click on kind. The hub fragment shows its update dialog with the check-update
 * message, a device alert row reports its position to its toggle callback, and the home fragment
 * opens resources with its model number.
 */
package app.ui.actions4

import android.view.View
import app.settings.callbacks.DeviceAlertAdapter
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.device.iothub.HubDeviceFragment
import com.pelrotix.halo.ui.fensario.FensarioHomeFragment
import androidx.core.os.bundleOf

/**
 * target is Any because kind 1 receives a view holder. Kind 0 expects HubDeviceFragment and any
 * other value expects FensarioHomeFragment.
 */
class ClickDispatchListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val f = target as HubDeviceFragment
                val msg = f.getString(R.string.check_update_msg)
                f.showUpdateAvailableDialog(msg, true)
            }
            1 -> {
                val vh = target as DeviceAlertAdapter.DeviceAlertViewHolder
                // The position is read at click time, so it reflects any moves since the row was
                // bound. It can be RecyclerView.NO_POSITION (-1) while the row is being removed,
                // and that value is passed on as is.
                val position = vh.absoluteAdapterPosition
                vh.onToggleListener.invoke(position)
            }
            else -> {
                val f = target as FensarioHomeFragment
                val bundle = bundleOf(Pair("model_number", f.modelNumber))
                f.navController.navigate(R.id.action_fensarioHomeFragment_to_resourcesFragment, bundle, null)
            }
        }
    }
}
