/*
 * Reacts to the device's network connection state on the connect home screen. On CONNECTED it
 * allows refresh and shows the reboot and refresh menu items and the admin and factory-reset rows.
 * It also hides the no-subscription and not-connected layouts, then moves status observing from
 * deviceStatus to statusInfoLiveData through a ConnectHomeStatusHandler. Any other state acts only
 * on first load: it hides the admin rows, blocks refresh and starts the treasury load.
 */
package app.ui.callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.pelrotix.WDAL.devices.haloVoice.enums.NetworkConnectionState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectHomeFragment

class NetworkStateObserver(
    private val fragment: ConnectHomeFragment
) : (NetworkConnectionState?) -> Unit {

    override fun invoke(state: NetworkConnectionState?) {
        // A null state is ignored and leaves the screen as it was.
        if (state == null) return

        if (state == NetworkConnectionState.CONNECTED) {

            fragment.canRefresh = true

            fragment.binding.apply {
                fragment.isActive = true

                // findItem returns null when the menu lacks the item, and the safe call then skips
                // setting visibility.
                toolbar.menu.findItem(
                    R.id.reboot_device
                )?.isVisible = true

                toolbar.menu.findItem(
                    R.id.refresh_data
                )?.isVisible = true

                llNoSubscription.visibility =
                    View.GONE

                deviceNotConnectedLayout.visibility =
                    View.GONE

                resourcesAndRemove.apply {
                    tvSetAdmin.visibility =
                        View.VISIBLE

                    tvAdminHint.visibility =
                        View.VISIBLE

                    llFactoryReset.visibility =
                        View.VISIBLE
                }
            }

            fragment.updateAlertsLayout()

            // removeObservers drops every deviceStatus observer tied to the view lifecycle owner
            // before statusInfoLiveData is observed with the same owner.
            fragment.getHomeViewModel().deviceStatus
                .removeObservers(
                    fragment.viewLifecycleOwner
                )

            fragment.getHomeViewModel()
                .statusInfoLiveData
                .observe(
                    fragment.viewLifecycleOwner,

                    Observer(
                        ConnectHomeStatusHandler(
                            fragment
                        )
                    )
                )

        } else {

            // After the first load, a non-connected state changes nothing; isTreasuryLoading is
            // set to true before load() is called, so it already reads true when loading starts.
            if (fragment.isFirstLoad) {

                fragment.binding.apply {
                    resourcesAndRemove.tvSetAdmin.visibility =
                        View.GONE

                    resourcesAndRemove.tvAdminHint.visibility =
                        View.GONE

                    resourcesAndRemove.llFactoryReset.visibility =
                        View.GONE
                }

                fragment.canRefresh = false

                fragment.isTreasuryLoading = true

                fragment.treasuryViewModel.load()
            }
        }
    }
}
