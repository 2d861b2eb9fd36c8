/*
 * Handles back, style and navigation clicks for five owners from one listener class, chosen by a
 * fixed type. Branches 0, 2 and the default all go back: navigateUp on the SSID details navigator,
 * popBackStack on the member fragment's navController, or popBackStack on the controller found
 * from a toolbar. Branch 3 opens shipping address details, and branch 1 opens the map style
 * dialog.
 */
package app.ui.callbacks

import android.view.View
import com.google.android.material.appbar.MaterialToolbar
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDDetailsFragment
import com.pelrotix.halo.ui.property.PropertyMemberFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoCheckoutFragment
import app.home.GeoFragment
import androidx.navigation.Navigation
import app.util2.MapStyleDialog

/**
 * Type picks what owner must be: 0 a ConnectSSIDDetailsFragment, 1 a GeoFragment, 2 a
 * PropertyMemberFragment, 3 an SyleNoCheckoutFragment, anything else a MaterialToolbar. A
 * mismatch throws ClassCastException.
 */
class MultiFragmentClickHandler(
    val owner: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val f: ConnectSSIDDetailsFragment = owner as ConnectSSIDDetailsFragment
                f.navigator.value.navigateUp()
            }

            1 -> {
                val f: GeoFragment = owner as GeoFragment
                // The dialog starts from the view model's current map style and dark-mode setting,
                // and its callback writes the chosen style to the fragment's styleUri.
                MapStyleDialog.showMapStyleDialog(
                    f.requireContext(),
                    f.appViewModel.getMapStyle(),
                    f.appViewModel.preferencesStorage.isDarkMode()
                ) { style ->
                    f.styleUri = style
                }
            }

            2 -> {
                val f: PropertyMemberFragment = owner as PropertyMemberFragment
                f.navController.value
                    .popBackStack()
            }

            3 -> {
                val f: SyleNoCheckoutFragment = owner as SyleNoCheckoutFragment
                f.navigator.value.navigate(
                    R.id.action_syleNoCheckoutFragment_to_shippingAddressDetailsFragment,
                    null,
                    null
                )
            }

            else -> {
                val toolbar = owner as MaterialToolbar
                // Navigation.findNavController looks up the controller attached to the toolbar's
                // view hierarchy and throws IllegalStateException if there is none.
                Navigation.findNavController(toolbar).popBackStack()
            }
        }
    }
}
