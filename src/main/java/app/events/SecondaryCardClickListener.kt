/*
 * Click handler for the weather card in GeoFragment, built like the dashboard listener but using
 * the fragment's helperLazy and coordinatesViewModel. It sets no prompt flag. It sends only
 * find_rv_no_gps_source to settings, so find_rv_no_gps_data falls to the else branch.
 */
package app.events

import android.view.View
import app.home.GeoFragment
import com.pelrotix.halo.R

class SecondaryCardClickListener(
    private val fragment: GeoFragment,
    private val errorResId: Int?,
    private val renderer: WeatherCardRenderer,
    private val hostFragment: GeoFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            requestLocationPermission()

            when (errorResId) {
                R.string.no_subscription_weather -> {
                    // helperLazy.value is read at click time, so the navigation helper is obtained
                    // when the tap happens.
                    helperLazy.value.navigate(R.id.action_homeFragment_to_membershipsFragment, null, null)
                }

                R.string.find_rv_no_gps_source -> {
                    androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(
                        R.id.action_homeFragment_to_propertySettingsFragment,
                        androidx.core.os.bundleOf(Pair("PROPERTY_ID", homeViewModel.preferencesStorage.getSelectedPropertyId()), Pair("PROPERTY_NAME", homeViewModel.getSelectedPropertyName())),
                        null
                    )
                }

                R.string.weather_gps_error -> renderer.showGpsError(hostFragment, coordinatesViewModel)
                else -> {
                    // Here treasuryViewModel is reached through .value before its loading state is
                    // read. The refresh runs only when that data is exactly true.
                    if (treasuryViewModel.value.isLoading.value?.data == true) {
                        coordinatesViewModel.refreshCoordinates()
                    }
                }
            }
        }
    }
}
