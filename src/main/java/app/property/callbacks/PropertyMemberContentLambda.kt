/*
 * Holds the avatar source, image loader, enabled flag and completion callback so that
 * PhotoSelectionBadge can be rendered later from composable code.
 */
package app.property.callbacks

import androidx.compose.runtime.Composable
import com.pelrotix.halo.domain.property.AvatarSource
import coil.ImageLoader

// Runs the badge composable with the captured arguments
class PropertyMemberContentLambda(
        val property: AvatarSource,
        val member: ImageLoader,
        val enabled: Boolean,
        val onDone: () -> Unit
) {

    @Composable
    operator fun invoke() {
        PhotoSelectionBadge(
                property,
                member,
                enabled,
                onDone
        )
    }

}
