/*
 * A composable that draws a map pin avatar from the home view model's invitation state and
 * recomposes whenever that state flow emits.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.dropdown.mapPinAvatar

@Composable
fun PropertyImageComposable(
    fragment: GeoFragment
) {
    mapPinAvatar(
        avatar = fragment.homeViewModel.invitationStateFlow.collectAsState().value,
        imageLoader = fragment.imageLoader
    )
}
