/*
 * Composable that collects the fragment's homeViewModel.selectedProperty as Compose state and
 * draws a map pin with mapPinRvAvatar, passing propertyAvatar from the collected value and the
 * fragment's imageLoader. Because it reads state, it recomposes whenever the selected property
 * changes.
 */
package app.sytarix.listeners

import com.pelrotix.halo.ui.geo.sytarix.FindMyRvFragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import app.dropdown.mapPinRvAvatar

class FindMyRvPropertyContent(val fragment: FindMyRvFragment) {
    @Composable
    operator fun invoke() {
        with(
            fragment.homeViewModel.selectedProperty
                .collectAsState()
                .value
        ) {
            mapPinRvAvatar(
                propertyAvatar,
                fragment.imageLoader
            )
        }
    }
}
