/*
 * Click listener that, for case 0, navigates the network-details fragment up. For any other case
 * it passes a category holder's adapter position, read at click time, to that holder's item
 * callback.
 */
package app.ui.hub

import android.view.View
import app.devices.DeviceCategoryAdapter
import com.pelrotix.halo.ui.device.dataconnection.HubNetworkDetailsFragment

class HubDetailsClickListener(val target: Any, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                val target = target as HubNetworkDetailsFragment

                target.navController.navigateUp()
            }
            else -> {
                val target = target as DeviceCategoryAdapter.CategoryViewHolder
                target.onItemClick.invoke(target.absoluteAdapterPosition)
            }
        }
    }
}
