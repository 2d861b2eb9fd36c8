/*
 * Turns a subscription-check Resource<Boolean> into the GeoFragment's screen state, as a function
 * object usable wherever a (Resource<Boolean>) -> Unit callback is expected. LOADING shows the
 * subscription loader and hides or disables the map controls. SUCCESS and ERROR first clear
 * refreshOnResume. They then pick the no-internet state, the no-subscription state, or the visible
 * map, which needs both a working network and data of true.
 */
package app.home

import android.view.View
import app.util2.LoadState
import app.util2.Resource
import logging.Logger2

class NetworkStatusHandler(
    private val fragment: GeoFragment
) : (Resource<Boolean>) -> Unit {

    override fun invoke(subscriptionState: Resource<Boolean>) {
        when (subscriptionState.status) {

            LoadState.SUCCESS -> {
                // Cleared on both SUCCESS and ERROR, while LOADING and EMPTY leave it as it was.
                fragment.refreshOnResume = false
                when {
                    // Network availability is checked first, so with no connection the no-internet
                    // state wins even when data is true.
                    fragment.networkStatusListener.networkAvailableFlow.value.not() -> fragment.showNoInternetState()
                    // Only an explicit true counts as subscribed, so false or null data falls
                    // through to the no-subscription state.
                    subscriptionState.data == true -> {
                        with(fragment.binding) {
                            lsSubscription.visibility = View.GONE
                            clNotAvailable.visibility = View.GONE

                            btnFindUser.visibility = View.VISIBLE
                            btnMapStyle.visibility = View.VISIBLE
                            mapView.visibility = View.VISIBLE

                            compassView.isEnabled = true
                            zoomInButton.isEnabled = true
                            zoomOutButton.isEnabled = true
                            scaleBar.isEnabled = true
                        }

                        // Map location is set up only when location permission is held, but
                        // coordinates are refreshed either way.
                        if (fragment.homeViewModel.permissionRegistry.hasLocationPermission()) {
                            Logger2.log("Mapbox: We have permission")
                            fragment.initMapLocation()
                        }

                        fragment.coordinatesViewModel.refreshCoordinates()
                    }

                    else -> fragment.showNoSubscriptionState()
                }
            }

            LoadState.ERROR -> {
                fragment.refreshOnResume = false
                when {
                    // On error the same network check decides between the no-internet and
                    // no-subscription states.
                    fragment.networkStatusListener.networkAvailableFlow.value.not() -> fragment.showNoInternetState()
                    else -> fragment.showNoSubscriptionState()
                }
            }

            LoadState.LOADING -> {
                with(fragment.binding) {
                    lsSubscription.visibility = View.VISIBLE

                    clNotAvailable.visibility = View.GONE
                    avAlert.visibility = View.GONE

                    btnFindUser.visibility = View.GONE
                    btnMapStyle.visibility = View.GONE

                    // INVISIBLE rather than GONE keeps the map's layout space while the check is
                    // loading.
                    mapView.visibility = View.INVISIBLE
                    compassView.isEnabled = false
                    zoomInButton.isEnabled = false
                    zoomOutButton.isEnabled = false
                    scaleBar.isEnabled = false
                }

            }
            // EMPTY changes neither the views nor refreshOnResume.
            LoadState.EMPTY -> Unit
        }
    }
}
