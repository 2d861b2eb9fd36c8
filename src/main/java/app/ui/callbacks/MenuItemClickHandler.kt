/*
 * Answers toolbar menu clicks for two screens chosen by type: 0 casts owner to
 * ConnectHomeFragment, any other value to PoliciesFragment, and a wrong owner throws
 * ClassCastException. On the connect home screen, every item is blocked with a toast while the
 * network flow reports no connection. Otherwise items refresh data, open the reboot or removal
 * dialogs, or go to the resources screen with the model number. On the policies screen only
 * returnToDashboard navigates, and every other item is logged.
 */
package app.ui.callbacks

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.policies.PoliciesFragment
import logging.Logger2 as Logger
import androidx.navigation.fragment.NavHostFragment
import app.util2.FragmentDialogs
import androidx.core.os.bundleOf

class MenuItemClickHandler(
    private val owner: Fragment,
    private val type: Int
) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (type) {
            0 -> {
                (owner as ConnectHomeFragment).run {
                    // The network check runs before the item is looked at, so while offline even
                    // unhandled ids return true and nothing else runs.
                    if (!networkStatusListener.networkAvailableFlow.value) {
                        FragmentDialogs.showFormattedToast(this, R.string.not_available_without_internet, arrayOf(), 1)
                        true
                    } else when (item.itemId) {
                        R.id.refresh_data -> {
                            refreshDeviceData()
                            true
                        }

                        // These entries are consumed without any further action.
                        R.id.device_name,
                        R.id.location,
                        R.id.scenes,
                        R.id.group_with_other -> true

                        R.id.reboot_device -> {
                            showRebootConfirmDialog()
                            true
                        }

                        R.id.resoures_help -> {
                            // The resources destination receives the fragment's modelNumber under
                            // the "model_number" key.
                            val bundle = bundleOf(
                                "model_number" to modelNumber
                            )

                            navController.navigate(
                                R.id.action_connectHomeFragment_to_resourcesFragment,
                                bundle,
                                null
                            )
                            true
                        }

                        R.id.remove_device -> {
                            showDeviceRemovalDialog()
                            true
                        }

                        else -> false
                    }
                }
            }

            else -> {
                val f = owner as PoliciesFragment
                when (item.itemId) {
                    R.id.returnToDashboard -> {

                        NavHostFragment.findNavController(f).navigate(
                            R.id.action_policyDetailsFragment_to_homeFragment,
                            null,
                            null
                        )
                    }
                    else -> {
                        Logger.logger.log("Unknown item: $item")
                    }
                }
                // The policies branch reports every item as handled, including unknown ones that
                // were only logged.
                true
            }
        }
}
