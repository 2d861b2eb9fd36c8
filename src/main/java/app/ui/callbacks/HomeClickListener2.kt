/*
 * Click listener for three screens, chosen by action code. Code 0 starts the cellular data flow
 * from the home screen: several devices go to provider selection, one device goes straight to plan
 * selection, and none gives a long error toast. Code 1 forwards an alert row's position to its
 * click listener. Any other code dismisses a pending antenna task and navigates up.
 */
package app.ui.callbacks

import android.view.View
import android.widget.Toast
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import devtools.AlertAdapter
import app.util2.FragmentDialogs
import androidx.navigation.NavController

class HomeClickListener2 (
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as ConnectHomeFragment
                val deviceList = fragment.deviceList
                // This branch runs only when deviceList is non-null and non-empty, so the inner
                // empty check cannot be the reason it exits.
                if ((deviceList == null || deviceList.isEmpty()).not()) {
                    deviceList?.let { devListList ->
                        if (devListList.isEmpty()) return@let
                        // With two or more entries, the whole list goes to provider selection
                        // together with the device identifier.
                        if (devListList.size > 1) {
                            fragment.navController.navigate(
                                R.id.action_connectHomeFragment_to_syleNoSelectProviderFragment,
                                androidx.core.os.bundleOf(
                                    "iccid_list" to devListList,
                                    "device_identifier" to fragment.deviceIdentifier
                                ),
                                null
                            )
                            return
                        } else {
                            // With exactly one entry, its iccid and plan slug go to plan
                            // selection. The slug is null when plan or type is null, because of
                            // the safe calls.
                            return@let fragment.navController.navigate(
                                R.id.action_connectHomeFragment_to_syleNoSelectPlanFragment,
                                androidx.core.os.bundleOf(
                                    "PLAN_ICCID" to devListList[0].iccid,
                                    "device_identifier" to fragment.deviceIdentifier,
                                    "PLAN_SLUG" to devListList[0].plan?.type?.slug
                                ),
                                null
                            )
                        }
                    }
                } else {
                    // A null or empty device list shows the no-ICCID error for Toast.LENGTH_LONG,
                    // with no format arguments.
                    FragmentDialogs.showFormattedToast(
                        fragment,
                        R.string.add_cell_data_no_iccid_error,
                        emptyArray(),
                        Toast.LENGTH_LONG
                    )
                }
            }
            1 -> {
                val holder = (target as AlertAdapter.AlertViewHolder)
                // An unbound holder reports NO_POSITION (-1), and that value is passed on as is.
                val adapterPosition = holder.absoluteAdapterPosition
                holder.clickListener.invoke(adapterPosition)
            }
            else -> {
                val fragment = (target as FensarioRaiseAntennaFragment)
                val pendingTask = fragment.pendingTask
                // A pending task is dismissed before leaving, and navigation up happens whether or
                // not a task existed.
                if (pendingTask != null) {
                    pendingTask.dismiss()
                }
                fragment.navController.navigateUp()
            }
        }
    }
}
