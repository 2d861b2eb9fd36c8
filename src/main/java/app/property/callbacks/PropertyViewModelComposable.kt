/*
 * Composable that shows the property avatar by passing the avatar state and the Coil image loader
 * on to propertyAvatar.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import app.dropdown.propertyAvatar
import com.pelrotix.halo.domain.property.PropertyViewModel
import coil.ImageLoader

@Composable
fun PropertyViewModelComposable(
    state: PropertyViewModel.PropertyAvatarState,
    callback: ImageLoader
) {
    propertyAvatar(state, callback);
}
