/*
 * A composable that draws the selected property's avatar on a map pin and recomposes whenever the
 * selected property flow emits a new value.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.dropdown.mapPinRvAvatar

@Composable
fun PropertyThumbnailComposable(
    fragment: GeoFragment
) {
    mapPinRvAvatar(
        avatar = fragment.homeViewModel.selectedProperty.collectAsState().value.propertyAvatar,
        imageLoader = fragment.imageLoader
    )
}
