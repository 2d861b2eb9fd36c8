/*
 * Receives a Google Places pick and returns it as a FinderSearchAddress to the previous screen.
 * The selected place's address components are scanned for street number, route, city, state and
 * postal code. The address is then written into the saved state of the prior back stack entry
 * under FINDER_SEARCH_ADDRESS, and the screen navigates up. Errors other than a user cancellation
 * are shown in a message dialog.
 */
package valbeno

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.utilities.valbeno.GooglePlacesSearchFragment
import app.util2.FragmentDialogs
import androidx.navigation.NavGraph
import app.property.FinderSearchAddress

class PlaceSelectionHandler(private val fragment: GooglePlacesSearchFragment) :
    PlaceSelectionListener {

    override fun onError(status: Status) {
        if (!status.isCanceled) {
            FragmentDialogs.showMessage(
                1,
                fragment,
                fragment.getString(R.string.tower_location_picker_error, status.statusMessage)
            )
        }
    }

    override fun onPlaceSelected(place: Place) {
        // If the place has no address components, nothing is returned and the screen stays open.
        place.addressComponents?.asList()?.let { myPlace ->
            var streetNumber = ""
            var routeName = ""
            var city = ""
            var state = ""
            var postal = ""
            // Any part that is not found stays empty, and when a type appears twice the later
            // component wins; city, state and postal code prefer the short name and fall back to
            // the long name.
            for (addressComponent in myPlace) {
                if (addressComponent.types.contains("street_number")) {
                    streetNumber = addressComponent.name
                }
                if (addressComponent.types.contains("route")) {
                    routeName = addressComponent.name
                }
                if (addressComponent.types.contains("locality")) {
                    city = addressComponent.shortName ?: addressComponent.name
                }
                if (addressComponent.types.contains("administrative_area_level_1")) {
                    state = addressComponent.shortName ?: addressComponent.name
                }
                if (addressComponent.types.contains("postal_code")) {
                    postal = addressComponent.shortName ?: addressComponent.name
                }
            }
            // With no street number, the address begins with a space, as in " Main Street".
            val streetAddress = streetNumber + " " + routeName
            val address =
                FinderSearchAddress(
                    streetAddress,
                    city,
                    state,
                    postal
                )
            // Skip the current entry and hand the result to the previous non-graph destination
            val iterator = fragment.navController.currentBackStack.value.reversed().iterator()
            // The newest entry, which is this search screen itself, is discarded before the
            // search.
            if (iterator.hasNext()) {
                iterator.next()
            }
            // NavGraph entries are passed over, so the value lands on the nearest real screen
            // below this one.
            val previousEntry = iterator.asSequence().firstOrNull { backStackEntry ->
                backStackEntry.destination !is NavGraph
            }
            // If no such entry exists, the address is dropped, but navigation up still happens.
            previousEntry?.savedStateHandle?.set("FINDER_SEARCH_ADDRESS", address)
            fragment.navController.navigateUp()
        }
    }
}
