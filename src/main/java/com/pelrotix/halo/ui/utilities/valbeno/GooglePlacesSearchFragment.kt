/*
 * Hosts a Places autocomplete search limited to US addresses and returns to the previous screen
 * from the toolbar. The Places SDK is initialized if needed before the embedded
 * AutocompleteSupportFragment is set up, and a chosen place is passed to PlaceSelectionHandler,
 * which receives this fragment.
 */
package com.pelrotix.halo.ui.utilities.valbeno

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentGooglePlacesSearchBinding
import androidx.fragment.app.Fragment
import valbeno.PlaceSelectionHandler

class GooglePlacesSearchFragment : Fragment(R.layout.fragment_google_places_search) {

    private val viewBinding: FragmentGooglePlacesSearchBinding by viewBinding(FragmentGooglePlacesSearchBinding::bind)

    val navController by lazy { findNavController() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbGooglePlacesSearch.apply {
            setNavigationOnClickListener {
                navController.navigateUp()
            }

            // Every menu item navigates up, and the listener returns navigateUp's result as
            // whether the click was handled.
            setOnMenuItemClickListener {
                navController.navigateUp()
            }
        }

        // The Places SDK has to be initialized before the autocomplete widget is used
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), "YOUR_GOOGLE_PLACES_API_KEY")
        }

        // The layout must contain an AutocompleteSupportFragment with this id, or the cast throws.
        val autocompleteFragment = childFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

        autocompleteFragment.apply {
            setHint(this@GooglePlacesSearchFragment.getString(R.string.search))
            setCountries("US")
            // Only the formatted address and the address components are requested, so other Place
            // fields are not filled in for the selected place.
            setPlaceFields(
                listOf(
                    Place.Field.FORMATTED_ADDRESS,
                    Place.Field.ADDRESS_COMPONENTS,
                )
            )
            setOnPlaceSelectedListener(PlaceSelectionHandler(this@GooglePlacesSearchFragment))
        }
    }
}
