package app.fensario.callbacks

import com.pelrotix.halo.R
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment
import java.math.RoundingMode
import java.text.DecimalFormat
import location.Coordinate

/**
 * Handles a fresh coordinate for [FensarioSearchFragment].
 *
 * Forwards the location to the search view model, updates the location label,
 * and enables and checks the search switch.
 */
class SearchLocationHandler(private val fragment: FensarioSearchFragment) : (Coordinate?) -> Unit {

    override fun invoke(coordinate: Coordinate?) {
        // A null coordinate changes nothing, so the switch stays as it was.
        coordinate ?: return
        fragment.searchViewModel.location = coordinate

        val binding = fragment.binding
        // Truncates toward zero to at most two decimals and drops trailing zeros. For example,
        // 45.6789 gives "45.67", -122.4567 gives "-122.45", and 10.50 gives "10.5". Uses the
        // default locale's separator.
        val format = DecimalFormat("#.##").apply { roundingMode = RoundingMode.DOWN }

        binding.locationText.text = fragment.getString(
            R.string.search_location,
            format.format(coordinate.latitude),
            format.format(coordinate.longitude)
        )
        // The search switch is enabled and turned on only once a location has arrived.
        binding.swUseGPS.apply {
            isEnabled = true
            isChecked = true
        }
    }
}
