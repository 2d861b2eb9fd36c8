package app.fragments

import androidx.navigation.NavController
import com.pelrotix.halo.R

/**
 * Home navigation icon tapped.
 *
 * @param nav NavController
 */
internal class NavigateHomeAction(
    private val nav: NavController
) : () -> Unit {
    override fun invoke() {
        // The home route is opened with no arguments and no navigation options.
        nav.navigate(R.id.action_tempHumidityRangesInfoFragment_to_homeFragment, null, null)
    }
}
