/*
 * Handles taps on the dashboard weather card. It maps the error string id the card was rendered
 * with to a response: the subscription page, property settings, the GPS error dialog or a
 * coordinate refresh.
 */
package app.events

import android.view.View
import app.home3.DashboardFragment
import com.pelrotix.halo.R

class HomeCardClickListener(
    private val fragment: DashboardFragment,
    private val errorResId: Int?,
    private val renderer: WeatherCardRenderer,
    private val hostFragment: DashboardFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            // Set before the permission request on every tap, whatever error the card shows.
            locationPromptShown = true
            requestLocationPermission()

            // errorResId is compared against string resource ids. A null id, as the forecast
            // renderer passes, falls to else.
            when (errorResId) {
                R.string.no_subscription_weather -> {
                    navController.navigate(R.id.action_homeFragment_to_membershipsFragment, null, null)
                }

                // Both GPS source errors open settings for the currently selected property,
                // passing its id and name under PROPERTY_ID and PROPERTY_NAME.
                R.string.find_rv_no_gps_source, R.string.find_rv_no_gps_data -> {
                    androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(
                        R.id.action_homeFragment_to_propertySettingsFragment,
                        androidx.core.os.bundleOf(Pair("PROPERTY_ID", homeViewModel.preferencesStorage.getSelectedPropertyId()), Pair("PROPERTY_NAME", homeViewModel.getSelectedPropertyName())),
                        null
                    )
                }

                R.string.weather_gps_error -> {
                    renderer.showGpsError(hostFragment, rvCoordinatesViewModel)
                }

                else -> {
                    // Coordinates refresh only when the loading data is exactly true. False or
                    // null does nothing.
                    if (treasuryViewModel.isLoading.value?.data == true) {
                        rvCoordinatesViewModel.refreshCoordinates()
                    }
                }
            }
        }
    }
}
