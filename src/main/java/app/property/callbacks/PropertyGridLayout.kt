/*
 * Composable entry point for the avatar grid. It passes fixed spacing values and a
 * PropertyGridContent built from the state, the image loader and the select callback.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.property.PropertyViewModel

class PropertyGridLayout(
    val state: PropertyViewModel.AvatarState,
    val itemState: coil.ImageLoader,
    val onSelect: (Int) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The spacing values are 24, 30 for vertical arrangement and 32 for horizontal
        // arrangement, and the same onSelect reaches every cell unchanged.
        h1.g_2.a(
            columns = h1.b_2.a_2(),
            modifier = androidx.compose.foundation.layout.e_2.f(androidx.compose.ui.d_2.a_2.c, 24f),
            verticalArrangement = f1.c_2.i(30f),
            horizontalArrangement = f1.c_2.i(32f),
            content = PropertyGridContent(state, itemState, onSelect)
        )
    }
}
